/*
 * Hosts a ReportFragment that shows the reports for one id, with "product" passed as its second
 * argument. The title comes from the optional title extra, or falls back to a fixed default when
 * that extra is null or blank.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.brand.ReportFragment;
import com.bridalia.o2bra.util.StrUtils;

public class ProdcutExperienceActivity extends BaseToolBarActivity {

    /**
     * The extra keys are private, so intentInto is the way to start this screen with its id and
     * title.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_TITLE = "extra_title";

    private String id;

    public static void intentInto(Activity from, String id, @Nullable String title) {
        Intent intent = new Intent(from, ProdcutExperienceActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_feed);
        id = getIntent().getStringExtra(EXTRA_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (StrUtils.isNullStr(title)) {
            setTitle("内衣体验师");
        } else {
            setTitle(title);
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, ReportFragment.newInstance(id, "product")).commit();
        }
    }
}
