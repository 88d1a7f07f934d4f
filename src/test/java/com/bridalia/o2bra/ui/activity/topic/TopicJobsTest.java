/*
 * Drives topic detail screens and their answers against the local server: reading a topic, liking
 * an answer, viewing replies and images, writing a new answer with a photo, and following tags and
 * prizes. topic starts a detail screen for an id and blocks until a given text shows. row maps a
 * visible label to the RecyclerView row holding it, so buttons inside that row can be tapped.
 * Server state is checked over HTTP through AppHost, and screens opened by taps are read through
 * AppHost.follow or Robolectric's started-intent shadow. One test instead round-trips an Answer
 * through a Parcel without any screen.
 */
package com.bridalia.o2bra.ui.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.ImageViewerActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The tall screen makes RecyclerView lay out enough rows for every answer and header the tests
 * look for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    public static Activity topic(String id, String shown) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        in.putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, id);
        Activity a = AppHost.start(in);
        // Fails at once if the marker text does not show within 8 seconds, so callers can read the
        // screen straight away.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(a)).contains(shown), 8000));
        return a;
    }

    public static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** The list row that shows the text. */
    public static View row(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                // The first match in depth-first order wins. Null means no visible label equals
                // the text.
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void topicShowsPrizeAnswersProductsAndLikesAnAnswer() {
        // Uses a fixed account, so the like is made by a signed-in user.
        AppHost.signIn("13800001501");
        Activity a = topic("1", "所有回答");
        String t = AppHost.texts(root(a));
        // The message argument prints the whole joined screen text when a check fails.
        assertTrue(t, t.contains("你的第一件内衣是什么样的？") && t.contains("20元优惠券") && t.contains("热门回答") && t.contains("￥259"));
        assertTrue(t, t.contains("第一件是妈妈买的棉质小背心") && t.contains("高中时自己挑的蕾丝款"));
        View r = row(root(a), "高中时自己挑的蕾丝款");
        r.findViewById(R.id.rl_like).performClick();
        // The hot comments list is polled until the liked answer appears in it. The result is
        // asserted on the next line.
        AppHost.waitFor(() -> AppHost.http("GET", "/api/topics/1/comments?hot=true", null).contains("高中时自己挑的蕾丝款"), 5000);
        assertTrue(AppHost.http("GET", "/api/topics/1/comments?hot=true", null).contains("高中时自己挑的蕾丝款"));
        // The row is looked up again on every poll rather than reusing r, so a list rebuilt after
        // the like is still read.
        assertTrue(AppHost.waitFor(() -> ((TextView) row(root(a), "高中时自己挑的蕾丝款").findViewById(R.id.answer_agree_count)).getText().toString().equals("1"), 5000));
    }

    @Test
    public void likeWithoutSignInOpensLogin() {
        // No sign-in happens here, and the like tap must start the login screen instead.
        Activity a = topic("1", "所有回答");
        row(root(a), "高中时自己挑的蕾丝款").findViewById(R.id.rl_like).performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answerShowsRepliesAndOpensItsImages() {
        Activity a = topic("1", "所有回答");
        row(root(a), "第一件是妈妈买的棉质小背心").performClick();
        Activity c = AppHost.follow(a);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(c)).contains("好怀念那时候"), 8000));
        // On the reply screen, the answer's own row holds two image cells. Tapping the second
        // opens the viewer at 2 of 2.
        ViewGroup grid = (ViewGroup) row(root(c), "第一件是妈妈买的棉质小背心").findViewById(R.id.answer_image_layout);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        Activity v = AppHost.start(next);
        assertTrue(AppHost.texts(root(v)).contains("2 / 2"));
    }

    /** An answer kept in a Bundle (a Parcel) comes back with its comment's fields. */
    @Test
    public void anAnswerComesBackWholeFromAParcel() {
        Answer answer = new Answer();
        answer.module = Answer.MODULE_ALL;
        answer.id = 28;
        answer.content = "回复456";
        answer.likes_count = 3;
        answer.is_liked = true;
        answer.user = new User("7");
        answer.user.setName("小雨");
        answer.pictures = new ArrayList<>();
        answer.pictures.add(new PictureBean());
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Written with no flags. The position must be rewound to 0 before reading, since writing
        // leaves it at the end of the data.
        answer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Answer back = Answer.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the Answer has been built from it.
        parcel.recycle();
        assertEquals(Answer.MODULE_ALL, back.module);
        assertEquals(28, back.id);
        assertEquals("回复456", back.content);
        assertEquals(3, back.likes_count);
        assertTrue(back.is_liked);
        // The nested user and the single blank picture must come back too, not just the plain
        // fields.
        assertEquals("小雨", back.user.getName());
        assertEquals(1, back.pictures.size());
    }

    @Test
    public void newAnswerWithPhotoIsUploadedAndStored() throws Exception {
        AppHost.signIn("13800001502");
        Activity a = topic("2", "抽取1位送运动文胸");
        a.findViewById(R.id.topic_new_answer).performClick();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity n = AppHost.start(ask);
        n.findViewById(R.id.toolbar_submit).performClick();
        // Submitting with empty content is refused with a toast.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((TextView) n.findViewById(R.id.new_answer_content)).setText("我穿无钢圈的");
        // Both permissions are granted before the photo slot is tapped, so the tap goes on to
        // start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        RecyclerView photos = (RecyclerView) n.findViewById(R.id.new_answer_photos_list);
        photos.getChildAt(0).performClick();
        Intent pick = shadowOf(n).getNextStartedActivityForResult().intent;
        // A real 40 by 30 PNG is written to the cache dir so the upload has a file to send.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "summer.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(f.getPath());
        // The picker's answer is delivered by hand, with the chosen path under the key the
        // new-answer screen reads.
        shadowOf(n).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        n.findViewById(R.id.toolbar_submit).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/topics/2/comments", null).contains("我穿无钢圈的"), 8000));
        // The comments are captured once the answer is stored, and are checked below for an
        // uploaded image URL.
        String stored = AppHost.http("GET", "/api/topics/2/comments", null);
        // the answer reaches the screen after the comment is stored: wait for the dialog it shows
        assertTrue(AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_other_confirm) != null, 5000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_other_confirm).performClick();
        assertTrue(n.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        // (?s) lets . cross line breaks. The URL must name a file under /uploads made of digits,
        // _upload_, digits and .jpg.
        assertTrue(stored, stored.matches("(?s).*\"url\":\"/uploads/[0-9]+_upload_[0-9]+\\.jpg\".*"));
        // the topic reloads (the list's header and footer rows move to new holders) with the new answer
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(a)).contains("我穿无钢圈的"), 8000));
        // The prize text in the header must still show after the reload.
        assertTrue(AppHost.texts(root(a)).contains("抽取1位送运动文胸"));
    }

    @Test
    public void tagListsItsTopicsAndOpensOne() {
        Activity a = topic("1", "所有回答");
        // Tapping the tag row opens its topic list, which must hold both topics. Tapping one of
        // them opens that topic's detail.
        row(root(a), "#日常").performClick();
        Activity l = AppHost.follow(a);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(l)).contains("夏天你穿什么内衣？") && AppHost.texts(root(l)).contains("你的第一件内衣是什么样的？"), 8000));
        row(root(l), "夏天你穿什么内衣？").performClick();
        Activity d = AppHost.follow(l);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(d)).contains("抽取1位送运动文胸"), 8000));
    }

    @Test
    public void prizeOpensItsProductOrCoupon() {
        Activity a = topic("2", "抽取1位送运动文胸");
        row(root(a), "抽取1位送运动文胸").findViewById(R.id.topic_award).performClick();
        Activity p = AppHost.follow(a);
        // A product prize opens the product with its gift value.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root(p)).contains("棉质运动文胸") && AppHost.texts(root(p)).contains("礼物价值:189.00元"), 8000));
        Activity b = topic("1", "所有回答");
        row(root(b), "抽取3位送优惠券").findViewById(R.id.topic_award).performClick();
        Activity c = AppHost.follow(b);
        String t = AppHost.texts(root(c));
        // A coupon prize opens the coupon view. 20|元| shows that the amount and the unit are two
        // labels next to each other.
        assertTrue(t, t.contains("20元优惠券") && t.contains("参与话题即可抽取") && t.contains("20|元|"));
    }
}
