/*
 * Shows one try-on report division card: a circular avatar, the division name, a summary line and
 * a follow button. bindData fills these from a LookbookDivision and wires the button, which
 * follows or unfollows through Volley requests against the logged-in user's follow list.
 * followStatus mirrors the button and decides which request a tap sends; after binding, it changes
 * only on server results. A tap while logged out opens the login screen instead.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.LookbookDivision;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.T;

/**
 * 功能:发现试穿报告View
 */
public class ExperienceDivisionView extends LinearLayout {

    private CircleImageView ivPicture;
    private TextView tvName;
    private TextView tvContent;
    private FollowButton ivFollow;
    private DisplayImageOptions mOptions;
    private RelevantDivisionClikcListener mRelevantProductViewClikcListener;
    /**
     * Current follow state of the shown user; the click handler treats 1 and 3 as followed, and 0
     * is set after an unfollow or when the division carries no status.
     */
    private int followStatus;
    private Context context;
    /**
     * Request code passed when the login screen is started for a result.
     */
    private static final int REQUEST_CODE = 100;


    public ExperienceDivisionView(Context context) {
        this(context, null);
    }

    public ExperienceDivisionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperienceDivisionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_experience_division, this, true);

        ivPicture = (CircleImageView) findViewById(R.id.iv_product);
        ivFollow = (FollowButton) findViewById(R.id.follow_button);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_name_content);

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)//为真时	显示默认图标在加载之前
                .build();
    }

    public void bindData(final LookbookDivision lookbookDivision) {
        tvName.setText(!TextUtils.isEmpty(lookbookDivision.name) ? lookbookDivision.name : "");
        // For size 75B and 12 reports the summary reads "#75B  #12报告", with two spaces before the
        // second hash.
        tvContent.setText("#" + lookbookDivision.size + "  #" + lookbookDivision.report_count + "报告");
        // With no status from the server the button shows the follow state and followStatus resets
        // to 0, so a tap sends a follow request.
        if (StrUtils.isNullStr(lookbookDivision.follow_status)) {
            ivFollow.setStatus(FollowButton.Status.FOLLOW);
            followStatus = 0;
        } else {
            ivFollow.setStatus(lookbookDivision.follow_status);
            followStatus = lookbookDivision.follow_status;
        }
        // The avatar field holds a path that is appended to a fixed image host prefix.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + lookbookDivision.avatar, ivPicture, mOptions);
        ivFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means this view must be created with an Activity context. When not
                // logged in nothing is sent, because isLogin has already opened the login screen.
                if (isLogin((Activity) context)) {
                    // 1 和 3 为已关注状态
                    if (followStatus == 1 || followStatus == 3) {
                        cancleFollow(lookbookDivision.user_id);
                    } else {
                        addFollow(lookbookDivision.user_id);
                    }
                }
            }
        });
    }

    //判断用户是否登录
    protected boolean isLogin(Activity activity) {

        // Login state comes from stored preferences; a false result has already started
        // LoginRegistActivity for a result with REQUEST_CODE, so the caller should do nothing
        // more.
        if (PreferencesUtil.getLogin(activity)) {
            return true;
        } else {

            Intent i = new Intent(activity, LoginRegistActivity.class);
            activity.startActivityForResult(i, REQUEST_CODE);
            return false;
        }
    }

    public void setOnItemClickListener(RelevantDivisionClikcListener listener) {
        mRelevantProductViewClikcListener = listener;
    }

    /**
     * Both follow and unfollow requests carry this class object as their Volley tag, so they can
     * be cancelled together by tag.
     */
    private static final Object REQUEST_CANCLE_FOLLOW = ExperienceDivisionView.class;

    private void addFollow(final String userId) {
        // The follow list path is built from the logged-in user's id, as in
        // /users/42/follows/users, and the target id is sent with the type "user".
        String url = "/users/" + PreferencesUtil.getUserId(App.getInstance().getApplicationContext()) + "/follows/users";
        Request request = NetWorkApiManager.getInstance().addFollow(url, "user", userId, new NetWorkApi.Callback<FollowResultBean>() {
            @Override
            public void success(FollowResultBean bean) {
                // The status in the response is parsed to an int and becomes the new followStatus;
                // an empty status is reported as a failure and leaves the state as it was.
                if (!StrUtils.isNullStr(bean.follow_status)) {
                    followStatus = Integer.parseInt(bean.follow_status);
                    ivFollow.setStatus(followStatus);
                    T.getInstance().showToast(getResources().getString(R.string.follow_success));
                } else {
                    T.getInstance().showToast(getResources().getString(R.string.follow_failure));
                }
            }

            @Override
            public void failure(Exception e) {
                T.getInstance().showToast(getResources().getString(R.string.follow_failure));
            }
        });
        request.setTag(REQUEST_CANCLE_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    private void cancleFollow(final String userId) {
        // Unfollow addresses the target directly, as in /users/42/follows/users/7; success sets
        // followStatus to 0 locally without reading the response.
        String url = "/users/" + PreferencesUtil.getUserId(App.getInstance().getApplicationContext()) + "/follows/users/" + userId;

        Request request = NetWorkApiManager.getInstance().cancelFollow(url, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                T.getInstance().showToast(getResources().getString(R.string.cancle_follow));
                followStatus = 0;
                ivFollow.setStatus(followStatus);
            }

            @Override
            public void failure(Exception e) {
                T.getInstance().showToast(getResources().getString(R.string.cancle_failure));
            }
        });
        request.setTag(REQUEST_CANCLE_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    public interface RelevantDivisionClikcListener {
        void onFollow(LookbookDivision data, int position);
    }
}
