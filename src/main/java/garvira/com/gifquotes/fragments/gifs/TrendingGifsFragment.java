/*
 * Fills the GifsFragment grid with the trending quotes, which need neither a category nor a user
 * id.
 */
package garvira.com.gifquotes.fragments.gifs;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

public class TrendingGifsFragment  extends GifsFragment {
    public static TrendingGifsFragment newInstance(){
        // loadContent starts the trending request as soon as the fragment is built.
        TrendingGifsFragment fragment = new TrendingGifsFragment();
        fragment.loadContent();
        return fragment;
    }

    @Override
    public void fetchGifs() {
        // Cached and network answers both go to showGifs, and the later one replaces the list. A
        // failure changes nothing.
        ServiceLocator.getInstance().getApiClient().getService().getTrendingQuotes().enqueueWithCache(new ExecutorCallback<List<Gif>>() {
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
}
