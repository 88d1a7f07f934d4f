/*
 * Shows the details of one try-on report, fetched by the id passed in the launching intent. The
 * report fills the size fields, the author row, a list of product rows and a strip of photo
 * thumbnails; tapping a thumbnail opens a full-screen ViewPager over the same URL list, and back
 * closes it first. Clicks are handled in one onClick: like or unlike (posts or deletes a like,
 * depending on isLike), a share popup, opening the author's profile, and, after a login check, the
 * order list. Both network requests carry tags so onDestroy can cancel them.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.user.MyOrderActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.ImagePagerAdapter;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.WordView;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 试穿报告详情
 */
public class ExperienceReportDetailsActivity extends BaseToolBarActivity {

    private static final String TAG = "ExperienceReportDetailsActivity";

    /**
     * Tag for the like and unlike requests; onDestroy cancels every request with this tag.
     */
    private static final String REQUEST_FOLLOW = TAG + ":request_add_follow";
    /**
     * Tag for the report fetch; onDestroy cancels it as well.
     */
    private static final String REQUEST_GET_DATA = TAG + ":request_get_data";

    private static final String EXTRA_ID = "extra_id";

    private ReportBean bean;
    private String id;
    private ViewPager viewPager;
    private TextView tvUpValue, tvDownValue, tvBraSize, tvReportDetails, tvName;
    private LinearLayout llImgs, llOrder, llUserInfo, llUploadReport;
    private LoadFrameLayout loadFrameLayout;
    private FrameLayout frameLayout;
    private MyPopWindow popWindow;

    private ImagePagerAdapter adapter;
    private CircleImageView ivAvatar;

    /**
     * Callers must use this so that findViews can read the report id from EXTRA_ID.
     */
    public static void intentInto(Context context, String id) {
        Intent intent = new Intent(context, ExperienceReportDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_experience_report_details);
        id = getIntent().getStringExtra(EXTRA_ID);

    }

    @Override
    protected void initView() {
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        llImgs = (LinearLayout) findViewById(R.id.ll_img);
        llOrder = (LinearLayout) findViewById(R.id.ll_order);
        tvUpValue = (TextView) findViewById(R.id.tv_up_value);
        tvDownValue = (TextView) findViewById(R.id.tv_down_value);
        tvBraSize = (TextView) findViewById(R.id.tv_bra_size_value);
        tvReportDetails = (TextView) findViewById(R.id.tv_report_details);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        llUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
        llUploadReport = (LinearLayout) findViewById(R.id.ll_upload_report);
        frameLayout = (FrameLayout) findViewById(R.id.frame);
        tvReportDetails.setTypeface(getTypeface());
        // On a new instance bean is still null, so the report is fetched, and getData's success
        // path calls setConten.
        if (bean != null)
            setConten();
        else
            getData();
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        toolbar.setTitle("内衣体验报告");
        initShare(toolbar);
    }

    /**
     * Mirrors whether the current user has liked the report; onClick uses it to choose between
     * deleting and posting a like, and only a successful response flips it.
     */
    private boolean isLike = false;

    /**
     * Fills every view from bean, so it must run after a successful fetch. Missing sizes show "-",
     * while missing content or name show an empty text.
     */
    private void setConten() {
        if (StrUtils.isNullStr(bean.getTop_size()))
            tvUpValue.setText("-");
        else
            tvUpValue.setText(bean.getTop_size());
        if (StrUtils.isNullStr(bean.getBottom_size()))
            tvDownValue.setText("-");
        else
            tvDownValue.setText(bean.getBottom_size());
        if (StrUtils.isNullStr(bean.getCup()))
            tvBraSize.setText("-");
        else
            tvBraSize.setText(bean.getCup());
        if (StrUtils.isNullStr(bean.getContent()))
            tvReportDetails.setText("");
        else
            tvReportDetails.setText(bean.getContent());
        if (StrUtils.isNullStr(bean.getUser().getName()))
            tvName.setText("");
        else
            tvName.setText(bean.getUser().getName());
        if (StrUtils.isNullStr(bean.is_liked())) {
            ivLike.setSelected(false);
        } else {
            isLike = bean.is_liked();
            ivLike.setSelected(bean.is_liked());
        }
        // Starred reports hide the upload-report entry; otherwise its visibility is left as the
        // layout sets it.
        if (bean.is_star)
            llUploadReport.setVisibility(View.GONE);
        // Avatar paths are relative, so the image host prefix is added before loading.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + bean.getUser().getAvatar(), ivAvatar);
        setProduct();
        setPicture();
    }

