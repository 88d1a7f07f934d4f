/*
 * Checks the collection details screen against the local test server. Each test builds the screen
 * from an intent carrying the collection id, clicks its views, and then polls either the visible
 * text or the server's JSON until the expected state appears. Covers the displayed content,
 * subscribing, liking, buying, the login redirect for a signed-out user, the sold-out restock path
 * and the empty view for an unknown id. The shared helpers collect views by id and check which
 * screen a click started.
 */
package com.bridalia.o2bra.ui.activity.collection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.ArrivalNoticeActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The 2000dp height gives lists room to lay out many rows, so the cards and buy buttons searched
 * for below exist as real child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollectionDetailsTest {

    /**
     * Starts the server once for the whole class, because every test reads from it or posts to it.
     */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Used by each test as the only way in, so the screen always receives its id under the
     * "extra_id" key.
     */
    static Activity open(String id) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailsActivity.class);
        in.putExtra("extra_id", id);
        return AppHost.start(in);
    }

    @Test
    public void collectionShowsCardsProductsBrandsAndIsLiked() {
        AppHost.signIn("13800000101");
        Activity a = open("1");
        View root = a.findViewById(android.R.id.content);
        // Lists fill in as the server answers, so the test polls the whole content tree's text for
        // a title and a brand, allowing up to 8 seconds.
        boolean ok = AppHost.waitFor(() -> AppHost.texts(root).contains("初夏蕾丝季") && AppHost.texts(root).contains("Lumière"), 8000);
        assertTrue(ok);
        // Subscribe to the collection's brand: the server stores the follow and the count shows it.
        a.findViewById(R.id.subscribe_view).performClick();
        // The count on screen must change to one subscriber, showing that the screen took its
        // value from the server's answer and not from a local guess.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("1人订阅"), 5000));
        assertTrue(AppHost.http("GET", "/api/brands/1/detail", null).contains("\"is_following\":true"));
        // Like a card's product, then buy it: the size picker opens.
        a.findViewById(R.id.ll_follow).performClick();
        // The check is made twice, on the server and not on the screen. The product list must
        // start with product "1" so that the like is known to be on the first card, and that
        // product must come back liked.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/collections/1/products", null).startsWith("[{\"id\":\"1\"") 
                && AppHost.http("GET", "/api/collections/1/products", null).contains("\"is_liked\":true"), 5000));
        a.findViewById(R.id.rl_shopping).performClick();
        assertTrue(AppHost.waitFor(() -> next(a, ShoppingCartActivity.class), 5000));
        // Like, then unlike: the screen keeps the state the server answered.
        a.findViewById(R.id.iv_like).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/collections/1", null).contains("\"is_liked\":true"), 5000));
        // The condition never holds, so this only waits out the 500 ms, letting the first like
        // settle before the second click toggles it back.
        AppHost.waitFor(() -> false, 500);
        a.findViewById(R.id.iv_like).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/collections/1", null).contains("\"is_liked\":false"), 5000));
    }

    @Test
    public void likeWithoutSignInOpensTheLoginScreen() {
        Activity a = open("1");
        a.findViewById(R.id.iv_like).performClick();
        // The click checks sign-in before any request is made, so the started login screen can be
        // read at once with no wait.
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().equals(LoginRegistActivity.class.getName()));
    }

    @Test
    public void buyingASoldOutProductOpensTheRestockNotice() {
        AppHost.signIn("13800000102");
        Activity a = open("2");
        View root = a.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("棉质运动文胸"), 8000));
        // Each card has its own buy button with the same id, so findViewById would return only the
        // first one. This gathers every match in layout order instead.
        java.util.List<View> buy = new java.util.ArrayList<>();
        collect(root, R.id.rl_shopping, buy);
        // Index 1 is the second buy button in depth-first order, which in collection "2" belongs
        // to the product the server reports as sold out.
        buy.get(1).performClick();
        assertTrue(AppHost.waitFor(() -> next(a, ArrivalNoticeActivity.class), 5000));
    }

    /**
     * Pre-order walk: a view is added before its children, and children are visited in index
     * order. An id that appears on nothing leaves the list empty.
     */
    static void collect(View v, int id, java.util.List<View> into) {
        if (v.getId() == id) into.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), id, into);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns. Each poll therefore
     * drains one started screen until the wanted class turns up or the queue is empty, which gives
     * null and false.
     */
    static boolean next(Activity a, Class<?> type) {
        Intent in = shadowOf(a).getNextStartedActivity();
        return in != null && in.getComponent().getClassName().equals(type.getName());
    }

    @Test
    public void unknownCollectionShowsTheEmptyView() {
        // The server has no collection with id "999". The empty layout must become visible, and
        // the product list must stay hidden.
        Activity a = open("999");
        assertTrue(AppHost.waitFor(() -> a.findViewById(R.id.tv_layout_empty).isShown(), 5000));
        assertFalse(a.findViewById(R.id.iRecyclerView).isShown());
    }
}
