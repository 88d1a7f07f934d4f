/*
 * Opens the blog screens directly with their extras and checks what they render and what their
 * taps cause. Each test signs a new phone number in, or none for the signed-out path, starts the
 * activity with AppHost.start, and polls the content view's visible texts until the backend's
 * answers have been drawn. Results are checked both on screen and by asking the backend
 * replacement, with the stored token, what it now holds for that user. All tests share one server
 * per JVM, so each uses its own phone number and its favourites never show up in another test's
 * user_status checks.
 */
package com.bridalia.o2bra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BlogsTest {

    @BeforeClass
    public static void server() {
        // signIn and http both read AppHost.server, so the server must be running before any test.
        AppHost.startServer();
    }

    @Test
    public void editorBlogShowsItsProductsAndIsLiked() {
        AppHost.signIn("13800000301");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditorBlogActivity.class);
        in.putExtra("extra_id", "1");
        Activity a = AppHost.start(in);
        View root = a.findViewById(android.R.id.content);
        // The screen fills in only as the backend answers, so the test waits up to 8 seconds for
        // both the blog text and the product name.
        boolean ok = AppHost.waitFor(() -> AppHost.texts(root).contains("如何测量你的胸围") && AppHost.texts(root).contains("棉质运动文胸"), 8000);
        assertTrue(ok);
        // the text with its links in place of the [words](http…) forms, each opening its own address
        assertTrue(AppHost.texts(root), AppHost.texts(root).contains("量好后可以试试这款  m 无钢圈舒适文胸  或  m 蕾丝三角杯文胸  。") && !AppHost.texts(root).contains("](http"));
        // The content's [words](http…) forms have been turned into ClickableSpans on this
        // TextView's Spanned text.
        Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // getSpans gives the spans in no promised order; sorting them by start offset makes
        // links[0] the first link in the text.
        java.util.Arrays.sort(links, java.util.Comparator.comparingInt(text::getSpanStart));
        // The span starts an activity with its address as data; each getNextStartedActivity call
        // removes the intent it returns, so the second read gets the second link's intent.
        links[0].onClick(null);
        assertEquals("https://shop-api.example/products/mobile/3", shadowOf(a).getNextStartedActivity().getDataString());
        links[1].onClick(null);
        assertEquals("https://shop-api.example/products/mobile/1", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.iv_like).performClick();
        // The like is confirmed twice: by the app's toast and by the backend reporting user_status
        // 1 for this user's token.
        assertTrue(AppHost.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppHost.http("GET", "/api/dynamic/daily_view_follow?blog_id=1", null).contains("\"user_status\":1"));
        // Adding a related product to the cart lets the user pick its size.
        a.findViewById(R.id.iv_shopping).performClick();
        // This polls because the cart screen may start only after a request. Each read removes the
        // intent it returns, so an intent that is not the cart's is dropped and the next pass
        // reads the one after it.
        assertTrue(AppHost.waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ShoppingCartActivity.class.getName());
        }, 5000));
    }

    @Test
    public void theNextBlogOpensAndIsTheOneFavourited() {
        AppHost.signIn("13800000303");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditorBlogActivity.class);
        in.putExtra("extra_id", "2");
        Activity a = AppHost.start(in);
        View root = a.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("蕾丝内衣的保养"), 8000));
        // tv_next swaps the shown blog inside the same activity, so the wait needs blog 1's title
        // present and blog 2's gone.
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("如何测量你的胸围") && !AppHost.texts(root).contains("蕾丝内衣的保养"), 8000));
        a.findViewById(R.id.iv_like).performClick();
        assertTrue(AppHost.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The like tapped after the swap is stored for blog 1 only: blog 1 reports 1 and blog 2
        // still reports 0.
        assertTrue(AppHost.http("GET", "/api/dynamic/daily_view_follow?blog_id=1", null).contains("\"user_status\":1"));
        assertTrue(AppHost.http("GET", "/api/dynamic/daily_view_follow?blog_id=2", null).contains("\"user_status\":0"));
    }

    @Test
    public void likingABlogWithoutSignInOpensTheLoginScreen() {
        // No signIn here, so the like tap starts the login screen at once, with no request and no
        // wait.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditorBlogActivity.class);
        in.putExtra("extra_id", "2");
        Activity a = AppHost.start(in);
        a.findViewById(R.id.iv_like).performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The backend still reports blog 2 as not favourited.
        assertTrue(AppHost.http("GET", "/api/dynamic/daily_view_follow?blog_id=2", null).contains("\"user_status\":0"));
    }

    @Test
    public void dailyBlogShowsItsProductList() {
        AppHost.signIn("13800000302");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DayItemTwoActivity.class);
        // This screen reads its blog id from the yt.intent.params9 extra, not from extra_id.
        in.putExtra("yt.intent.params9", "2");
        Activity a = AppHost.start(in);
        View root = a.findViewById(android.R.id.content);
        boolean ok = AppHost.waitFor(() -> AppHost.texts(root).contains("蕾丝内衣的保养") && AppHost.texts(root).contains("内衣清洗液"), 8000);
        assertTrue(ok);
        a.findViewById(R.id.iv_like).performClick();
        // Here the like is checked only at the backend, polled until the app's request has been
        // answered.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/dynamic/daily_view_follow?blog_id=2", null).contains("\"user_status\":1"), 5000));
        // Favouriting the first product of the list is stored for that product only (other tests' users favourite them too).
        com.google.gson.JsonArray was = com.google.gson.JsonParser.parseString(AppHost.http("GET", "/api/dynamic/daily_products_follows?blog_id=2", null))
                .getAsJsonObject().getAsJsonArray("products");
        // The expected JSON is built from the counts before the tap: the first product's count
        // goes up by one with user_status 1, and the second keeps its count with 0. For example,
        // counts 3 and 5 before the tap give [{count:4,user_status:1},{count:5,user_status:0}].
        String now = "\"products\":[{\"count\":" + (was.get(0).getAsJsonObject().get("count").getAsInt() + 1) + ",\"user_status\":1},{\"count\":"
                + was.get(1).getAsJsonObject().get("count").getAsInt() + ",\"user_status\":0}]";
        // findViewById on the list returns its first matching descendant, the like button of the
        // first product row.
        a.findViewById(R.id.listview).findViewById(R.id.iv_like).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/dynamic/daily_products_follows?blog_id=2", null).contains(now), 5000));
    }

    @Test
    public void specialActivityPageListsItsFeeds() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SpecialActivitiesActivity.class);
        in.putExtra("extra_id", "1");
        // The page takes both its id and its title as extras; no user is signed in for this check.
        in.putExtra("extra_title", "五月专场");
        Activity a = AppHost.start(in);
        View root = a.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("初夏蕾丝季") && AppHost.texts(root).contains("如何测量你的胸围"), 8000));
    }
}