    /**
     * Inflates one row per product and appends it to llOrder without clearing it. Each row shows
     * the product title, the report's size value and the product's front image.
     */
    private void setProduct() {
        for (int i = 0; i < bean.getProducts().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_write_report_product, null);
            ImageView ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_order_title);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
            tvTitle.setText(bean.getProducts().get(i).getTitle());
            tvPrice.setText(bean.getSize());
            ImageLoader.getInstance().displayImage("http://img.shop.example" + bean.getProducts().get(i).getFront(), ivProduct);
            llOrder.addView(view);
        }
    }

    /**
     * Same order as the thumbnails, so a thumbnail's index is also its page index in the pager.
     */
    private List<String> listUrls;

    /**
     * Adds one WordView thumbnail per picture and collects the URLs in listUrls. For example,
     * tapping the third thumbnail (index 2) makes the pager visible and moves it to page 2. The
     * adapter is built only after the loop, so it sees the full list.
     */
    protected void setPicture() {
        listUrls = new ArrayList<>();
        for (int i = 0; i < bean.getPictures().size(); i++) {
            final String url = bean.getPictures().get(i).getImage_url();
            WordView view = new WordView(this);
            view.bindData("", url);
            listUrls.add(url);
            llImgs.addView(view);
            // A final copy of the loop counter, so each listener keeps its own position.
            final int index = i;
            view.setOnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(index);
                }
            });
        }
        adapter = new ImagePagerAdapter(listUrls, viewPager);
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the loading view, then either shows content and calls setConten, or shows the empty
     * view when the response is empty or the request fails.
     */
    private void getData() {
        loadFrameLayout.showLoadingView();
        Request request = NetWorkApiManager.getInstance().getExperienceReportData(id, new NetWorkApi.Callback<ReportBean>() {
            @Override
            public void success(ReportBean model) {
                if (StrUtils.isNullStr(model)) {
                    loadFrameLayout.showEmptyView();
                } else {
                    loadFrameLayout.showContentView();
                    bean = model;
                    setConten();
                }
            }

            @Override
            public void failure(Exception e) {
                loadFrameLayout.showEmptyView();
            }
        });
        // The tag lets onDestroy cancel this request if the screen closes before the response
        // arrives.
        request.setTag(REQUEST_GET_DATA);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void setListeners() {
        // Sends these two rows to this activity's onClick.
        llUserInfo.setOnClickListener(this);
        llUploadReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Needs a logged-in user and a loaded report; without login, isLogin is called instead
            // of sending a request.
            case R.id.iv_like:
                Request request;
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    if (bean == null)
                        return;
                    // isLike decides the request: if it is true the like is deleted, otherwise one
                    // is posted. The user id is sent as a string.
                    if (isLike) {
                        request = NetWorkApiManager.getInstance().deleteUserExperienceReportLike(bean.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {

                            @Override
                            public void success(String model) {
                                isLike = false;
                                // The like icon changes only after the server confirms; on failure
                                // a toast is shown and isLike stays as it was.
                                selectLike(true, false);
                            }

                            @Override
                            public void failure(Exception e) {
                                showToast(getString(R.string.actions_failure));
                            }
                        });
                    } else {
                        request = NetWorkApiManager.getInstance().postUserExperienceReportLike(bean.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                            @Override
                            public void success(String model) {
                                isLike = true;
                                selectLike(true, true);
                            }

                            @Override
                            public void failure(Exception e) {
                                showToast(getString(R.string.actions_failure));
                            }
                        });
                    }
                    if (request != null) {
                        request.setTag(REQUEST_FOLLOW);
                        VolleyRequestQueueManager.add(request);
                    }
                } else
                    isLogin(this);
                break;
            // Sharing needs the loaded report, since the title, content and link all come from
            // bean.
            case R.id.iv_share:
                if (bean == null)
                    return;
                popWindow = new MyPopWindow(this, R.layout.share_pop, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StrUtils.isNullStr(bean))
                            return;
                        ShareManager manager = ShareManager.getInstance(ExperienceReportDetailsActivity.this);
                        // The title is the author's name followed by a fixed suffix, and the
                        // content is the report text.
                        String title = bean.getUser().getName() + "的氧气内衣体验报告";
                        String content = bean.getContent();
                        // The share image comes from the first photo, passed through
                        // ImageUtils.judgeUrl. Without photos it is the first product's front
                        // image with the host prefix, and with neither it is an empty string.
                        String url = !ListUtils.isEmpty(bean.getPictures()) ? ImageUtils.judgeUrl(bean.getPictures().get(0).getImage_url())
                                : ListUtils.isEmpty(bean.getProducts()) ? "" : "http://img.shop.example" + bean.getProducts().get(0).getFront();
                        switch (v.getId()) {
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                // The link is the report's page, built from its id; "pages/index"
                                // is passed to shareWX as an extra argument.
                                manager.shareWX("https://api.shop.example/experience_reports/" + bean.getId(), url, title, content, "pages/index");
                                break;
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                manager.shareFriend("https://api.shop.example/experience_reports/" + bean.getId(), url, title, content);
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
                // The popup is anchored at the bottom centre of the root frame.
                popWindow.showAtLocation(frameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_user_info:
                UserDetailActivity.startActivity(this, bean.getUser());
                break;
            case R.id.ll_upload_report:
                // Opens the user's orders only when isLogin reports a logged-in user.
                if (isLogin(this)) {
                    MyOrderActivity.intentInto(this);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the full-screen pager is open, back hides it instead of closing the activity.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both tags keeps pending callbacks from touching views after the activity is
        // destroyed.
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_DATA);
        super.onDestroy();
    }
}
