/*
 * Drives the product screens in Robolectric against the server AppHost starts once per class: each
 * test opens a screen, waits until expected text shows in its visible views, taps, then checks the
 * next screen or what the server stored. texts, shows and withText walk the view tree depth first,
 * items reads the row count of the screen's recycler list, and start and productPage build the
 * launch intents. Tests that sign in take the next value of the shared phone counter, so no two
 * sign-ins in one run use the same number.
 */
package com.bridalia.o2bra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.experienceDivision.ProdcutExperienceActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.main.ProductChannelListActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCommodityInfoActivity;
import com.bridalia.o2bra.ui.fragment.main.ProductNavTabFragment;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The products tab, channels, filters, the product page with its size recommendation, its reports, bundle and arrival notice. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Seeded from the clock and kept under eight digits by the remainder; %08d pads it, so 12345
     * gives "138" + "00012345" = 13800012345, and the next sign-in uses 12346.
     */
    private static int phone = (int) (System.nanoTime() % 100000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Joins the text of every shown TextView under v, depth first, each followed by '|', so shown
     * texts A and B give "A|B|". isShown also checks the ancestors, so text under a hidden parent
     * adds nothing, and typed EditText input counts as well.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * The words may occur in any order and anywhere in the joined text. On timeout the shown text
     * is printed, so the failing assertion has the screen's content beside it.
     */
    static boolean shows(Activity a, String... words) {
        boolean ok = AppHost.waitFor(() -> {
            String t = texts(a.getWindow().getDecorView());
            for (String w : words) if (!t.contains(w)) return false;
            return true;
        }, 8000);
        if (!ok) System.out.println("SHOWN: " + texts(a.getWindow().getDecorView()));
        return ok;
    }

    /**
     * Only a whole-text match counts. The result is null when nothing matches, so a caller that
     * chains performClick needs the text to be on screen.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * extras are key, value pairs, all put as String extras; an odd count makes extras[i + 1] run
     * past the array.
     */
    static Activity start(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return AppHost.start(intent);
    }

    /** The items of the screen's list (its IRecyclerView wraps them in four rows of its own). */
    static int items(Activity a) {
        // An adapter count of 6 gives 2 items, and an empty list gives 0.
        return ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.iRecyclerView)).getAdapter().getItemCount() - 4;
    }

    /**
     * Always false, so assertTrue(check || fail(shown)) fails as before but prints the screen;
     * shown is only evaluated when check is false.
     */
    static boolean fail(String shown) {
        System.out.println("SHOWN: " + shown);
        return false;
    }

    static Activity productPage(String id) {
        return start(BarInfoActivity.class, "extra_id", id, "extra_from", "test");
    }

    @Test
    public void productsTabShowsCategoriesChannelsAndProductsAndOpensAllChannels() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_PRODUCT).performClick();
        List<ProductNavTabFragment> tab = new ArrayList<>();
        // Each poll adds every products fragment that has a view, and the wait ends once the list
        // is non-empty. If none appears in time, tab stays empty and tab.get(0) below throws.
        AppHost.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ProductNavTabFragment && f.getView() != null) tab.add((ProductNavTabFragment) f);
            return !tab.isEmpty();
        }, 5000);
        assertTrue(AppHost.waitFor(() -> {
            String t = texts(tab.get(0).getView());
            return t.contains("文胸") && t.contains("新品上架") && t.contains("舒适之选") && t.contains("今日折扣");
        }, 8000) || fail(texts(tab.get(0).getView())));
        // one promotion panel at a time: the new products show once their tab is tapped
        assertTrue(!texts(tab.get(0).getView()).contains("Softline"));
        ((View) withText(tab.get(0).getView(), "新品入荷").getParent().getParent()).performClick();
        // The click before this went to the grandparent of the 新品入荷 label, not the label itself;
        // the wait covers the panel reloading.
        assertTrue(AppHost.waitFor(() -> texts(tab.get(0).getView()).contains("Softline"), 3000));
        tab.get(0).getView().findViewById(R.id.product_channel_item_footer).performClick();
        Activity channels = AppHost.follow(main);
        assertTrue(channels instanceof ProductChannelListActivity);
        assertTrue(shows(channels, "新品上架", "舒适之选"));
    }

    @Test
    public void channelListsItsProductsAndAKindWithoutProductsShowsNone() {
        // Channel 2 first lists two products; picking the 内裤 kind, which has none, raises the 没有商品
        // toast and empties the list.
        Activity channel = start(ProductChannelActivity.class, "extra_product_channel_id", "2");
        assertTrue(shows(channel, "舒适之选", "全天舒适"));
        assertTrue(AppHost.waitFor(() -> items(channel) == 2, 5000));
        withText(channel.getWindow().getDecorView(), "内裤").performClick();
        assertTrue(AppHost.waitFor(() -> "没有商品".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, items(channel));
    }

    @Test
    public void filterListsAllProductsAndNarrowsByTag() {
        Activity filter = start(ProductFilterActivity.class, "extra_category_id", "0", "extra_category_name", "全部", "extra_default_tag_id", "0");
        assertTrue(AppHost.waitFor(() -> items(filter) == 6, 8000)); // all six seeded products, the fund card among them
        // The 无钢圈 tag narrows the six products to two, the ¥149.00 Softline item among them.
        withText(filter.getWindow().getDecorView(), "无钢圈").performClick();
        assertTrue(AppHost.waitFor(() -> items(filter) == 2, 5000));
        assertTrue(shows(filter, "Softline", "¥149.00"));
    }

    @Test
    public void productPageShowsReportsBundleAndSavesTheFavourite() {
        AppHost.signIn("138" + String.format("%08d", phone++));
        AppHost.http("POST", "/api/user_somatotypes", "top_cup=87.5&bottom_cup=75"); // measurements stored: 12.5 cm is cup B
        Activity page = productPage("1");
        // 75B joins the stored bottom_cup of 75 with the cup worked out from the 87.5 − 75
        // difference.
        assertTrue(shows(page, "蕾丝三角杯文胸", "文胸内裤套装满减", "推荐您选择 75B"));
        // the page has read the favourite state (at start and on resume) before the tap
        assertTrue(AppHost.waitFor(() -> AppHost.inFlight() == 0, 8000));
        page.findViewById(R.id.rl_collect).performClick();
        assertTrue(shows(page, "已收藏"));
        // The server's user_status of "1" shows the favourite was sent, not only drawn as 已收藏.
        assertEquals("1", JsonParser.parseString(AppHost.http("GET", "/api/dynamic/favorites?type=product&type_id=1", null))
                .getAsJsonObject().get("user_status").getAsString());
        page.findViewById(R.id.ll_promotion).performClick();
        Activity bundle = AppHost.follow(page);
        assertTrue(bundle instanceof ShoppingCommodityInfoActivity);
        assertTrue(shows(bundle, "¥199.00", "¥69.00"));
        assertEquals(2, items(bundle));

        Activity other = productPage("3");
        // Product 3 opens as a second page; its R.id.ll_nderwear_experience row leads to the
        // reports screen, whose list must hold two reports.
        assertTrue(shows(other, "无钢圈舒适文胸", "  2  "));
        other.findViewById(R.id.ll_nderwear_experience).performClick();
        Activity reports = AppHost.follow(other);
        assertTrue(reports instanceof ProdcutExperienceActivity);
        assertTrue(shows(reports, "无钢圈文胸一周体验"));
        assertEquals(2, items(reports));
    }

    @Test
    public void soldOutSizeAsksForASizeThenStoresTheNotice() {
        AppHost.signIn("137" + String.format("%08d", phone++));
        PreferencesUtil.saveReceivePush(RuntimeEnvironment.getApplication(), true);
        Activity page = productPage("4");
        assertTrue(shows(page, "棉质运动文胸", "人在排队等货"));
        page.findViewById(R.id.rl_sold_out).performClick();
        Activity notice = AppHost.follow(page);
        assertTrue(notice instanceof ArrivalNoticeActivity);
        // Submitting before a size is picked gives a toast and leaves the screen open; once tv_m
        // is picked, the same button finishes it.
        notice.findViewById(R.id.btn_notifa).performClick();
        assertEquals("请选择您需要的size", ShadowToast.getTextOfLatestToast());
        notice.findViewById(R.id.tv_m).performClick();
        notice.findViewById(R.id.btn_notifa).performClick();
        assertTrue(AppHost.waitFor(notice::isFinishing, 5000));
        // This checks a raw substring of the product JSON, so the count must come back as the
        // string "1".
        assertTrue(AppHost.http("GET", "/api/products/4", null).contains("\"noticecount\":\"1\""));
    }
}
