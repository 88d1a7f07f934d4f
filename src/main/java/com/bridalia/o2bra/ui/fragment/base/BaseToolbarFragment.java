/*
 * Adds toolbar handling to BaseFragment. When the fragment's view contains R.id.toolbar, the
 * toolbar is given a divider and becomes the host activity's support action bar. The title set
 * through setTitle is saved and reapplied when state is restored. The host must be an
 * AppCompatActivity and the toolbar an O2Toolbar, or the casts throw.
 */
package com.bridalia.o2bra.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

public class BaseToolbarFragment extends BaseFragment {
    private static final String STATE_TITLE = "state_title";
    private String mTitle;
    private Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Styling runs before the toolbar is handed to the activity.
            onToolbarCreated(toolbar);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
        }

    }

    public ActionBar getSupportActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar bar = activity.getSupportActionBar();
        return bar;
    }

    protected void setTitle(CharSequence title) {
        // The cast requires a String or null; mTitle is the value onSaveInstanceState stores.
        mTitle = (String) title;
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TITLE, mTitle);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onViewCreated, so a toolbar in the view is already the
        // action bar when the saved title is reapplied.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(STATE_TITLE);
            setTitle(mTitle);
        }
    }

    protected void onToolbarCreated(Toolbar toolbar) {
        //Toolbar分割线
        O2Toolbar t = (O2Toolbar) toolbar;
        t.setShowDivider(true);
        // Reads the divider color from this fragment's resources, so the fragment must be attached
        // when this runs.
        t.setDividerColor(getResources().getColor(R.color.color_divider));
    }
}
