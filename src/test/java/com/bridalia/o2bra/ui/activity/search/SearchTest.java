/*
 * Exercises the search screen against AppHost's local server: hot tags, live results while typing,
 * submitting a keyword, the recent-search list backed by SearchHistory, the product tab, the clear
 * button and blank queries. Screens are read through AppHost.texts over the content view. They are
 * driven through click, which taps the nearest listening ancestor of a given label. Started
 * activities are checked through Robolectric's shadow rather than followed, except where a recent
 * search must be opened and its results read.
 */
package com.bridalia.o2bra.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.db.SearchHistory;
import com.bridalia.o2bra.ui.activity.ProductFilterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier gives the lists room to lay out the rows whose texts the tests look
 * for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Each call starts a new search screen. The first test relies on this to see history saved by
     * an earlier screen.
     */
    static Activity open() {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    @Test
    public void hotTagsTypingAndSubmittingKeepHistory() {
        Activity a = open();
        View root = a.findViewById(android.R.id.content);
        // Both hot tags must arrive from the server before anything is tapped.
        boolean ok = AppHost.waitFor(() -> AppHost.texts(root).contains("无钢圈") && AppHost.texts(root).contains("约会"), 8000);
        assertTrue(ok);
        // A hot tag tapped before typing opens the product filter.
        assertTrue(click(root, "#约会"));
        assertEquals(ProductFilterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Typing searches the products as the user types.
        EditText text = (EditText) a.findViewById(R.id.search_text);
        text.setText("蕾丝");
        // Typing alone, with no submit, must bring up both matching products.
        ok = AppHost.waitFor(() -> AppHost.texts(root).contains("蕾丝三角杯文胸") && AppHost.texts(root).contains("蕾丝低腰内裤"), 5000);
        assertTrue(ok);

        // Submitting keeps the keyword in the cache database and opens the product search.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(ProductFilterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The newest keyword comes first in the history list.
        assertEquals("蕾丝", SearchHistory.instance(a).getHistory().get(0).name);

        // The next search screen lists it under the recent searches; clearing empties the table.
        Activity again = open();
        View root2 = again.findViewById(android.R.id.content);
        // The joined text puts a bar after each label, so this checks that the recent header and
        // the keyword sit next to each other.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root2).contains("最近|蕾丝|"), 5000));
        // A recent search opens its results again.
        click(root2, "蕾丝");
        // The tap on the recent keyword started the results screen, which is read here through
        // AppHost.follow.
        Activity results = AppHost.follow(again);
        assertTrue(results instanceof SearchResultActivity);
        View root3 = results.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root3).contains("蕾丝三角杯文胸") && AppHost.texts(root3).contains("蕾丝低腰内裤"), 5000));
        // Clearing is done on the earlier search screen, which stays usable after the results
        // screen opens. Afterwards the hot tags remain and the recent section is gone, both on
        // screen and in the table.
        click(root2, "清除最近搜索");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root2).contains("#约会|") && !AppHost.texts(root2).contains("最近"), 5000));
        assertTrue(SearchHistory.instance(again).getHistory().isEmpty());
    }

    @Test
    public void productTabFindsProductsAndOpensOne() {
        Activity a = open();
        View root = a.findViewById(android.R.id.content);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.search_pager)).setCurrentItem(1);
        ((EditText) a.findViewById(R.id.search_text)).setText("文胸");
        // The pager was moved to its second page before typing, so these names come from the
        // product tab. Tapping one opens the product page, and the query still lands in history.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("无钢圈舒适文胸") && AppHost.texts(root).contains("棉质运动文胸"), 5000));
        click(root, "棉质运动文胸");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.bridalia.o2bra.ui.activity.BarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("文胸", SearchHistory.instance(a).getHistory().get(0).name);
    }

    @Test
    public void clearButtonShowsWithTextAndEmptiesTheField() {
        Activity a = open();
        EditText text = (EditText) a.findViewById(R.id.search_text);
        View clear = a.findViewById(R.id.search_close_btn);
        text.setText("蕾丝");
        // The clear button is shown only while the field holds text.
        assertTrue(clear.isShown());
        clear.performClick();
        assertEquals("", text.getText().toString());
        assertTrue(!clear.isShown());
    }

    @Test
    public void blankQueryOpensNothing() {
        Activity a = open();
        EditText text = (EditText) a.findViewById(R.id.search_text);
        text.setText("");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        text.setText("   ");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Neither the empty field nor one holding only spaces may start any screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** Clicks the row or button that shows the text (the nearest view that listens). */
    static boolean click(View v, String text) {
        // Searches depth-first for the first visible TextView whose whole text equals text. From
        // there it climbs parents until one has a click listener; for example, a label inside a
        // list row clicks the row.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()) && v.isShown()) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
