/*
 * Lets the user pick one of three image-quality modes, stored as a label string through
 * HXPreferenceUtils setNetWorkImg. Each option is a clickable row with a framed box, a check-mark
 * image and label text. init wires the rows and highlights the saved mode; a click highlights the
 * new mode and saves its label. setBgClick is the one place that maps a label to the highlighted
 * state, so the labels it compares must match the ones onClick saves.
 */
package com.bridalia.o2bra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.FontTextView;

public class ImgSettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * These are the clickable rows for the three modes: onClick pairs Qie with 智能切换, Pu with 普清
     * and Yuan with 原图.
     */
    private LinearLayout linearLayoutQie;
    private LinearLayout linearLayoutPu;
    private LinearLayout linearLayoutYuan;

    private FrameLayout frameLayoutQie;
    private FrameLayout frameLayoutPu;
    private FrameLayout frameLayoutYuan;

    private ImageView imageViewQie;
    private ImageView imageViewPu;
    private ImageView imageViewYuan;

    /**
     * The Qie option has two label views, which are always recoloured together; the other options
     * have one each.
     */
    private FontTextView fontTextViewQie1;
    private FontTextView fontTextViewQie2;
    private FontTextView fontTextViewPu;
    private FontTextView fontTextViewYuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_setting);
        setTitle("图片质量");
        init();
    }


    private void init() {
        linearLayoutQie = (LinearLayout) findViewById(R.id.img_setting_linear_qie);
        linearLayoutPu = (LinearLayout) findViewById(R.id.img_setting_linear_pu);
        linearLayoutYuan = (LinearLayout) findViewById(R.id.img_setting_linear_yuan);

        frameLayoutQie = (FrameLayout) findViewById(R.id.frame_qie);
        frameLayoutPu = (FrameLayout) findViewById(R.id.frame_pu);
        frameLayoutYuan = (FrameLayout) findViewById(R.id.frame_yuan);

        imageViewQie = (ImageView) findViewById(R.id.iv_click_qie);
        imageViewPu = (ImageView) findViewById(R.id.iv_click_pu);
        imageViewYuan = (ImageView) findViewById(R.id.iv_click_yuan);

        fontTextViewQie1 = (FontTextView) findViewById(R.id.font_qie1);
        fontTextViewQie2 = (FontTextView) findViewById(R.id.font_qie2);
        fontTextViewPu = (FontTextView) findViewById(R.id.font_pu1);
        fontTextViewYuan = (FontTextView) findViewById(R.id.font_yuan1);

        linearLayoutQie.setOnClickListener(this);
        linearLayoutPu.setOnClickListener(this);
        linearLayoutYuan.setOnClickListener(this);


        // Restores the saved choice; a value that matches none of the three labels leaves the
        // layout's initial appearance unchanged.
        setBgClick(HXPreferenceUtils.getInstance().getNetWorkImg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting_linear_qie:
                // The highlight is applied before the label is saved; both use the same literal,
                // which setBgClick must also recognise.
                setBgClick("智能切换");
                HXPreferenceUtils.getInstance().setNetWorkImg("智能切换");
                break;
            case R.id.img_setting_linear_pu:
                setBgClick("普清");
                HXPreferenceUtils.getInstance().setNetWorkImg("普清");
                break;
            case R.id.img_setting_linear_yuan:
                setBgClick("原图");
                HXPreferenceUtils.getInstance().setNetWorkImg("原图");
                break;
        }
    }

    /**
     * 根据图片质量设置选中状态
     */
    private void setBgClick(String bg) {
        // Each branch sets all three options, not just the chosen one. The chosen frame gets
        // img_loding_setting, its check image becomes VISIBLE and its text takes
        // color_bg_feed_back_camera. The other two get the no_click background, GONE and
        // color_bottom_bar_left. For example, "普清" highlights only the Pu row, and any other
        // string changes nothing.
        if ("智能切换".equals(bg)) {
            frameLayoutQie.setBackgroundResource(R.drawable.img_loding_setting);
            frameLayoutPu.setBackgroundResource(R.drawable.img_loding_setting_no_click);
            frameLayoutYuan.setBackgroundResource(R.drawable.img_loding_setting_no_click);

            imageViewQie.setVisibility(View.VISIBLE);
            imageViewPu.setVisibility(View.GONE);
            imageViewYuan.setVisibility(View.GONE);

            fontTextViewQie1.setTextColor(getResources().getColor(R.color.color_bg_feed_back_camera));
            fontTextViewQie2.setTextColor(getResources().getColor(R.color.color_bg_feed_back_camera));
            fontTextViewPu.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
            fontTextViewYuan.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
        } else if ("普清".equals(bg)) {
            frameLayoutPu.setBackgroundResource(R.drawable.img_loding_setting);
            frameLayoutQie.setBackgroundResource(R.drawable.img_loding_setting_no_click);
            frameLayoutYuan.setBackgroundResource(R.drawable.img_loding_setting_no_click);

            imageViewQie.setVisibility(View.GONE);
            imageViewPu.setVisibility(View.VISIBLE);
            imageViewYuan.setVisibility(View.GONE);

            fontTextViewQie1.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
            fontTextViewQie2.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
            fontTextViewPu.setTextColor(getResources().getColor(R.color.color_bg_feed_back_camera));
            fontTextViewYuan.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
        } else if ("原图".equals(bg)) {
            frameLayoutYuan.setBackgroundResource(R.drawable.img_loding_setting);
            frameLayoutQie.setBackgroundResource(R.drawable.img_loding_setting_no_click);
            frameLayoutPu.setBackgroundResource(R.drawable.img_loding_setting_no_click);

            imageViewQie.setVisibility(View.GONE);
            imageViewPu.setVisibility(View.GONE);
            imageViewYuan.setVisibility(View.VISIBLE);

            fontTextViewQie1.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
            fontTextViewQie2.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
            fontTextViewPu.setTextColor(getResources().getColor(R.color.color_bottom_bar_left));
            fontTextViewYuan.setTextColor(getResources().getColor(R.color.color_bg_feed_back_camera));
        }
    }

}
