/*
 * Shows trending quotes until searchGifs is called, then shows the results for the query, both
 * through showGifs in GifsFragment. Any later fetchGifs, such as when the page is marked visible
 * again, puts the trending list back in place of the results.
 */
package garvira.com.gifquotes.fragments.gifs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

public class SearchGifsFragment extends GifsFragment {

    public static SearchGifsFragment newInstance(){
        SearchGifsFragment fragment = new SearchGifsFragment();
        fragment.loadContent();
        return fragment;
    }

    @Override
    public void fetchGifs() {
        // Uses the same trending source as TrendingGifsFragment, so this page opens with that
        // list.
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

    public void searchGifs(String query){
        // Uses plain enqueue with no cached answer, so only the network result reaches showGifs.
        // If the grid is already set up, setGifs swaps the results in.
        ServiceLocator.getInstance().getApiClient().getService().searchQuotes(query).enqueue(new Callback<List<Gif>>() {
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
