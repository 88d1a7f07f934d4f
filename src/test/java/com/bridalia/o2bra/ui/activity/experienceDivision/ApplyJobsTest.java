/*
 * Walks the whole experience-division application as a new user. A notice sent by the server opens
 * the apply screen, then the terms screen, then the form. Submit is pressed after each partial
 * fill, and a specific toast is expected each time. Fields that need their own screens get their
 * values in one of two ways: either the started screen is run and its result handed back, or a
 * prepared result is fed straight to the form. After a complete, agreed submit, the stored
 * application is read back from the server and compared field by field.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.NoticeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Apply from the invitation notice, agree to the notice, fill the form and its sub-screens, with its checks on a missing or wrong field. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Validation happens on the click before any request is made, so the toast is compared at once
     * and must match exactly.
     */
    static void submitShows(Activity form, String toast) {
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingLeadsThroughTheNoticeToTheFormWhichChecksItsFields() {
        // Builds a fresh 11-digit number for each run so the user has no earlier application. For
        // example, a nanoTime remainder of 4567 gives "13300004567".
        int uid = AppHost.signIn(String.format("133%08d", (int) (System.nanoTime() % 100000000)));
        // the shop's notice inviting her to apply opens the apply screen
        backend.Notices.send(AppHost.server, uid, "apply_o2");
        Activity notices = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        android.widget.ListView list = (android.widget.ListView) notices.findViewById(R.id.listview);
        // Waits until the first notice row has loaded its layout, marked by its dot view, so the
        // item click below hits a real row.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.iv_dot) != null, 8000));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity apply = AppHost.follow(notices);
        assertTrue(apply instanceof ApplyO2ExperienceDivisionActivity);
        apply.findViewById(R.id.btn_apply).performClick();
        // Pressing apply closes the apply screen as it opens the terms screen.
        assertTrue(apply.isFinishing());
        Activity notice = AppHost.follow(apply);
        assertTrue(notice instanceof ApplyO2ExperienceDivisionNoticActivity);
        notice.findViewById(R.id.btn_agree).performClick();
        Activity form = AppHost.follow(notice);
        assertTrue(form instanceof WriteApplyInfoActivity);

        // Checks run in this order: missing fields, then phone format, then email format. Each
        // step fixes one field and reveals the next failure.
        submitShows(form, "请完整填写申请信息");
        ((TextView) form.findViewById(R.id.et_name)).setText("林小雨");
        ((TextView) form.findViewById(R.id.et_phone)).setText("12345");
        submitShows(form, "请输入正确手机号格式");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13812345678");
        ((TextView) form.findViewById(R.id.et_email)).setText("not-an-email");
        submitShows(form, "请输入正确邮箱格式");
        ((TextView) form.findViewById(R.id.et_email)).setText("lin@example.com");
        ((TextView) form.findViewById(R.id.et_city)).setText("上海");
        // With name, phone, email and city filled, the form is still incomplete, because the
        // sub-screen fields are not set yet.
        submitShows(form, "请完整填写申请信息");

        // self-introduction, birth years, job, photos, ID photos, bra size, agreement
        form.findViewById(R.id.rl_introduction).performClick();
        // Empty self-introduction is refused on the sub-screen itself; the filled one is then
        // saved and passed back.
        Activity intro = result(form);
        intro.findViewById(R.id.tvRight).performClick();
        assertEquals("请填写自我介绍哦~", ShadowToast.getTextOfLatestToast());
        ((TextView) intro.findViewById(R.id.ed_say)).setText("爱跑步的设计师");
        intro.findViewById(R.id.tvRight).performClick();
        back(form, intro);
        form.findViewById(R.id.rl_birth).performClick();
        // Accepts whatever the date picker popup shows by default. The stored birthdate is later
        // compared with the label and not with a fixed value.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_textview).performClick();
        ((TextView) form.findViewById(R.id.et_job)).setText("设计师");
        // the photo screens hand back the pictures the user picked (the ID screen takes three)
        form.findViewById(R.id.rl_upload_photo).performClick();
        // The photo picker is never started. Its RESULT_OK answer is built here under the "extra"
        // key with two real files.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra", photos("p1", "p2")));
        form.findViewById(R.id.rl_identity).performClick();
        // The ID screen's result carries three images and the ID number. The stored application
        // must end up with exactly three ID images.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_image", photos("id1", "id2", "id3")).putExtra("extra_id_num", "310101199001011234"));
        form.findViewById(R.id.rl_cup).performClick();
        Activity size = result(form);
        ((TextView) size.findViewById(R.id.et_common_size)).setText("75B");
        size.findViewById(R.id.tvRight).performClick();
        back(form, size);
        // Every field is now set, so the only remaining failure is the unchecked portrait
        // agreement.
        submitShows(form, "未同意肖像协议及相关赔偿条例");
        ((android.widget.CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        // Uploading the photos takes longer than the other requests, hence the 15-second limit.
        assertTrue(AppHost.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Confirming the success dialog closes the form.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(form.isFinishing());
        JsonObject stored = JsonParser.parseString(AppHost.http("GET", "/api/girls/applies", null)).getAsJsonObject();
        // A status of 0 marks the fresh, undecided application.
        assertEquals(0, stored.get("status").getAsInt());
        assertEquals("林小雨", stored.get("name").getAsString());
        assertEquals("75B", stored.get("cup_size").getAsString());
        assertEquals(((TextView) form.findViewById(R.id.tv_birth)).getText().toString(), stored.get("birthdate").getAsString());
        assertEquals(2, stored.getAsJsonArray("images").size());
        assertEquals(3, stored.getAsJsonArray("id_images").size());
    }

    /**
     * peek leaves the intent queued, so back() can later take the same intent as the request the
     * result answers.
     */
    static Activity result(Activity from) {
        return AppHost.start(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands what a screen set as its result back to the screen that started it. */
    static void back(Activity to, Activity from) {
        // The sub-screen must have finished itself. Its result code and intent are then delivered
        // to the form as if the system had returned them.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Pictures as the photo picker leaves them: files on the device. */
    static java.util.ArrayList<String> photos(String... names) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        try {
            for (String n : names) {
                java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), n + ".png");
                try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
                    android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
                }
                out.add(f.getPath());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
