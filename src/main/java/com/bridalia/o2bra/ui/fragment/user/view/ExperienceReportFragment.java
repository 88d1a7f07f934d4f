/*
 * Builds a ReportFragment subclass whose arguments carry an id and a type, and whose inherited
 * list has pull-to-refresh switched off on every resume.
 */
package com.bridalia.o2bra.ui.fragment.user.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridalia.o2bra.ui.activity.brand.ReportFragment;

/**
 * 试用报告
 */

public class ExperienceReportFragment extends ReportFragment {

    public static Fragment newInstance(String id, String type) {
        Fragment fragment = new ExperienceReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after super.onResume, so it takes effect after anything the parent's onResume
        // sets up.
        iRecyclerView.setRefreshEnabled(false);
    }
}
