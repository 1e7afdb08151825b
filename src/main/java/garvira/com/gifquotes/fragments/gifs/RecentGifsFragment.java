package garvira.com.gifquotes.fragments.gifs;

import f.l;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.network.QuotesApi;
import garvira.com.gifquotes.session.Session;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

/**
 * Lists the current user's favorite quotes. category is never set here and is not read.
 */
public class RecentGifsFragment extends GifsFragment {
    public static RecentGifsFragment newInstance(){
        RecentGifsFragment fragment = new RecentGifsFragment();
        fragment.loadContent();
        return fragment;
    }

    @Override
    public void fetchGifs() {
        ((QuotesApi) ServiceLocator.getInstance().getApiClient().getApi()).getFavoriteQuotes(Session.getInstance().getUserId()).a(new ExecutorCallback<List<Gif>>() {
            @Override
            public void onResponse(f.b_2<List<Gif>> call, l<List<Gif>> response) {
                showGifs(response.a());
            }

            @Override
            public void a(f.b_2<List<Gif>> call, l<List<Gif>> response) {
                showGifs(response.a());
            }

            // Failure leaves the shown list unchanged.
            @Override
            public void a(f.b_2<List<Gif>> call, Throwable t) {

            }
        });
    }
}
