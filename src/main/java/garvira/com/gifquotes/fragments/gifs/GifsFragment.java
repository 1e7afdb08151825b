/*
 * Shows a two-column staggered grid of Gif items for one category and keeps it refreshed.
 * fetchGifs queues a request, and both the cached answer and the network answer go to showGifs.
 * The first call to showGifs sets up recyclerView with spacing, a layout manager and a GifAdapter;
 * later calls only hand the new list to that adapter. Fetches start in newInstance through
 * loadContent and run again each time the page is marked visible. Subclasses override fetchGifs to
 * choose another list and reuse the rest.
 */
package garvira.com.gifquotes.fragments.gifs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.adapters.GifAdapter;
import garvira.com.gifquotes.decoration.ItemSpacingDecoration;
import garvira.com.gifquotes.models.Categorie;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

import org.parceler.Parcels;

public class GifsFragment extends Fragment {

    /**
     * Null until the first showGifs call. While it is null, showGifs treats the next list as a
     * fresh setup of recyclerView rather than an update.
     */
    private GifAdapter adapter;
    /**
     * Only fetchGifs in this class reads it. The subclasses' own fetchGifs never touch it, so they
     * leave it null.
     */
    private Categorie category;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * category is assigned before loadContent because fetchGifs reads category._id. It is kept in
     * the arguments too, for an instance that the system makes again.
     */
    public static GifsFragment newInstance(Categorie category){
        GifsFragment fragment = new GifsFragment();
        Bundle args = new Bundle();
        args.putParcelable("category", Parcels.wrap(category));
        fragment.setArguments(args);
        fragment.category = category;
        fragment.loadContent();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps the object set by newInstance. Only an instance built without it,
        // such as one made through the empty constructor, falls back to unwrapping the argument.
        if (category == null && getArguments() != null) {
            category = Parcels.unwrap(getArguments().getParcelable("category"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gifs, container, false);
        // Fills recyclerView through GifsFragment_ViewBinding, and showGifs depends on this having
        // run.
        ButterKnife.bind(this, view);
        // A view made again gets a new adapter from a new fetch.
        if (adapter != null) {
            // Without this reset, showGifs would call setGifs on an adapter attached to the old
            // RecyclerView, and the new one would stay empty.
            adapter = null;
            fetchGifs();
        }
        return view;
    }

    /**
     * Goes through the overridable fetchGifs, so a subclass's newInstance loads that subclass's
     * list.
     */
    public void loadContent(){
        fetchGifs();
    }

    public void fetchGifs(){
        // Both onCachedResponse and onResponse pass response.body() to showGifs, so whichever
        // arrives later replaces the list shown. A failure leaves the grid as it is.
        ServiceLocator.getInstance().getApiClient().getService().getQuotesByCategorie(category._id).enqueueWithCache(new ExecutorCallback<List<Gif>>() {
            @Override
            public void onCachedResponse(Call<List<Gif>> call, Response<List<Gif>> response) {
                showGifs(response.body());
            }

            @Override
            public void onResponse(Call<List<Gif>> call, Response<List<Gif>> response) {
                showGifs(response.body());
            }

            @Override
            public void onFailure(Call<List<Gif>> call, Throwable t) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Every time the page is marked visible, the list is fetched again. Being hidden fetches
        // nothing here.
        if (isVisibleToUser){
            fetchGifs();
        }
    }

    public void showGifs(List<Gif> gifs){
        // Built on each call but only attached in the setup branch.
        StaggeredGridLayoutManager lay = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        if (adapter == null) {
            adapter = new GifAdapter(gifs, getActivity());
            // Added only in the setup branch, because each addItemDecoration call adds another
            // decoration on top of those already there.
            recyclerView.addItemDecoration(new ItemSpacingDecoration(6));
            recyclerView.setLayoutManager(lay);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setGifs(gifs);
        }
    }
}
