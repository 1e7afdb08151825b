/*
 * A Retrofit callback with an extra hook for a body replayed from HttpCache.
 */
package garvira.com.net.calladapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface ExecutorCallback<T> extends Callback<T> {
    void onCachedResponse(Call<T> call, Response<T> response);
}
