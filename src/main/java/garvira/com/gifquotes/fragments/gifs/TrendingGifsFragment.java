package garvira.com.gifquotes.fragments.gifs;

import f.l;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.network.QuotesApi;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

/**
 * Shows trending quotes. category is never set here, and fetchGifs does not use it.
 */
public class TrendingGifsFragment  extends GifsFragment {
    public static TrendingGifsFragment newInstance(){
        TrendingGifsFragment fragment = new TrendingGifsFragment();
        fragment.loadContent();
        return fragment;
    }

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

            // Failure leaves the shown list as it was, so an empty grid stays empty.
            @Override
            public void a(f.b_2<List<Gif>> call, Throwable t) {

            }
        });
    }
}
