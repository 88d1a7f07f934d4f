/*
 * Exercises profiles, buyer lists and follow lists against the in-process server, each test
 * signing in fresh users whose numbers come from a clock-seeded counter. Rows are found by the
 * exact text they show and buttons are pressed inside them; screens the app starts are picked out
 * of the shadow's started intents by class. Switching users is done by saving another user's id
 * and token to PreferencesUtil, so the order of those saves decides who acts next. Follow state is
 * read back over HTTP from the follows endpoints.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.BuyerActivity;
import com.bridalia.o2bra.ui.activity.follow.FollowedActivity;
import com.bridalia.o2bra.ui.activity.follow.FollowerActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.fragment.user.view.TopicFeedFragment;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class PeopleJobsTest {
    /**
     * Seeded from the clock so that the numbers differ between runs.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static int signIn() {
        // Each call signs in a new user and returns that user's id.
        return AppHost.signIn(String.format("136%08d", ++phones));
    }

    private static String texts(Activity a) {
        return AppHost.texts(a.findViewById(android.R.id.content));
    }

    private static boolean shows(Activity a, String text) {
        // Waits up to ten seconds for the text anywhere in the activity's content.
        return AppHost.waitFor(() -> texts(a).contains(text), 10000);
    }

    private static boolean toastShows(String text) {
        boolean shown = AppHost.waitFor(() -> ShadowToast.showedToast(text), 10000);
        ShadowToast.reset();
        return shown;
    }

    /** The list row (of a RecyclerView or ListView) that shows the text. */
    private static View row(View v, String text) {
        // Matches only a shown TextView whose whole text equals the given text, not one that
        // merely contains it.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        // Searches depth first, so the first matching row in layout order wins; returns null when
        // no row shows the text.
        return null;
    }

    private static View row(Activity a, String text) {
        return row(a.findViewById(android.R.id.content), text);
    }

    /** Starts the last started activity of the given class, passing over others. */
    private static Activity open(Activity from, Class<?> type) {
        // Takes started intents one at a time and starts the first one for the class; intents for
        // other classes, or with no component, are consumed and skipped.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return AppHost.start(i);
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** A user's profile, as a list of names opens it. */
    private static Activity profile(int userId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        // The profile is opened with a User built from only the id.
        in.putExtra("yt.intent.params1", new User(String.valueOf(userId)));
        return AppHost.start(in);
    }

    private static int idOf(String name) {
        String found = AppHost.http("GET", "/api/users/search?kw=" + java.net.URLEncoder.encode(name), null);
        // Keeps the digits of the first "id" in the search result, quoted or not; e.g.
        // [{"id":"42",...}] gives 42.
        return Integer.parseInt(found.replaceAll("(?s).*?\"id\":\"?(\\d+).*", "$1"));
    }

    private static String follows(int userId) {
        return AppHost.http("GET", "/api/users/" + userId + "/follows/users", null);
    }

    /** Follows the user on the user's profile. */
    private static void follow(int userId) {
        Activity p = profile(userId);
        TextView button = (TextView) p.findViewById(R.id.tv_follow_status);
        // Requires the button to read as not yet followed before clicking, then waits until it
        // reads as followed.
        assertTrue(AppHost.waitFor(() -> "关注".equals(button.getText().toString()) && button.isShown(), 10000));
        button.performClick();
        assertTrue(AppHost.waitFor(() -> "已关注".equals(button.getText().toString()), 10000));
    }

    @Test
    public void anAnswerersProfileShowsHerPostsTopicsAndReportsAndIsFollowed() {
        int me = signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        in.putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, "1");
        Activity topic = AppHost.start(in);
        // texts(topic) serves as the failure message, so a failing run shows what the screen held.
        assertTrue(texts(topic), shows(topic, "第一件是妈妈买的棉质小背心"));
        row(topic, "第一件是妈妈买的棉质小背心").findViewById(R.id.answer_user_avatar).performClick();
        Activity p = open(topic, UserDetailActivity.class);
        assertTrue(shows(p, "小雨"));
        assertTrue(texts(p), shows(p, "你的第一件内衣是什么样的？"));
        String t = texts(p);
        assertTrue(t, t.contains("动态") && t.contains("话题") && t.contains("体验报告"));
        // Her 话题 page lists the topic she answered.
        View topics = ((UserDetailActivity) p).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TopicFeedFragment).findFirst().get().getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(topics).contains("第一件是妈妈买的棉质小背心|"), 10000));

        TextView button = (TextView) p.findViewById(R.id.tv_follow_status);
        TextView fans = (TextView) p.findViewById(R.id.tvFollower);
        assertEquals("关注", button.getText().toString());
        // The expected fan count is one more than before, e.g. "3" becomes "4"; unfollowing must
        // bring back the original text.
        String before = fans.getText().toString(), after = String.valueOf(Integer.parseInt(before) + 1);
        button.performClick();
        assertTrue(AppHost.waitFor(() -> "已关注".equals(button.getText().toString()) && after.equals(fans.getText().toString()), 10000));
        // The server's follow list confirms each change, not only the button.
        assertTrue(follows(me).contains("小雨"));
        button.performClick();
        assertTrue(AppHost.waitFor(() -> "关注".equals(button.getText().toString()) && before.equals(fans.getText().toString()), 10000));
        assertFalse(follows(me).contains("小雨"));
    }

    @Test
    public void buyersAreOfferedOnAnEmptyProfileAndFollowed() {
        // quiet signs in first and me second, so me is the current user while quiet's empty
        // profile is shown.
        int quiet = signIn();
        int me = signIn();
        Activity p = profile(quiet);
        assertTrue(shows(p, "买手安娜"));
        // The empty profile offers a link to the buyers list.
        p.findViewById(R.id.empty_user_write_buyer).performClick();
        Activity buyers = open(p, BuyerActivity.class);
        assertTrue(shows(buyers, "买手Kiko"));
        assertTrue(texts(buyers).contains("巴黎的蕾丝都在这里"));
        row(buyers, "买手安娜").findViewById(R.id.iv_follow).performClick();
        assertTrue(toastShows("关注成功"));
        String followed = AppHost.http("GET", "/api/users/" + me + "/follows/buyers", null);
        // Only the buyer that was clicked is followed.
        assertTrue(followed.contains("买手安娜") && !followed.contains("买手Kiko"));

        // tv_my_follow narrows the list to followed buyers, so only that buyer remains.
        buyers.findViewById(R.id.tv_my_follow).performClick();
        assertTrue(AppHost.waitFor(() -> row(buyers, "买手安娜") != null && !texts(buyers).contains("买手Kiko"), 10000));
        row(buyers, "买手安娜").findViewById(R.id.iv_follow).performClick();
        assertTrue(toastShows("已取消关注"));
        assertFalse(follows(me).contains("买手安娜"));
    }

    @Test
    public void myFollowsAndFansAreListedAndFollowedFromTheLists() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        int fan = signIn();
        // Both tokens are kept so the test can act as either user later.
        String fanToken = PreferencesUtil.getHeader(c);
        int me = signIn();
        String myToken = PreferencesUtil.getHeader(c);
        follow(idOf("小雨"));
        follow(idOf("Mia"));
        // Acting as the fan: the fan follows me, which gives me one fan.
        PreferencesUtil.saveUserId(c, fan);
        PreferencesUtil.saveHeader(c, fanToken);
        follow(me);
        // Signed in again as me: the profile card, then whom I follow.
        PreferencesUtil.saveUserId(c, me);
        PreferencesUtil.saveHeader(c, myToken);
        User mine = new com.google.gson.Gson().fromJson(AppHost.http("GET", "/api/users/" + me, null), User.class);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UserShowActivity.class).putExtra("yt.intent.params1", mine);
        Activity card = AppHost.start(in);
        assertEquals("2", ((TextView) card.findViewById(R.id.tvFollow)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tvFollower)).getText().toString());
        card.findViewById(R.id.llFollow).performClick();
        Activity followed = open(card, FollowedActivity.class);
        followed.findViewById(R.id.llTabTwo).performClick();
        assertTrue(texts(followed), shows(followed, "Mia"));
        assertTrue(texts(followed).contains("小雨"));
        assertEquals("2", ((TextView) followed.findViewById(R.id.tvTabTwoValue)).getText().toString());
        row(followed, "Mia").findViewById(R.id.followButton).performClick();
        // The popup's pop_mu button confirms the unfollow; the other followed user stays.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_mu).performClick();
        assertTrue(AppHost.waitFor(() -> !follows(me).contains("Mia"), 10000));
        assertTrue(follows(me).contains("小雨"));

        // My fans: the fan, followed back from the list.
        Activity card2 = AppHost.start(in);
        card2.findViewById(R.id.llFollower).performClick();
        Activity fans = open(card2, FollowerActivity.class);
        // The leading greedy .* makes the regex keep the last "name" value in the response.
        String fanName = AppHost.http("GET", "/api/users/" + fan, null).replaceAll("(?s).*\"name\":\"([^\"]+)\".*", "$1");
        assertTrue(shows(fans, fanName));
        row(fans, fanName).findViewById(R.id.followButton).performClick();
        // Following back from the fans list adds the fan to my follows.
        assertTrue(AppHost.waitFor(() -> follows(me).contains(fanName), 10000));
    }

    /** A list row bound to a mutual follow, then reused for a fan not followed back, offers to follow. */
    @Test
    public void aRowReusedForAFanNotFollowedBackShowsTheFollowStyle() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Setting a mutual status and then a followed-only status must leave the not-following
        // background, compared by the drawable's constant state.
        FollowButton button = new FollowButton(c);
        button.setStatus(FollowButton.Status.FOLLOW_EACH_OTHER);
        button.setStatus(FollowButton.Status.BEEN_FOLLOWED);
        assertEquals(android.support.v4.content.ContextCompat.getDrawable(c, R.drawable.iv_follow_no).getConstantState(),
                button.getBackground().getConstantState());
    }
}
