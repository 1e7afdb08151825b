/*
 * Backs one gif cell of a recycler grid. The constructor finds the image view once. bind paints
 * the gif's background colour and then starts the Glide load, so the colour shows while the
 * picture is still loading.
 */
package garvira.com.gifquotes.viewHolder;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.models.Gif;

/**
 * One grid cell of a gif: its picture over the gif's background colour.
 */
public class GifViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;

    public GifViewHolder(LayoutInflater inflater, FragmentActivity activity) {
        super(inflater.inflate(R.layout.item_gif, null));
        imageView = itemView.findViewById(R.id.imageView);
    }

    public void bind(Gif gif, FragmentActivity activity) {
        // Set before the load starts so the cell is never blank while the picture arrives.
        imageView.setBackgroundColor(gif.backgroundColor());
        Glide.with(activity).load(gif.gif).into(imageView);
    }
}
