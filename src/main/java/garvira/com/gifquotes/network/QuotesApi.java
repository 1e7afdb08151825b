/*
 * Declares the REST endpoints of the quotes backend as a Retrofit interface, with paths relative
 * to the base URL of the Retrofit instance that creates it. List endpoints return
 * ExecutorCallbackCall, while search and the writes return plain Call. Share, favorite and login
 * replies are parsed into an untyped map. The user is identified by a device id sent in the user
 * parameter.
 */
package garvira.com.gifquotes.network;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import garvira.com.gifquotes.models.Bot;
import garvira.com.gifquotes.models.Categorie;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.calladapter.ExecutorCallbackCall;

import java.util.List;
import java.util.Map;

public interface QuotesApi {

    @GET("quotes/custom")
    ExecutorCallbackCall<List<Gif>> getCustomQuotes(@Query("user") String userDeviceId);

    @GET("bots")
    ExecutorCallbackCall<List<Bot>> getBots();

    @GET("quotes/search")
    Call<List<Gif>> searchQuotes(@Query("q") String query);

    /**
     * Retrofit substitutes the category value into the path segment, URL-encoding it.
     */
    @GET("categories/{categorie}/quotes")
    ExecutorCallbackCall<List<Gif>> getQuotesByCategorie(@Path("categorie") String categorie);

    @GET("quotes/trending")
    ExecutorCallbackCall<List<Gif>> getTrendingQuotes();

    @FormUrlEncoded
    @POST("quotes/{quote}/share")
    Call<Map<String, Object>> shareQuote(@Path("quote") String gifId, @Field("user") String user, @Field("app") String appName);

    /**
     * Parameters go in the query string because this DELETE request carries no form body.
     */
    @DELETE("users/favorites")
    Call<Map<String, Object>> removeFavorite(@Query("user") String userDeviceId, @Query("quote") String quoteId);

    @FormUrlEncoded
    @POST("users/favorites")
    Call<Map<String, Object>> addFavorite(@Field("user") String userDeviceId, @Field("quote") String quoteId);

    @GET("users/favorites")
    ExecutorCallbackCall<List<Gif>> getFavoriteQuotes(@Query("user") String userDeviceId);

    @GET("categories")
    ExecutorCallbackCall<List<Categorie>> getCategories(@Query("tag") String tag);

    @GET("categories/tags")
    ExecutorCallbackCall<List<String>> getTags();

    @FormUrlEncoded
    @POST("users")
    Call<Map<String, Object>> login(@Field("user") String userDeviceId,
                                     @Field("facebook_token") String facebookToken,
                                     @Field("facebook_id") String facebookId);

    /**
     * The image part's name closes the quoted name and adds a filename attribute, so the
     * Content-Disposition header reads name="image"; filename="photo" for the server.
     */
    @Multipart
    @POST("quotes/custom")
    Call<Gif> uploadQuote(@Part("_id") RequestBody id,
                           @Part("user") RequestBody userDeviceId,
                           @Part("image\"; filename=\"photo\" ") RequestBody file);
}
