/*
 * Copies successful GET responses into HttpCache while the device is online and passes every other
 * request through unchanged. On a 200 response, the body is read into memory, handed to
 * HttpCache.save with the request, and served back inside a rebuilt response.
 */
package garvira.com.net.interceptors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import garvira.com.net.NetworkUtils;
import garvira.com.net.cache.HttpCache;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (request.method().equals("GET") && NetworkUtils.isOnline()) {
            Response response = chain.proceed(request);
            if(response.code() == 200) {
                // Reading the body consumes it, so a new response with a fresh body made from the
                // same bytes takes its place. The rebuilt response keeps the code, protocol and
                // message and labels the body as JSON.
                byte[] data = response.body().bytes();
                HttpCache.save(request, data, null);
                return new Response.Builder()
                        .code(response.code())
                        .request(request)
                        .protocol(response.protocol())
                        .message(response.message())
                        .body(ResponseBody.create(MediaType.parse("application/json"), data))
                        .build();

            }
            return response;
        }
        return chain.proceed(request);
    }
}
