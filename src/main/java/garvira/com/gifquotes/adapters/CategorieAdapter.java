/*
 * Supplies category cards to a RecyclerView and opens GifsActivity for the tapped category. Each
 * row's holder is built with the activity's layout inflater and filled by
 * CategorieViewHolder.bind. It also gets a click listener that wraps the category with Parceler
 * under the "categorie" key for the next screen to unwrap. The host activity is kept both for
 * inflating rows and for starting the next activity.
 */
package garvira.com.gifquotes.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import garvira.com.gifquotes.activities.GifsActivity;
import garvira.com.gifquotes.models.Categorie;
import garvira.com.gifquotes.viewHolder.CategorieViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CategorieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Categorie> categories = new ArrayList<>();
    private FragmentActivity activity;

    public CategorieAdapter(List<Categorie> categories, FragmentActivity activity) {
        // A null list at construction keeps the empty default.
        if (categories != null) {
            this.categories = categories;
        }

        this.activity = activity;
    }

    public void setCategories(List<Categorie> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategorieViewHolder(activity.getLayoutInflater(), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategorieViewHolder categorieViewHolder = (CategorieViewHolder) holder;
        final Categorie categorie = categories.get(position);
        categorieViewHolder.bind(categorie);
        // The listener is replaced on every bind, so a recycled row always opens the category it
        // currently shows, captured in the final local.
        categorieViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parcelable wrappedCategorie = Parcels.wrap(categorie);
                Bundle bundle = new Bundle();
                bundle.putParcelable("categorie", wrappedCategorie);
                Intent intent = new Intent(activity, GifsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // setCategories accepts null, unlike the constructor, so the count falls back to 0 in that
        // case.
        return categories != null ? categories.size() : 0;
    }
}
