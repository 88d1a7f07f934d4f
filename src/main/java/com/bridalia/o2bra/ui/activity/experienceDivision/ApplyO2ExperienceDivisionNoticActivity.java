/*
 * Shows the experience division notes from a fixed URL in a WebView. The agree button opens
 * WriteApplyInfoActivity with the boolean handed in by intentInto, then finishes.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;

/**
 * The notes to read before applying as an experience division member. Agreeing opens the
 * application form with the flag handed on from the entry screen.
 */
public class ApplyO2ExperienceDivisionNoticActivity extends BaseToolBarActivity {
    public static final String EXTRA = "extra";

    /**
     * Stores isFrist under EXTRA so the agree button can pass it on.
     */
    public static void intentInto(Activity activity, boolean isFrist) {
        Intent intent = new Intent(activity, ApplyO2ExperienceDivisionNoticActivity.class);
        intent.putExtra(EXTRA, isFrist);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_apply_o2_ed_notice);
        setTitle("体验师注意事项");
        WebView webView = (WebView) findViewById(R.id.wv_notice);
        webView.loadUrl(Constants.Url.EXPERIENCE_DIVISION_ATTENTIONS);

        Button btnAgree = (Button) findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the extra, as when started other than by intentInto, the flag defaults
                // to true.
                WriteApplyInfoActivity.intentInto(ApplyO2ExperienceDivisionNoticActivity.this,
                        getIntent().getBooleanExtra(EXTRA, true));
                // Finishing removes the notes from the back stack, so Back from the form does not
                // return here.
                finish();
            }
        });
    }
}
