package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.BaseUtils;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {
    private ImageView ivBg;
    private TextView tvVersionNum;

    /**
     * Static entry point so callers start this screen without building the Intent themselves.
     */
    public static void intentInto(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_click:
                DayInfoWebViewActivity.intenInto(this, "版权声明", Constants.Url.URL + "/pages/copyright");
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "关于氧气", 8);
        ivBg = (ImageView) findViewById(R.id.iv_about);
        tvVersionNum = (TextView) findViewById(R.id.tv_version_number);
        tvVersionNum.setTypeface(getTypeface());
        // Two spaces separate the product label from the version name that
        // BaseUtils.getVersionName returns for this context.
        tvVersionNum.setText("氧气O2Bra  " + BaseUtils.getVersionName(this));
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.jiemian, ivBg);

    }

    @Override
    protected void setListeners() {
        findViewById(R.id.iv_click).setOnClickListener(this);

    }


}
