/*
 * Process-wide store of the current user's id and the cached favorite gifs, plus access to the
 * saved Facebook token. The lazily created single instance is shared by every caller of
 * getInstance. loadFavoriteGifs must run after setUserId, because it sends the id held at call
 * time. isFavorite reads whatever list the last answer left, so it returns false until a list has
 * arrived.
 */
package garvira.com.gifquotes.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

public class Session {

    private static Session instance;
    private String userId;
    /**
     * Null until a load answers; it can also become null again if an answer has no body.
     */
    private List<Gif> favoriteGifs;

    private Session() {

    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * onCachedResponse and onResponse both replace favoriteGifs with response.body(); only
     * onResponse notifies the listener, which may be null. onFailure leaves the cache as it was.
     */
    public void loadFavoriteGifs(final OnGifsLoadedListener listener) {
        ServiceLocator.getInstance().getApiClient().getService()
                .getFavoriteQuotes(userId).enqueueWithCache(new ExecutorCallback<List<Gif>>() {
            @Override
            public void onCachedResponse(Call<List<Gif>> call, Response<List<Gif>> response) {
                favoriteGifs = response.body();
            }

            @Override
            public void onResponse(Call<List<Gif>> call, Response<List<Gif>> response) {
                favoriteGifs = response.body();
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFailure(Call<List<Gif>> call, Throwable throwable) {

            }
        });
    }

    public boolean isFavorite(Gif gif) {
        // contains compares with Gif.equals, so whether a gif matches depends on how Gif defines
        // equality.
        return favoriteGifs != null && favoriteGifs.contains(gif);
    }

    public String getFbToken(Activity activity) {
        // Activity.getPreferences keeps the token in a file private to that activity's class, so
        // saving and reading must go through the same activity class.
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        return preferences.getString("fbToken", null);
    }

    public void saveFbToken(String token, Activity activity) {

        if (activity != null && token != null) {
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("fbToken", token);
            editor.apply();
        }
    }

    public interface OnGifsLoadedListener {
        void onLoaded();
    }
}
