/*
 * Hosts one feed screen for an integer feed type. A caller starts it through intentInto, and
 * onCreate reads the type back from the intent and uses it to set the toolbar title. On first
 * creation only, onCreate also adds a MainFeedTabFragment built for the same type into the
 * container view.
 */
package com.bridalia.o2bra.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.main.feed.MainFeedTabFragment;

public class MainFeedActivity extends BaseToolBarActivity {

    private static final String EXTRA_FEED_TYPE = "extra_feed_type";

    public static void intentInto(Activity activity, int type) {
        Intent intent = new Intent(activity, MainFeedActivity.class);
        intent.putExtra(EXTRA_FEED_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_feed);

        // A missing extra gives 0. No title case matches 0, so the title stays unchanged, but the
        // fragment is still created with type 0.
        int type = getIntent().getIntExtra(EXTRA_FEED_TYPE, 0);
        setActionBarTitle(type);
        // When the activity is restored from saved state, the fragment manager re-creates the
        // earlier fragment itself, so adding here again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainFeedTabFragment
                            .newInstance(type), MainFeedTabFragment.TAG)
                    .commit();
        }
    }

    /**
     * Only types 3 through 8 set a title. Any other value leaves the current title as it is.
     */
    public void setActionBarTitle(int type) {
        switch (type) {
            case 3:
                setTitle(getResources().getString(R.string.main_tab_product_channel));
                break;
            case 4:
                setTitle(getResources().getString(R.string.main_tab_look_book));
                break;
            case 5:
                setTitle(getResources().getString(R.string.main_tab_topic));
                break;
            case 6:
                setTitle(getResources().getString(R.string.main_tab_editor_blog));
                break;
            case 7:
                setTitle(getResources().getString(R.string.main_tab_experience_division));
                break;
            case 8:
                setTitle(getResources().getString(R.string.main_tab_buyer_recommend));
                break;
        }
    }
}
