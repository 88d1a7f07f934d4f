/*
 * Shows an apply screen whose close icon and apply button are both made visible here. Close just
 * finishes the screen. Apply opens the notice screen with the pass flag this screen was started
 * with, then finishes, so this screen is off the back stack.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;

public class ApplyO2ExperienceDivisionActivity extends BaseActivity {

    /**
     * Stores isThrough under the "extra" key so the apply button can forward it later.
     */
    public static void intentInto(Activity activity, boolean isThrough) {
        Intent intent = new Intent(activity, ApplyO2ExperienceDivisionActivity.class);
        intent.putExtra("extra", isThrough);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_apply_o2_ed);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        Button btnApply = (Button) findViewById(R.id.btn_apply);
        btnApply.setVisibility(View.VISIBLE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read back with a default of true, so a launch without the extra is
                // forwarded as passed.
                ApplyO2ExperienceDivisionNoticActivity.intentInto(ApplyO2ExperienceDivisionActivity.this,getIntent().getBooleanExtra("extra", true));
                finish();
            }
        });

    }

    @Override
    protected void initView() {
    }
}
