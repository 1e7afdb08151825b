package garvira.com.gifquotes.network;

import d.aa;

import f.b.c_2;
import f.b.e_2;
import f.b.f_2;
import f.b.l;
import f.b.o;
import f.b.q;
import f.b.s;
import f.b.t;

import garvira.com.gifquotes.models.Bot;
import garvira.com.gifquotes.models.Categorie;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.api.call.CachedCall;

import java.util.List;
import java.util.Map;

public interface QuotesApi {

    @f_2(a = "quotes/custom")
    CachedCall<List<Gif>> getCustomQuotes(@t(a = "user") String userDeviceId);

    @f_2(a = "bots")
    CachedCall<List<Bot>> getBots();

    @f_2(a = "quotes/search")
    f.b_2<List<Gif>> searchQuotes(@t(a = "q") String query);

    @f_2(a = "categories/{categorie}/quotes")
    CachedCall<List<Gif>> getQuotesByCategorie(@s(a = "categorie") String categorie);

    @f_2(a = "quotes/trending")
    CachedCall<List<Gif>> getTrendingQuotes();

    @e_2
    @o(a = "quotes/{quote}/share")
    f.b_2<Map<String, Object>> shareQuote(@s(a = "quote") String gifId, @c_2(a = "user") String user, @c_2(a = "app") String appName);

    @f.b.b_2(a = "users/favorites")
    f.b_2<Map<String, Object>> removeFavorite(@t(a = "user") String userDeviceId, @t(a = "quote") String quoteId);

    @e_2
    @o(a = "users/favorites")
    f.b_2<Map<String, Object>> addFavorite(@c_2(a = "user") String userDeviceId, @c_2(a = "quote") String quoteId);

    @f_2(a = "users/favorites")
    CachedCall<List<Gif>> getFavoriteQuotes(@t(a = "user") String userDeviceId);

    @f_2(a = "categories")
    CachedCall<List<Categorie>> getCategories(@t(a = "tag") String tag);

    @f_2(a = "categories/tags")
    CachedCall<List<String>> getTags();

    @e_2
    @o(a = "users")
    f.b_2<Map<String, Object>> login(@c_2(a = "user") String userDeviceId,
                                     @c_2(a = "facebook_token") String facebookToken,
                                     @c_2(a = "facebook_id") String facebookId);

    @l
    @o(a = "quotes/custom")
    f.b_2<Gif> uploadQuote(@q(a = "_id") aa id,
                           @q(a = "user") aa userDeviceId,
                           @q(a = "image\"; filename=\"photo\" ") aa file);
}
