package garvira.com.net.interceptors;

import d.ab;
import d.ac;
import d.t;
import d.u;
import d.z;

import garvira.com.net.NetworkUtils;
import garvira.com.net.cache.HttpCache;

import java.io.IOException;

/**
 * Saves the bytes of online GET requests that get a 200 reply to HttpCache; other requests go on
 * unchanged.
 */
public class CacheInterceptor implements t {
    @Override
    public ab a(a_2 t) throws IOException {
        z request = t.a();

        if (request.b().equals("GET") && NetworkUtils.isOnline()) {
            ab response = t.a(request);
            if(response.c() == 200) {
                // Reading the bytes uses up the body, so the response returned carries a new body
                // made from them, always typed application/json.
                byte[] data = response.g().d();
                HttpCache.save(request, data, null);
                return new ab.a_2()
                        .a(response.c())
                        .a(request)
                        .a(response.b())
                        .a(response.f())
                        .a(ac.a(u.a("application/json"), data))
                        .a();

            }
        }
        return t.a(request);
    }
}
