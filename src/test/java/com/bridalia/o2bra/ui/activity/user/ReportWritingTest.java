/*
 * Walks a try-on report from a finished order to the stored report and the user's report list,
 * using a tall window. finishedOrder builds and ships the order over HTTP, and photo writes small
 * PNG files that are returned as the photo picker's result. The test then moves from the order
 * list through product choice, the text form and the photo screen, checks the stored report
 * through the API, and follows the alert to the list of the user's reports.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A try-on report of a finished order's product with photos, and my experience reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReportWritingTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** A finished order of products 1 (70B) and 5 (Free); gives its id. */
    static String finishedOrder(int uid) throws Exception {
        // Two cart lines give two products, which makes the report flow ask which product to
        // report on.
        AppHost.http("POST", "/api/carts/add?product_id=1&size=70B&count=1&user_id=" + uid, "");
        AppHost.http("POST", "/api/carts/add?product_id=5&size=Free&count=1&user_id=" + uid, "");
        // Item ids are taken from the first cart, in the order the server lists them.
        JsonArray items = JsonParser.parseString(AppHost.http("GET", "/api/users/" + uid + "/carts", null)).getAsJsonObject()
                .getAsJsonArray("carts").get(0).getAsJsonObject().getAsJsonArray("items");
        String address = JsonParser.parseString(AppHost.http("POST", "/api/user_addresses", "name=Wu&phone=13800000000&area_name=北京市&address=长安街1号"))
                .getAsJsonObject().getAsJsonObject("user_address").get("id").getAsString();
        // The order is posted as a JSON body, carrying the auth token that the app stored at
        // sign-in.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppHost.server.baseUrl() + "/api/orders").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Auth-Token", com.bridalia.o2bra.util.PreferencesUtil.getHeader(RuntimeEnvironment.getApplication()));
        c.getOutputStream().write(("{\"cart_item_ids\":[" + items.get(0).getAsJsonObject().get("id") + "," + items.get(1).getAsJsonObject().get("id")
                + "],\"user_address_id\":\"" + address + "\"}").getBytes("UTF-8"));
        // The \A delimiter makes the Scanner read the whole response at once; the purchase id is
        // taken from it.
        String id = JsonParser.parseString(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject()
                .getAsJsonObject("purchase").get("id").getAsString();
        // Hands the order to backend.Shipping.ship, so the order list then offers the report
        // action for it.
        backend.Shipping.ship(AppHost.server, id, "SF5900001", true);
        return id;
    }

    /**
     * Writes a 60x40 ARGB PNG into the cache directory and returns its path; reusing a name
     * overwrites the earlier file.
     */
    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void reportWithPhotosIsStoredAndListed() throws Exception {
        int uid = AppHost.signIn("13900005901");
        String order = finishedOrder(uid);
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list.getWindow().getDecorView()).contains("内衣清洗液"), 8000));
        // Clicks the first report button in the order list; the dialog's start button then moves
        // on to product choice.
        MyOrderJobsTest.all(list, R.id.rl_write_report).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        // two products: pick one first
        Activity pick = AppHost.follow(list);
        // The class name is the failure message, so a wrong screen is named in the failure.
        assertTrue(pick.getClass().getName(), pick instanceof SelectMoreProductActivity);
        pick.findViewById(R.id.tv_share).performClick();
        // Sharing before a product is chosen is refused with a toast; the second row, index 1, is
        // then picked, and the form shows the cleaning liquid.
        assertEquals("请选择商品哦!", ShadowToast.getTextOfLatestToast());
        MyOrderJobsTest.all(pick, R.id.relativeLayout1).get(1).performClick();
        pick.findViewById(R.id.tv_share).performClick();
        Activity form = AppHost.follow(pick);
        assertTrue(AppHost.texts(form.getWindow().getDecorView()).contains("内衣清洗液"));
        ((EditText) form.findViewById(R.id.et_wearing_experience)).setText("洗后不伤面料，味道淡");
        form.findViewById(R.id.tv_share).performClick();
        Activity photos = AppHost.follow(form);
        // Permissions are granted before the pick, so the picker can open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        photos.findViewById(R.id.iv_pick_photo).performClick();
        // Takes the picker started for a result, then drops the next entry from the plain started
        // list, so the follow after submit reaches the alert.
        Intent picker = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("front.png"));
        picked.add(photo("back.png"));
        // Returns both paths under SELECTED_PHOTOS, as the picker's result for that same intent.
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        photos.findViewById(R.id.tv_submit).performClick();
        // The upload may take longer than a plain load, hence the 15000 limit; the next activity
        // starts only once submission ends.
        assertTrue(AppHost.waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null, 15000));
        Activity alert = AppHost.follow(photos);
        assertEquals(FeedBackAlertActivity.class, alert.getClass());
        // the report is stored with the chosen product and both photos
        JsonObject mine = JsonParser.parseString(AppHost.http("GET", "/api/users/" + uid + "/reports", null)).getAsJsonArray().get(0).getAsJsonObject();
        String report = AppHost.http("GET", "/api/reports/" + mine.get("id").getAsString(), null);
        assertTrue(report, report.contains("洗后不伤面料") && report.contains("内衣清洗液"));
        JsonArray pictures = JsonParser.parseString(report).getAsJsonObject().getAsJsonArray("pictures");
        assertEquals(report, 2, pictures.size());
        // The stored url ends in .jpg although PNG files were picked, and it has a numeric prefix
        // before an underscore.
        assertTrue(report, pictures.get(1).getAsJsonObject().get("url").getAsString().matches("/uploads/[0-9]+_.*\\.jpg"));
        // closing the alert opens my experience reports, which list it
        alert.findViewById(R.id.ivClose).performClick();
        Activity mineList = AppHost.follow(alert);
        assertTrue(mineList instanceof MyExperienceReportActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mineList.getWindow().getDecorView()).contains("洗后不伤面料，味道淡"), 8000));
        // A newly stored report is listed as 审核中.
        assertTrue(AppHost.texts(mineList.getWindow().getDecorView()).contains("审核中"));
    }
}
