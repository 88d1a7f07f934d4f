package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FeedBackActivityStackManager;

/**
 * An alert step in the feedback flow. Closing it, or pressing back, finishes every activity that
 * FeedBackActivityStackManager tracks. Close then opens MyExperienceReportActivity and finishes
 * this screen. This class extends plain Activity, so FeedBackBaseActivity does not register it in
 * that stack.
 */
public class FeedBackAlertActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_alert);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTopActivities();
                intentIntoReportListActivity();
            }
        });
    }

    void clearTopActivities(){
        FeedBackActivityStackManager.getInstance().finishAll();
    }

    /**
     * Starts the report list before finishing, so the report list is opened before this screen
     * closes.
     */
    void intentIntoReportListActivity(){
        startActivity(new Intent(FeedBackAlertActivity.this, MyExperienceReportActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Tracked activities are finished first; super then closes this one.
        clearTopActivities();
        super.onBackPressed();
    }
}
