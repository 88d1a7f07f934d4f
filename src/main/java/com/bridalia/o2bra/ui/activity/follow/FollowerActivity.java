/*
 * Hosts one FollowersFragment that lists the followers of the user whose id arrives in the
 * launching Intent. intentInto builds that Intent, and the view type only chooses the title.
 */
package com.bridalia.o2bra.ui.activity.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.follow.FollowersFragment;

public class FollowerActivity extends BaseToolBarActivity {

    /**
     * These keys are private, so intentInto is the only way to supply these extras.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_USER_ID = "extra_user_id";

    public static final int TYPE_MY_FOLLOWER = 0;
    public static final int TYPE_OTHERS_FOLLOWER = 1;

    public static void intentInto(Activity activity, int viewWhat, String userId) {
        Intent intent = new Intent(activity, FollowerActivity.class);
        intent.putExtra(EXTRA_TYPE, viewWhat);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        Intent aIntent = getIntent();
        // A missing type defaults to TYPE_MY_FOLLOWER, and an unknown value leaves the title
        // unset.
        int viewWhat = aIntent.getIntExtra(EXTRA_TYPE, TYPE_MY_FOLLOWER);
        String user = aIntent.getStringExtra(EXTRA_USER_ID);
        switch (viewWhat) {
            case TYPE_MY_FOLLOWER:
                setTitle("我的粉丝");
                break;
            case TYPE_OTHERS_FOLLOWER:
                setTitle("Ta的粉丝");
                break;
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it under FollowersFragment.TAG, and replacing it again would discard that
        // restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, FollowersFragment.newInstance(user), FollowersFragment.TAG).commit();
        }
    }
}
