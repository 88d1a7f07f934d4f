/*
 * Renders a notice that a user saved one of the reader's experience reports. It shows the actor,
 * the time, the report text, the report's save and view counts, the actor's avatar and the report
 * image. The constructor inflates the layout and caches the child views. The click setters attach
 * the caller's listeners, and bindData fills the views from the record's user and report.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ImageUtils;

public class NewsLikeExperienceReportView extends NewsView {
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContnt;
    private ImageView ivUser;
    private ImageView ivReport;
    private TextView tvLikeCount;
    private TextView tvLikeReply;
    private LinearLayout linearExperience;

    public NewsLikeExperienceReportView(Context context) {
        this(context, null);
    }

    public NewsLikeExperienceReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot set to true places the layout under this view, so the lookups
     * below find its children.
     */
    public NewsLikeExperienceReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_experience_report, this, true);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvContnt = (TextView) findViewById(R.id.tvContnt);
        ivUser = (ImageView) findViewById(R.id.iv_user_avater);
        ivReport = (ImageView) findViewById(R.id.iv_Report);
        tvLikeCount = (TextView) findViewById(R.id.tvLikeCount);
        tvLikeReply = (TextView) findViewById(R.id.tvLikeReply);
        linearExperience = (LinearLayout) findViewById(R.id.linearExperience);
    }

    /**
     * The report block and its image share one listener, so a tap on either opens the same target.
     */
    public void setExperienceOnClickListener(OnClickListener listener) {
        linearExperience.setOnClickListener(listener);
        ivReport.setOnClickListener(listener);
    }


    public void setUserInfoOnClickListener(OnClickListener listener) {
        tvName.setOnClickListener(listener);
        ivUser.setOnClickListener(listener);
    }

    @Override
    public void bindData(FollwMe fm) {
        super.bindData(fm);
        // A null record leaves every view holding what it showed on its previous bind.
        if (fm != null) {
            tvTime.setText(fm.getCreated_at());
            User user = fm.getUser();
            ReportBean reportBean = fm.getReport();
            tvName.setText(Html.fromHtml("<font color='#617f57'>" + user.getName() + "</font><font color='#2d2d34'>  收藏了你的体验报告</font>"));
            String contnt = reportBean.getContent();
            tvContnt.setText(contnt);
            // The first counter shows likes_count with a save suffix, and the second shows
            // views_count with a view suffix.
            tvLikeCount.setText(reportBean.getLikes_count() + "收藏");
            tvLikeReply.setText(reportBean.getViews_count() + "浏览");
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivUser, mOptions);
            // The report's image path is appended to a fixed host prefix. The call passes no
            // mOptions, so this image uses the loader's default display options instead of the
            // avatar's placeholders.
            ImageLoader.getInstance().displayImage("http://img.example" + reportBean.getImage_url(), ivReport);
        }
    }
}
