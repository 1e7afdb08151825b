/*
 * Fills the GifsFragment grid with the custom quotes of the user whose id Session holds, with
 * setup and updates done by the inherited showGifs.
 */
package garvira.com.gifquotes.fragments.gifs;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.session.Session;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

public class SessionGifsFragment extends GifsFragment{

    public static SessionGifsFragment newInstance(){
        // Built without arguments, which leaves category null; fetchGifs here reads only the
        // session id.
        SessionGifsFragment fragment = new SessionGifsFragment();
        fragment.loadContent();
        return fragment;
    }

    @Override
    public void fetchGifs() {
        // Reads the user id afresh on every fetch, including each one started by
        // setUserVisibleHint.
        ServiceLocator.getInstance().getApiClient().getService().getCustomQuotes(Session.getInstance().getUserId()).enqueueWithCache(new ExecutorCallback<List<Gif>>() {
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
