/*
 * Reuses MainFeedTabFragment for one feed type passed under "extra_feed_type". After the parent
 * sets up the view, pull-to-refresh is switched off.
 */
package com.bridalia.o2bra.ui.fragment.main.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridalia.o2bra.ui.fragment.main.feed.MainFeedTabFragment;

/**
 * 全部
 */
public class TopicSubAllFragment extends MainFeedTabFragment {

    public static TopicSubAllFragment newInstance(int type) {
        TopicSubAllFragment f = new TopicSubAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_feed_type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With refresh disabled, the content view is shown at once, not the parent's load frame
        // state.
        getRecyclerView().setRefreshEnabled(false);
        getLoadFrameLayout().showContentView();
    }
}
