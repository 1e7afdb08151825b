package garvira.com.gifquotes.fragments.gifs;

import f.l;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.network.QuotesApi;
import garvira.com.gifquotes.session.Session;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

/**
 * Shows the current user's custom quotes. category is never set here, and this fetchGifs does not
 * read it.
 */
public class SessionGifsFragment extends GifsFragment{

    public static SessionGifsFragment newInstance(){
        SessionGifsFragment fragment = new SessionGifsFragment();
        fragment.loadContent();
        return fragment;
    }

    @Override
    public void fetchGifs() {
        ((QuotesApi) ServiceLocator.getInstance().getApiClient().getApi()).getCustomQuotes(Session.getInstance().getUserId()).a(new ExecutorCallback<List<Gif>>() {
            @Override
            public void onResponse(f.b_2 <List<Gif>> call, l<List<Gif>> response) {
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
