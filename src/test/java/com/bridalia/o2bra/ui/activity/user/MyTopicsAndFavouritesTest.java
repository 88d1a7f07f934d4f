/*
 * Checks the favourites and my-topics screens against the in-process server, after setting up data
 * through AppHost's HTTP helper or a direct POST. Each test signs in with its own fixed phone
 * number, then waits for the screen's text or toast to reflect the server state. Likes are checked
 * in both directions, on the count the screen shows and on the topic's hot comments on the server.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyTopicsAndFavouritesTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void myFavouritesListTheProductsIKeep() {
        // Each test uses a different phone, so favourites and answers from one test do not show up
        // in another.
        AppHost.signIn("13800001541");
        AppHost.http("POST", "/api/follows", "product_id=1");
        AppHost.http("POST", "/api/follows", "product_id=3");
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        View root = a.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("蕾丝三角杯文胸") && AppHost.texts(root).contains("无钢圈舒适文胸"), 8000));
        // A product that was never followed stays out of the list.
        assertTrue(!AppHost.texts(root).contains("蕾丝低腰内裤"));
    }

    @Test
    public void noFavouritesSaysSo() {
        AppHost.signIn("13800001542");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        // An empty favourites list is reported with a toast.
        assertTrue(AppHost.waitFor(() -> "亲,暂无收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void myTopicsShowMyAnswersAndLikeThem() throws Exception {
        AppHost.signIn("13800001543");
        answer(1, "第一件是运动款");
        answer(2, "夏天穿无痕款");
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyTopicActivity.class));
        View root = a.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("夏天穿无痕款") && AppHost.texts(root).contains("第一件是运动款"), 8000));
        // Liking the answer raises the shown count from 0 to 1 and puts the answer among the
        // topic's hot comments; a second click takes both back.
        a.findViewById(R.id.rl_like).performClick();
        assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.tv_topic_like_count)).getText().toString()), 5000));
        assertTrue(AppHost.http("GET", "/api/topics/1/comments?hot=true", null).contains("第一件是运动款"));
        a.findViewById(R.id.rl_like).performClick();
        assertTrue(AppHost.waitFor(() -> "0".equals(((TextView) a.findViewById(R.id.tv_topic_like_count)).getText().toString()), 5000));
        assertTrue(!AppHost.http("GET", "/api/topics/1/comments?hot=true", null).contains("第一件是运动款"));
    }

    static void answer(int topic, String text) throws Exception {
        // Posts an answer as the signed-in user, with the same token the app keeps, and requires
        // HTTP 200.
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(AppHost.server.baseUrl() + "/api/topics/" + topic + "/comments").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("X-Auth-Token", com.bridalia.o2bra.util.PreferencesUtil.getHeader(RuntimeEnvironment.getApplication()));
        // The text is placed into the JSON body as is, so it is expected to hold no characters
        // that JSON would need escaped.
        con.getOutputStream().write(("{\"comment\":{\"content\":\"" + text + "\"}}").getBytes("UTF-8"));
        assertTrue(con.getResponseCode() == 200);
    }
}
