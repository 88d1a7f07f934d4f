/*
 * Hosts a feed tab fragment, created with argument 4, under a toolbar titled with a featured-list
 * heading, and offers a static start helper.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.main.feed.MainFeedTabFragment;

public class ChoiceExperienceDivisionActivity extends BaseToolBarActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ChoiceExperienceDivisionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_feed);
        setTitle("精选体验师");
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation keeps a single copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, MainFeedTabFragment.newInstance(4)).commit();
        }
    }
}
