package garvira.com.gifquotes.fragments.gifs;

import f.l;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.network.QuotesApi;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

/**
 * Starts with trending quotes and swaps in search results when searchGifs is called.
 */
public class SearchGifsFragment extends GifsFragment {

    public static SearchGifsFragment newInstance(){
        SearchGifsFragment fragment = new SearchGifsFragment();
        fragment.loadContent();
        return fragment;
    }

    /**
     * Until a query runs, the content matches the trending page. Becoming visible again reloads
     * trending and replaces any shown search results.
     */
    @Override
    public void fetchGifs() {
        ((QuotesApi) ServiceLocator.getInstance().getApiClient().getApi()).getTrendingQuotes().a(new ExecutorCallback<List<Gif>>() {
            @Override
            public void onResponse(f.b_2<List<Gif>> call, l<List<Gif>> response) {
                showGifs(response.a());
            }

            @Override
            public void a(f.b_2<List<Gif>> call, l<List<Gif>> response) {
                showGifs(response.a());
            }

            @Override
            public void a(f.b_2<List<Gif>> call, Throwable t) {

            }
        });
    }

    /**
     * Results replace whatever is shown. A failed search keeps the previous list.
     */
    public void searchGifs(String query){
        ((QuotesApi) ServiceLocator.getInstance().getApiClient().getApi()).searchQuotes(query).a(new f.d_2<List<Gif>>() {
            @Override
            public void a(f.b_2<List<Gif>> call, l<List<Gif>> response) {
                showGifs(response.a());
            }

            @Override
            public void a(f.b_2<List<Gif>> call, Throwable t) {

            }
        });
    }
}
