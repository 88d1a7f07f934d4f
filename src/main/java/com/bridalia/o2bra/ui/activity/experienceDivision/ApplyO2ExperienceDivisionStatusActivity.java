/*
 * Shows the state of an application. The passed panel appears when the launch flag is true and the
 * under-review panel otherwise. A continue button reopens the application form and closes this
 * screen.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;

public class ApplyO2ExperienceDivisionStatusActivity extends BaseToolBarActivity {
    public static final String EXTRA = "extra";

    public static void intentInto(Activity activity, boolean isThrough) {
        Intent intent = new Intent(activity, ApplyO2ExperienceDivisionStatusActivity.class);
        intent.putExtra(EXTRA, isThrough);
        activity.startActivity(intent);
    }

    private boolean mIsthrough = false;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_apply_o2_ed_status);
        setTitle("申请成为氧气体验师");
        // A missing extra reads as false, so the under-review panel is the default.
        mIsthrough = getIntent().getBooleanExtra(EXTRA, false);

        Button btnApplyAgian = (Button) findViewById(R.id.btn_continue_apply);

        LinearLayout llExamining = (LinearLayout) findViewById(R.id.ll_examineing);
        LinearLayout llThrouogh = (LinearLayout) findViewById(R.id.ll_through);

        // Only one panel is made visible here; the other keeps the visibility its layout gives it.
        if (mIsthrough) {
            llThrouogh.setVisibility(View.VISIBLE);
        } else {
            llExamining.setVisibility(View.VISIBLE);
        }

        btnApplyAgian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is opened with false as its flag, and this screen finishes so back
                // skips it.
                WriteApplyInfoActivity.intentInto(ApplyO2ExperienceDivisionStatusActivity.this, false);
                finish();
            }
        });
    }
}
