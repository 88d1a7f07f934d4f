/*
 * Checks the home tab's feed pages inside MainActivity against the seeded test server. pages()
 * finds the pages as child fragments of the main screen's fragments, list() picks a list page by
 * its feed type, and all() gathers the shown views with one id, such as like or close buttons. The
 * daily feed tests drive paging by calling the page's onLoadMore and onRefresh directly and then
 * compare item counts. The liking tests read the server's first feed page to see what was stored.
 * The very tall screen lets one layout hold many cards, which matters because all() keeps only
 * shown views.
 */
package com.bridalia.o2bra.ui.fragment.main.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home tab's pages: the daily choice feed, the collection/lookbook/blog lists and the activity tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class HomeFeedTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static MainActivity main() {
        return (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The home tab's pages of the given class (with a view), once the tabs have been built. */
    static <T extends Fragment> List<T> pages(MainActivity main, Class<T> type, int count) {
        // Each poll empties the list and searches again, so a page is never counted twice; only
        // pages that have a view count, and the wait stops once count are found. On timeout the
        // shorter list is returned, and a caller taking get(0) then fails.
        List<T> found = new ArrayList<>();
        AppHost.waitFor(() -> {
            found.clear();
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f.isAdded())
                    for (Fragment c : f.getChildFragmentManager().getFragments())
                        if (type.isInstance(c) && c.getView() != null) found.add(type.cast(c));
            return found.size() >= count;
        }, 8000);
        return found;
    }

    static MainFeedTabFragment list(MainActivity main, int feedType) {
        // Three list pages are awaited; the feed type in each page's arguments under
        // extra_feed_type picks the one returned, or null when none matches.
        for (MainFeedTabFragment f : pages(main, MainFeedTabFragment.class, 3))
            if (f.getArguments().getInt("extra_feed_type") == feedType) return f;
        return null;
    }

    static List<View> all(View v, int id, List<View> into) {
        // The search is depth-first, so views are collected in layout order; the views under a
        // hidden parent are visited too but are not shown, so none of them is kept.
        if (v.getId() == id && v.isShown()) into.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, into);
        return into;
    }

    @Test
    public void dailyFeedGroupsDaysAndDismissesANewArrival() {
        AppHost.signIn("13800000401");
        MainActivity main = main();
        // The first daily page found; its text must show the seeded items under their day headers,
        // while an item from an older day is not there yet.
        O2FeedTabFragment page = pages(main, O2FeedTabFragment.class, 1).get(0);
        View feed = page.getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(feed).contains("Coral Bay"), 8000));
        String shown = AppHost.texts(feed);
        assertTrue(shown.contains("2024-05-03|") && shown.contains("2024-05-02|") && shown.contains("初夏蕾丝季") && shown.contains("如何测量你的胸围"));
        assertFalse(shown.contains("运动也舒适"));
        // Scrolling to the end brings the next page's older days.
        android.support.v7.widget.RecyclerView.Adapter rows = ((android.support.v7.widget.RecyclerView) feed.findViewById(R.id.iRecyclerView)).getAdapter();
        int before = rows.getItemCount();
        // onLoadMore is called with no footer view; the page must add rows from the next page.
        page.onLoadMore(null);
        assertTrue(AppHost.waitFor(() -> rows.getItemCount() > before, 5000));
        // Close the new-arrival card: it leaves the list, and the server leaves it out from now on.
        all(feed, R.id.llClose, new ArrayList<View>()).get(0).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(feed).contains("Coral Bay"), 5000));
        assertFalse(AppHost.http("GET", "/api/feeds?page=1", null).contains("\"type\":13"));
    }

    @Test
    public void dailyFeedLoadsOlderDaysAgainAfterAPullAtItsEnd() {
        MainActivity main = main();
        O2FeedTabFragment page = pages(main, O2FeedTabFragment.class, 1).get(0);
        View feed = page.getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(feed).contains("初夏蕾丝季"), 8000));
        com.aspsine.irecyclerview.IRecyclerView list = (com.aspsine.irecyclerview.IRecyclerView) feed.findViewById(R.id.iRecyclerView);
        com.bridalia.o2bra.ui.widget.LoadMoreFooterView footer = (com.bridalia.o2bra.ui.widget.LoadMoreFooterView) list.getLoadMoreFooterView();
        // Scroll to the end of the feed, then pull it down again.
        while (footer.getStatus() != com.bridalia.o2bra.ui.widget.LoadMoreFooterView.Status.THE_END) {
            // Loading repeats until the footer reports the end, and each round waits until no
            // request is in flight, so the counts below compare settled states.
            page.onLoadMore(null);
            assertTrue(AppHost.waitFor(() -> AppHost.inFlight() == 0, 5000));
        }
        int atEnd = list.getAdapter().getItemCount();
        // A refresh reloads from the first page, so the list shrinks below the count reached at
        // the end; the next load must grow it again, which shows that paging started over instead
        // of staying at its end.
        page.onRefresh();
        assertTrue(AppHost.waitFor(() -> AppHost.inFlight() == 0 && list.getAdapter().getItemCount() < atEnd, 5000));
        int refreshed = list.getAdapter().getItemCount();
        // The older days come again at the next scroll to the end.
        page.onLoadMore(null);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() > refreshed, 5000));
    }

    @Test
    public void collectionLookbookAndBlogTabsListTheirFeeds() {
        MainActivity main = main();
        // Feed types 1, 4 and 6 select the collection, lookbook and blog pages.
        View collections = list(main, 1).getView(), lookbooks = list(main, 4).getView(), blogs = list(main, 6).getView();
        // A lookbook card is its picture with the social footer.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(collections).contains("运动也舒适") && all(lookbooks, R.id.llLike, new ArrayList<View>()).size() == 2
                && AppHost.texts(blogs).contains("蕾丝内衣的保养"), 8000));
        // The same activity item is listed on the collection page, while the measuring article
        // appears on the blog page and not among the collections.
        assertTrue(AppHost.texts(collections).contains("初夏蕾丝季") && !AppHost.texts(collections).contains("如何测量你的胸围"));
        assertTrue(AppHost.texts(lookbooks).contains("|80|") && AppHost.texts(lookbooks).contains("|40|") && AppHost.texts(blogs).contains("如何测量你的胸围"));
    }

    @Test
    public void activityTabListsItsSpecialFeeds() {
        MainActivity main = main();
        // The activity tab is a SpecialTabFragment page, and it must list both the activity item
        // and the article.
        View special = pages(main, SpecialTabFragment.class, 1).get(0).getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(special).contains("初夏蕾丝季") && AppHost.texts(special).contains("如何测量你的胸围"), 8000));
    }

    @Test
    public void likingEachCardKindIsStoredAndUnlikingUndoesIt() {
        AppHost.signIn("13800000402");
        MainActivity main = main();
        View feed = pages(main, O2FeedTabFragment.class, 1).get(0).getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(feed).contains("初夏蕾丝季"), 8000));
        List<View> hearts = all(feed, R.id.llLike, new ArrayList<View>());
        // At least five like buttons must be shown at once for the count check to cover several
        // card kinds.
        assertTrue(hearts.size() >= 5);
        for (View heart : hearts) {
            heart.performClick();
            // The condition never holds, so each click is followed by the full 300 ms wait before
            // the next one.
            AppHost.waitFor(() -> false, 300);
        }
        String page = AppHost.http("GET", "/api/feeds?page=1", null);
        // Splitting on the liked marker gives one more piece than there are markers, and markers
        // followed by is_sold_out are taken away; for example 6 markers, 1 of them followed by
        // is_sold_out, leave 5, which must equal 5 clicked buttons.
        assertEquals(hearts.size(), page.split("\"is_liked\":true").length - 1 - count(page, "\"is_liked\":true,\"is_sold_out\""));
        // The buttons are looked up again before unliking; after a second click on each, no entry
        // on the first page may be liked.
        for (View heart : all(feed, R.id.llLike, new ArrayList<View>())) {
            heart.performClick();
            AppHost.waitFor(() -> false, 300);
        }
        assertFalse(AppHost.http("GET", "/api/feeds?page=1", null).contains("\"is_liked\":true"));
    }

    static int count(String s, String part) {
        // Limit -1 keeps trailing empty pieces and the part is quoted as a literal, so the count
        // stays exact: count("a,b,", ",") splits into three pieces and returns 2.
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void likeWithoutSignInOpensTheLoginScreen() {
        MainActivity main = main();
        View feed = pages(main, O2FeedTabFragment.class, 1).get(0).getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(feed).contains("初夏蕾丝季"), 8000));
        // With no account signed in, a like tap starts the login screen; other started screens in
        // the queue are passed over until it is found.
        all(feed, R.id.llLike, new ArrayList<View>()).get(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(LoginRegistActivity.class.getName()))
            next = shadowOf(main).getNextStartedActivity();
        assertTrue(next != null);
    }
}
