/*
 * Pull-to-refresh header for IRecyclerView that updates a progress bar and a status text as the
 * library reports drag, refresh and completion stages. onStart records the header height, which
 * onMove later uses both as the release threshold and as the progress divisor.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.bridalia.o2bra.R;

public class RefreshHeaderView extends LinearLayout implements RefreshTrigger {

    private int mHeight;

    private int mContainerFinalHeight;

    private ProgressBar progressBar;

    private TextView tvRefresh;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_irecyclerview_refresh_header_view, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        this.mHeight = headerHeight;
        this.mContainerFinalHeight = finalHeight;
        progressBar.setIndeterminate(false);
    }

    @Override
    public void onMove(boolean finished, boolean automatic, int moved) {
        // Once the move is finished the text is left as it is, but the progress bar still updates.
        if (!finished) {
            if (moved <= mHeight) {
                tvRefresh.setText("SWIPE TO REFRESH");
            } else {
                tvRefresh.setText("RELEASE TO REFRESH");
            }
        }
        progressBar.setIndeterminate(false);
        // Integer division yields whole steps only: with a 150px header, moving 120 sets 0 and
        // moving 300 sets 2; a header height of 0 from onStart would make this divide by zero.
        progressBar.setProgress(moved / mHeight);
    }

    @Override
    public void onRefresh() {
        // Indeterminate mode animates the bar while the refresh runs; onComplete changes only the
        // text, and the next onMove switches the bar back.
        progressBar.setIndeterminate(true);
        tvRefresh.setText("REFRESHING");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        tvRefresh.setText("REFRESH COMPLETE");
    }

    @Override
    public void onReset() {

    }
}
