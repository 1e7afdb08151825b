/*
 * Drives the main browsing flows through Robolectric against the data that StandIn serves. The
 * tests cover category tabs and pages, lists that must refill after their views are rebuilt, and
 * the path from a category to its gifs to a gif's detail. They also cover trending order, search,
 * settings, bots and the user's own gifs. Lists load in the background, so every check first waits
 * with idleUntil. Gifs are read back from the intents that taps start, using gifOf.
 */
package garvira.com.gifquotes;

import static garvira.com.gifquotes.StandIn.count;
import static garvira.com.gifquotes.StandIn.fragment;
import static garvira.com.gifquotes.StandIn.gifOf;
import static garvira.com.gifquotes.StandIn.idleUntil;
import static garvira.com.gifquotes.StandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import garvira.com.gifquotes.activities.GifDetailActivity;
import garvira.com.gifquotes.activities.GifsActivity;
import garvira.com.gifquotes.activities.MainActivity;
import garvira.com.gifquotes.activities.SearchActivity;
import garvira.com.gifquotes.activities.SettingsActivity;
import garvira.com.gifquotes.fragments.BotsFragment;
import garvira.com.gifquotes.fragments.CategorieFragment;
import garvira.com.gifquotes.fragments.CategoriesFragment;
import garvira.com.gifquotes.fragments.gifs.GifsFragment;
import garvira.com.gifquotes.fragments.gifs.RecentGifsFragment;
import garvira.com.gifquotes.fragments.gifs.SearchGifsFragment;
import garvira.com.gifquotes.fragments.gifs.SessionGifsFragment;
import garvira.com.gifquotes.fragments.gifs.TrendingGifsFragment;
import garvira.com.gifquotes.network.QuotesApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends StandIn {
    @Before
    public void freshStandIn() throws Exception {
        // Resets the served data before each test so shares, favourites and uploads from one test
        // cannot change another's counts.
        StandIn.fresh();
    }

    @Test
    public void expressYourselfShowsATabPerTagWithItsCategories() throws Exception {
        MainActivity main = StandIn.startMain("browser");
        CategoriesFragment categories = fragment(main, CategoriesFragment.class);
        // Tabs are made from the tags the server returns, so they appear only after that answer
        // arrives.
        idleUntil(() -> categories.tabLayout.getTabCount() == 3);
        assertEquals("Feelings", categories.tabLayout.getTabAt(0).getText());
        assertEquals("Life", categories.tabLayout.getTabAt(1).getText());
        assertEquals("Work", categories.tabLayout.getTabAt(2).getText());

        List<String> names = new ArrayList<>();
        // The third page drops the first page's view, which the return to that page makes again.
        for (int page : new int[]{0, 1, 2, 0}) {
            // categoryGrid is null until the pager has made that page's fragment. The wait also
            // needs every adapter item to have a laid-out child, so the reads by adapter position
            // below cannot miss a holder.
            categories.mViewPager.setCurrentItem(page);
            idleUntil(() -> count(categoryGrid(categories, page)) > 0
                    && categoryGrid(categories, page).getChildCount() == count(categoryGrid(categories, page)));
            RecyclerView grid = categoryGrid(categories, page);
            // Reading by adapter position up to the child count works only because the wait made
            // the child count equal to the item count.
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.nameTextView)).getText().toString());
            }
        }
        // Page 0 gives Happy and Love, and pages 1 and 2 give the next three names between them.
        // The final Happy and Love come from page 0 again, which proves its rebuilt view loaded
        // its list a second time.
        assertEquals("[Happy, Love, Motivation, Friendship, Focus, Happy, Love]", names.toString());
    }

    private static RecyclerView categoryGrid(CategoriesFragment categories, int page) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:<pager view
        // id>:<position>", so this finds the fragment for one page without holding on to it.
        Fragment fragment = categories.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
        return fragment == null ? null : ((CategorieFragment) fragment).recyclerView;
    }

    @Test
    public void pagesWhoseViewIsMadeAgainShowTheirListsAgain() throws Exception {
        MainActivity main = StandIn.startMain("bot-user");
        CategoriesFragment categories = fragment(main, CategoriesFragment.class);
        BotsFragment bots = fragment(main, BotsFragment.class);
        TrendingGifsFragment trending = fragment(main, TrendingGifsFragment.class);
        // Waits until all three lists are filled, so the detach and attach below start from loaded
        // views.
        idleUntil(() -> count(categoryGrid(categories, 0)) == 2 && count((RecyclerView) trending.getView()) == 6
                && ((ListView) bots.getView()).getAdapter() != null);
        for (Fragment page : new Fragment[]{categories, bots, trending}) {
            // Detach destroys the fragment's view but keeps the instance, and attach makes a new
            // empty view, which must fetch and show its list again.
            page.getFragmentManager().beginTransaction().detach(page).commitNow();
            page.getFragmentManager().beginTransaction().attach(page).commitNow();
        }
        idleUntil(() -> categories.tabLayout.getTabCount() == 3 && count(categoryGrid(categories, 0)) == 2
                && count((RecyclerView) trending.getView()) == 6);
        assertEquals(2, ((ListView) bots.getView()).getAdapter().getCount());

        // A main screen made again by the system, as on rotation, fetches its category pages anew.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        // recreate destroys the activity and builds it again from saved state, so the restored
        // fragment and its pages must start their loads again.
        again.recreate();
        CategoriesFragment restored = fragment(again.get(), CategoriesFragment.class);
        idleUntil(() -> count(categoryGrid(restored, 0)) == 2);
    }

    @Test
    public void aCategoryOpensItsGifsAndAGifOpensItsDetail() throws Exception {
        MainActivity main = StandIn.startMain("browser");
        CategoriesFragment categories = fragment(main, CategoriesFragment.class);
        // With the ViewPager's default off-screen limit of 1, the current page 0 and its neighbour
        // page 1 exist at first, which makes two child fragments.
        idleUntil(() -> categories.getChildFragmentManager().getFragments().size() == 2);
        RecyclerView categoryGrid = ((CategorieFragment) categories.getChildFragmentManager().getFragments().get(0)).recyclerView;
        idleUntil(() -> count(categoryGrid) == 2);
        // Position 1 of the first page is the Love category, which the title check below confirms.
        Intent category = tap(categoryGrid, 1, main);

        // Built from the intent the tap started, so its extras decide which category's gifs load.
        GifsActivity gifs = Robolectric.buildActivity(GifsActivity.class, category).setup().get();
        assertEquals("Love", gifs.getTitle());
        RecyclerView grid = (RecyclerView) fragment(gifs, GifsFragment.class).getView();
        idleUntil(() -> count(grid) == 2);
        Intent detail = tap(grid, 0, gifs);
        assertEquals(GifDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole gif, including its text and its nested size.
        assertEquals("heart", gifOf(detail)._id);
        assertEquals("Love all, trust a few.", gifOf(detail).text);
        assertEquals(480f, gifOf(detail).size.height, 0f);
    }

    @Test
    public void trendingListsTheMostSharedFirst() throws Exception {
        QuotesApi api = ServiceLocator.getInstance().getApiClient().getService();
        // Shares "together" twice and "stars" once, giving share counts of 2 and 1, so trending
        // should list them first and second.
        for (String gif : new String[]{"together", "stars", "together"}) {
            api.shareQuote(gif, "someone", "main").execute();
        }
        MainActivity main = StandIn.startMain("browser");
        RecyclerView grid = (RecyclerView) fragment(main, TrendingGifsFragment.class).getView();
        idleUntil(() -> count(grid) == 6);
        // The grid may first show an earlier list, so this waits until the top cell is "together"
        // before checking the order.
        idleUntil(() -> "together".equals(gifOf(tap(grid, 0, main))._id));
        assertEquals("stars", gifOf(tap(grid, 1, main))._id);

        // Each cell keeps the item layout's height once its picture is in.
        idleUntil(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null
                && !grid.isLayoutRequested());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // 150 dp in pixels for this display, for example 225 px at density 1.5, the same
            // figure DimensionUtils.dpToPx would give.
            assertEquals(Math.round(150 * main.getResources().getDisplayMetrics().density), grid.getChildAt(i).getHeight());
        }
    }

    @Test
    public void searchShowsTrendingThenTheMatchesOfAQuery() throws Exception {
        MainActivity main = StandIn.startMain("browser");
        shadowOf(main).clickMenuItem(R.id.action_search);
        // The search menu item starts SearchActivity, and it is built from that started intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) fragment(search, SearchGifsFragment.class).getView();
        // Before any query the search grid shows the six trending gifs.
        idleUntil(() -> count(grid) == 6);
        StandIn.idleFor(1000); // the network's trending list may follow a kept one

        android.support.v7.widget.SearchView searchView = search.findViewById(R.id.searchView);
        // A query is searched as typed and as submitted; the answers may come in either order.
        searchView.setQuery("SHAKESPEARE", true);
        // The capitalised query still matches exactly one gif, heart, once both answers have
        // arrived.
        StandIn.settle();
        assertEquals(1, count(grid));
        assertEquals("heart", gifOf(tap(grid, 0, search))._id);

        searchView.setQuery("nothing like this", true);
        StandIn.settle();
        // A query with no matches must empty the grid rather than leave the previous results in
        // place.
        assertEquals(0, count(grid));
    }

    @Test
    public void settingsOpensItsScreen() throws Exception {
        MainActivity main = StandIn.startMain("browser");
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("Settings", settings.getTitle());
    }

    @Test
    public void botsListTheirNameDescriptionAndAvatarAndATapConnects() throws Exception {
        MainActivity main = StandIn.startMain("bot-user");
        ListView list = (ListView) fragment(main, BotsFragment.class).getView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds the second bot's row straight from the adapter, without waiting for the list to
        // lay it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Coach Bot", ((TextView) row.findViewById(R.id.nameTextView)).getText());
        assertEquals("Keeps you going with a daily push.", ((TextView) row.findViewById(R.id.descriptionTextView)).getText());
        ImageView avatar = row.findViewById(R.id.imageView);
        // The avatar is loaded in the background, so the row's image fills in later.
        idleUntil(() -> avatar.getDrawable() != null);

        // Position 1 and id 1 select the second bot, whose connect page opens in a browser intent.
        list.performItemClick(row, 1, 1);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The connect address ends with the name of the user the main screen was started for.
        assertEquals("https://app.example/bots/coach/connect?&user=bot-user", browser.getDataString());
    }

    @Test
    public void myGifsListTheFavoritesAndCreationsOfTheUser() throws Exception {
        QuotesApi api = ServiceLocator.getInstance().getApiClient().getService();
        // One favourite and one upload made for "collector" beforehand give each of the two lists
        // exactly one entry.
        api.addFavorite("collector", "climb").execute();
        MediaType text = MediaType.parse("text/plain");
        api.uploadQuote(RequestBody.create(text, "stars"), RequestBody.create(text, "collector"),
                RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3})).execute();

        MainActivity main = StandIn.startMain("collector");
        RecyclerView favorites = (RecyclerView) fragment(main, RecentGifsFragment.class).getView();
        RecyclerView creations = (RecyclerView) fragment(main, SessionGifsFragment.class).getView();
        idleUntil(() -> count(favorites) == 1 && count(creations) == 1);
        assertEquals("climb", gifOf(tap(favorites, 0, main))._id);
        Intent created = tap(creations, 0, main);
        // An uploaded gif gets an id starting with "custom-" and keeps the text of the gif it was
        // made from.
        assertTrue(gifOf(created)._id.startsWith("custom-"));
        assertEquals("We are all made of stars.", gifOf(created).text);
    }
}
