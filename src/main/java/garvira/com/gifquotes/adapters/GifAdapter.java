/*
 * Supplies GIF tiles to a RecyclerView and opens GifDetailActivity for the tapped one, passing the
 * Gif wrapped with Parceler under the "gif" key. Rows come from GifViewHolder, which is given the
 * host activity both when built and when bound; the same activity starts the detail screen.
 */
package garvira.com.gifquotes.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import garvira.com.gifquotes.activities.GifDetailActivity;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.viewHolder.GifViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Gif> gifs = new ArrayList<>();
    private FragmentActivity activity;

    public GifAdapter(List<Gif> gifs, FragmentActivity activity) {
        if (gifs != null) {
            this.gifs = gifs;
        }

        this.activity = activity;
    }

    public void setGifs(List<Gif> gifs) {
        // A null list is ignored and no refresh is sent, so the previous items stay shown; this
        // keeps gifs non-null for getItemCount.
        if (gifs != null) {
            this.gifs = gifs;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifViewHolder(activity.getLayoutInflater(), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifViewHolder gifViewHolder = (GifViewHolder) holder;
        final Gif gif = gifs.get(position);
        gifViewHolder.bind(gif, activity);
        // Set anew on each bind so a recycled row opens the gif it now displays rather than one it
        // showed earlier.
        gifViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parcelable wrappedGif = Parcels.wrap(gif);
                Bundle bundle = new Bundle();
                bundle.putParcelable("gif", wrappedGif);
                Intent intent = new Intent(activity, GifDetailActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return gifs.size();
    }


}
