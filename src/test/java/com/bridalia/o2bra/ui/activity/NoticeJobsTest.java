/*
 * Checks the notices screen against messages made by other users' actions on the backend
 * replacement. othersAct writes that data straight to the backend: user A posts an answer, user B
 * likes it, replies to it and follows A, and then the stored session is set back to A so the
 * screen loads A's notices. Each test then starts NoticeActivity, polls the visible texts until
 * the backend's answers have been drawn, and confirms what a tap does both on screen and through
 * /api/messages. Each test uses its own phone numbers, since every test writes to the same server.
 */
package com.bridalia.o2bra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NoticeJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Sends a JSON POST with the stored token. It reads only the input stream, so an error status
     * throws IOException here, where AppHost.http would return the error body.
     */
    static String post(String path, String json) throws Exception {
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(AppHost.server.baseUrl() + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        // The token is whichever one signIn or saveHeader stored last, which is how othersAct
        // posts first as A and then as B.
        con.setRequestProperty("X-Auth-Token", PreferencesUtil.getHeader(RuntimeEnvironment.getApplication()));
        con.getOutputStream().write(json.getBytes("UTF-8"));
        return new java.util.Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A writes an answer; B likes it, replies to it and follows A; the app is then signed in as A again. */
    static void othersAct(String phoneA, String phoneB) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        int a = AppHost.signIn(phoneA);
        // Kept before B's signIn overwrites the stored token.
        String tokenA = PreferencesUtil.getHeader(c);
        String answer = post("/api/topics/1/comments", "{\"comment\":{\"content\":\"我的答案\"}}");
        // The new answer's id becomes the target of B's like and the parent of B's reply.
        String id = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("id").getAsString();
        int b = AppHost.signIn(phoneB);
        // The like goes through AppHost.http as a form, with B's token and B's id given
        // explicitly.
        AppHost.http("POST", "/api/likes", "type=comment&type_id=" + id + "&user_id=" + b);
        // The reply names the answer as both parent_id and reply_to_id.
        post("/api/topics/1/comments", "{\"comment\":{\"content\":\"说得真好\",\"parent_id\":" + id + ",\"reply_to_id\":" + id + "}}");
        post("/api/users/" + b + "/follows/users", "{\"user\":{\"id\":" + a + "}}");
        // signIn left B's token and id stored; both are set back to A's so the screen and later
        // http calls act as A. The saved name, avatar and login flag stay as B's signIn left them.
        PreferencesUtil.saveHeader(c, tokenA);
        PreferencesUtil.saveUserId(c, a);
    }

    /**
     * Its boolean type lets it sit after || behind a waitFor: it runs only when the wait fails,
     * and it throws with the given text as the message.
     */
    static boolean fail(String s) {
        throw new AssertionError(s);
    }

    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    @Test
    public void noticesShowReadOpenAndDelete() throws Exception {
        othersAct("13800001511", "13800001512");
        Activity n = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        ListView list = (ListView) n.findViewById(R.id.listview);
        // On a timeout, the failure message carries the screen's texts and the backend's message
        // list.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("说得真好") && AppHost.texts(list).contains("赞了你的答案"), 8000) || fail(AppHost.texts(root(n)) + AppHost.http("GET", "/api/messages?page=1", null)));
        String before = AppHost.http("GET", "/api/messages?page=1", null);
        // Before any tap, the list has a message with unread "0"; opening the first row must make
        // the backend report "1".
        assertTrue(before, before.contains("\"unread\":\"0\""));
        // the newest first: the reply, then the like
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(n).getNextStartedActivity();
        assertEquals(TopicCommentActivity.class.getName(), open.getComponent().getClassName());
        // The backend changes only after the app's request, so this polls.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/messages?page=1", null).contains("\"unread\":\"1\""), 5000));
        Activity c = AppHost.start(open);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(c)).contains("说得真好") && AppHost.texts(root(c)).contains("我的答案"), 8000));
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(list).contains("赞了你的答案"), 5000));
        assertTrue(AppHost.texts(list).contains("说得真好"));
        assertTrue(!AppHost.http("GET", "/api/messages?page=1", null).contains("\"like\""));
    }

    @Test
    public void meTabShowsWhoLikedAndFollowedMe() throws Exception {
        othersAct("13800001513", "13800001514");
        Activity n = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        ((ViewPager) n.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(n)).contains("正在关注你") && AppHost.texts(root(n)).contains("赞同了你的答案"), 8000));
        assertTrue(AppHost.texts(root(n)).contains("我的答案"));
    }

    @Test
    public void tappingTheRowBelowTheNoticesOpensNothing() {
        int uid = AppHost.signIn("13800001516");
        // Puts one apply_o2 notice on the backend for this user, so the list shows that notice and
        // one row below it.
        backend.Notices.send(AppHost.server, uid, "apply_o2");
        Activity n = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        ListView list = (ListView) n.findViewById(R.id.listview);
        // The wait needs more than one child and an iv_dot in the first, which tells a drawn
        // notice row apart from a list that is still loading.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.iv_dot) != null, 8000));
        // the loading row under the last notice
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(null, shadowOf(n).getNextStartedActivity());
    }

    @Test
    public void noNoticesShowsTheEmptyView() {
        // A new user has no notices, so the empty view is expected.
        AppHost.signIn("13800001515");
        Activity n = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        // The expected text comes from the app's own string resource, so the check follows
        // whatever that resource says.
        String empty = n.getString(R.string.loadlayout_empty_text);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(n.findViewById(R.id.loadLayout)).contains(empty), 5000));
        assertTrue(!n.findViewById(R.id.listview).isShown());
    }
}
