package garvira.com.net.calladapter;

import f.d_2;
import f.l;

public interface ExecutorCallback<T> extends d_2<T> {
    /**
     * Receives a result decoded from the cache, before or after the network callback.
     */
    void onResponse(f.b_2<T> call, l<T> response);
}
