/*
 * Three-tab purchase guide screen. Each of tv_purchase_1 to tv_purchase_3 is paired with one panel
 * and one text view. A click first resets all three tabs to their unselected look through
 * highlightTab. It then gives the clicked tab its selected drawable and background, and shows only
 * its own panel and text while hiding the other two of each. img_btn_back finishes the screen.
 */
package com.bridalia.o2bra.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.R;

public class BannerActivity extends BaseActivity {
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    private TextView textFirst;
    private TextView textThird;
    private TextView textSecond;
    private LinearLayout panelThird;
    private LinearLayout panelFirst;
    private LinearLayout panelSecond;

    /**
     * Puts every tab back to its unselected state, then gives only tabView the title color.
     * Callers must still set the selected drawable and background, because this method has just
     * reset them to the unselected ones.
     */
    private void highlightTab(TextView tabView) {
        tabFirst.setTextColor(ColorBase.TEXT_BG_BANNER);
        tabSecond.setTextColor(ColorBase.TEXT_BG_BANNER);
        tabThird.setTextColor(ColorBase.TEXT_BG_BANNER);

        tabFirst.setCompoundDrawablesWithIntrinsicBounds(0, 2130838100, 0, 0);
        tabSecond.setCompoundDrawablesWithIntrinsicBounds(0, 2130838105, 0, 0);
        tabThird.setCompoundDrawablesWithIntrinsicBounds(0, 2130838119, 0, 0);

        tabFirst.setBackgroundResource(2130838256);
        // The middle tab uses its own pair of background resources, distinct from the two outer
        // tabs, both here and in its selected state in onClick.
        tabSecond.setBackgroundResource(2130838247);
        tabThird.setBackgroundResource(2130838256);

        tabView.setTextColor(ColorBase.TEXT_BG_BANNER_TITLE);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_banner_tabs);
        setTitleContent(2130837634, "\u5185\u8863\u8D2D\u4E70\u8BF4\u660E", 8);
    }

    @Override
    protected void initView() {
        tabFirst = (TextView) findViewById(R.id.tv_purchase_1);
        tabSecond = (TextView) findViewById(R.id.tv_purchase_2);
        tabThird = (TextView) findViewById(R.id.tv_purchase_3);
        panelThird = (LinearLayout) findViewById(R.id.panel_3);
        panelFirst = (LinearLayout) findViewById(R.id.pannel_1);
        panelSecond = (LinearLayout) findViewById(R.id.panel_2);
        textSecond = (TextView) findViewById(R.id.tv_2);
        textFirst = (TextView) findViewById(R.id.tv_1);
        textThird = (TextView) findViewById(R.id.tv_3);
        textFirst.setTypeface(getTypeface());
        textSecond.setTypeface(getTypeface());
        textThird.setTypeface(getTypeface());
    }

    @Override
    public void onClick(View view) {
        // Each tab case keeps one rule: afterwards exactly one panel and one text view are
        // visible, the ones matching the clicked tab. A new tab would need its panel and text
        // handled in all three cases.
        switch (view.getId()) {
            case R.id.tv_purchase_1:
                highlightTab(tabFirst);
                // This overrides the unselected drawable that highlightTab just set, so the line
                // must stay after that call.
                tabFirst.setCompoundDrawablesWithIntrinsicBounds(0, 2130838099, 0, 0);
                panelThird.setVisibility(View.GONE);
                panelFirst.setVisibility(View.VISIBLE);
                panelSecond.setVisibility(View.GONE);
                tabFirst.setBackgroundResource(2130838257);
                textFirst.setVisibility(View.VISIBLE);
                textThird.setVisibility(View.GONE);
                textSecond.setVisibility(View.GONE);
                break;
            case R.id.tv_purchase_2:
                highlightTab(tabSecond);
                tabSecond.setCompoundDrawablesWithIntrinsicBounds(0, 2130838104, 0, 0);
                panelFirst.setVisibility(View.GONE);
                panelThird.setVisibility(View.GONE);
                panelSecond.setVisibility(View.VISIBLE);
                tabSecond.setBackgroundResource(2130838248);
                textFirst.setVisibility(View.GONE);
                textSecond.setVisibility(View.VISIBLE);
                textThird.setVisibility(View.GONE);
                break;
            case R.id.tv_purchase_3:
                highlightTab(tabThird);
                panelThird.setVisibility(View.VISIBLE);
                panelFirst.setVisibility(View.GONE);
                panelSecond.setVisibility(View.GONE);
                // Within a case the order of these lines does not matter, as long as highlightTab
                // runs first.
                tabThird.setCompoundDrawablesWithIntrinsicBounds(0, 2130838118, 0, 0);
                tabThird.setBackgroundResource(2130838257);
                textFirst.setVisibility(View.GONE);
                textThird.setVisibility(View.VISIBLE);
                textSecond.setVisibility(View.GONE);
                break;
            case R.id.img_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void setListeners() {
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);

        // These lines rely on initView having already filled the tab fields, as do the listener
        // lines above.
        tabFirst.setTypeface(getTypeface());
        tabSecond.setTypeface(getTypeface());
        tabThird.setTypeface(getTypeface());
    }
}
