/*
 * Lazily created, process-wide holder that owns one ApiClient for QuotesApi and hands out the
 * application object. getInstance checks for null, then createInstance repeats that check under
 * the class lock, so concurrent first calls still build a single locator.
 */
package garvira.com.gifquotes;

import garvira.com.net.ApiClient;
import garvira.com.gifquotes.network.QuotesApi;

public class ServiceLocator {
    private static ServiceLocator instance;

    private final ApiClient<QuotesApi> apiClient;

    private ServiceLocator() {
        apiClient = new ApiClient<>(QuotesApi.class);
    }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    private static synchronized ServiceLocator createInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public GifQuotes getApplication() {
        return GifQuotes.getInstance();
    }

    public ApiClient<QuotesApi> getApiClient() {
        return this.apiClient;
    }

}
