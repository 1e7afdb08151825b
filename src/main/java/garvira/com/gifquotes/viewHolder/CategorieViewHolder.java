/*
 * Backs one category cell of a recycler grid. The constructor inflates the cell and looks up its
 * image and name views once. bind then fills them from a Categorie, with Glide loading the picture
 * in the background for the activity given at construction.
 */
package garvira.com.gifquotes.viewHolder;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.models.Categorie;
import garvira.com.gifquotes.ui.RalewayTextView;

/**
 * One grid cell of a category: its picture and its name.
 */
public class CategorieViewHolder extends RecyclerView.ViewHolder {
    private final FragmentActivity activity;
    private final ImageView imageView;
    private final RalewayTextView nameTextView;

    public CategorieViewHolder(LayoutInflater inflater, FragmentActivity activity) {
        super(inflater.inflate(R.layout.item_categorie, null));
        this.activity = activity;
        imageView = itemView.findViewById(R.id.imageView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
    }

    public void bind(Categorie categorie) {
        nameTextView.setText(categorie.name);
        // Glide tied to the activity follows its lifecycle, and a new load into the same ImageView
        // replaces any load still pending there, so a recycled cell never ends up with the
        // previous category's picture.
        Glide.with(activity).load(categorie.image).into(imageView);
    }
}
