/*
 * Builds the user's own hub screen. onViewCreated finds the views and routes every row's tap to
 * onClick. onResume shows the name and avatar stored in preferences until a profile has been
 * fetched, then requests the profile again over Volley. A successful response is kept in mUser and
 * written into the name, avatar and count views by setUserInfo; the avatar tap needs that kept
 * profile. The request carries a tag so onDestroyView can cancel it while it is still pending.
 */
package com.bridalia.o2bra.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.RecommendBrandActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceHomeActivity;
import com.bridalia.o2bra.ui.activity.user.MyCollectionActivity;
import com.bridalia.o2bra.ui.activity.user.MyCouponActivity;
import com.bridalia.o2bra.ui.activity.user.MyExperienceReportActivity;
import com.bridalia.o2bra.ui.activity.user.MyFundActivity;
import com.bridalia.o2bra.ui.activity.user.MyIntegralActivity;
import com.bridalia.o2bra.ui.activity.user.MyOrderActivity;
import com.bridalia.o2bra.ui.activity.user.MyTopicActivity;
import com.bridalia.o2bra.ui.activity.user.PersonalSettingsActivity;
import com.bridalia.o2bra.ui.activity.user.UserShowActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabFragment;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;

/**
 * "Me" tab of the main navigation: the signed-in user's name and avatar over one row for each of
 * the user's own screens (orders, coupons, fund, points, favourites, brands, topics, experience reports,
 * the experience division, settings). The header opens the user's own profile page. The stored
 * name and avatar show at once; the user's profile is fetched each time the tab resumes and fills
 * the counts.
 */
public class MeNavTabFragment extends BaseNavigationTabFragment implements View.OnClickListener {

    public final static String TAG = "MeNavTabFragment";
    /**
     * Tag on every profile request, used by onDestroyView to cancel any that are still queued or
     * running.
     */
    private static final String REQUEST_GET_USER_INFO = TAG + ":request_get_user_info";

    public static BaseFragment newInstance() {
        return new MeNavTabFragment();
    }

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvOrder;
    private TextView tvCoupon;
    private TextView tvFund;
    private TextView tvIntegral;
    private TextView tvCollection;
    private TextView tvTopic;
    private TextView tvReport;

    /** The profile of the signed-in user, null until it has been fetched. */
    private User mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_nav_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.nav_tab_me));
        setMenuHide(false);
        setSearchShopping(view);

        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        tvFund = (TextView) view.findViewById(R.id.tv_fund);
        tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        tvCollection = (TextView) view.findViewById(R.id.tv_collection);
        tvTopic = (TextView) view.findViewById(R.id.tv_topic);
        tvReport = (TextView) view.findViewById(R.id.tv_report);

        // All taps go to onClick, which tells the rows apart by view id.
        view.findViewById(R.id.avatar_container).setOnClickListener(this);
        view.findViewById(R.id.ll_order).setOnClickListener(this);
        view.findViewById(R.id.ll_coupon).setOnClickListener(this);
        view.findViewById(R.id.ll_fund).setOnClickListener(this);
        view.findViewById(R.id.ll_integral).setOnClickListener(this);
        view.findViewById(R.id.ll_collection).setOnClickListener(this);
        view.findViewById(R.id.ll_brand).setOnClickListener(this);
        view.findViewById(R.id.ll_topic).setOnClickListener(this);
        view.findViewById(R.id.ll_report).setOnClickListener(this);
        view.findViewById(R.id.ll_experience).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Index 0 is the stored name and index 1 the stored avatar.
        ArrayList<String> userInfo = PreferencesUtil.getUserInfo(getActivity());
        // Once a profile has been fetched the stored values are skipped; the request below
        // refreshes the views either way.
        if (mUser == null) {
            tvName.setText(userInfo.get(0));
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(userInfo.get(1)), ivAvatar, ImageDisplayUtils.AVATAR);
        }
        // Runs on each resume, so returning from a child screen such as orders or coupons re-reads
        // the counts.
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a profile request still pending when the views go away.
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_USER_INFO);
    }

    private void getUserInfo() {
        // The stored user id goes into the request as text.
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        com.android.volley.Request request = NetWorkApiManager.getInstance().getUserInfo(userId, new NetWorkApi.Callback<User>() {
            @Override
            public void success(User user) {
                // A null user leaves the views as they are, and a null getView() means the views
                // were destroyed, so nothing is written.
                if (user == null || getView() == null) {
                    return;
                }
                // Kept in the fragment, so later resumes skip the stored name and avatar.
                mUser = user;
                setUserInfo(user);
            }

            @Override
            public void failure(Exception e) {
                // A failed request only logs; the views keep the stored or last fetched values,
                // and the next resume tries again.
                e.printStackTrace();
            }
        });
        request.setTag(REQUEST_GET_USER_INFO);
        VolleyRequestQueueManager.add(request);
    }

    private void setUserInfo(User user) {
        // An empty fetched name keeps the name already shown, such as the stored one; the avatar,
        // by contrast, is always redisplayed from the fetched value.
        if (!StrUtils.isNullStr(user.getName())) {
            tvName.setText(user.getName());
        }
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivAvatar, ImageDisplayUtils.AVATAR);
        // Each count goes through count(), so a missing value shows as 0 rather than an empty
        // line.
        tvOrder.setText(count(user.getOrdersCount()));
        tvCoupon.setText(count(user.getCouponsCount()));
        tvFund.setText(count(user.getFund()));
        tvIntegral.setText(count(user.getPoints()));
        tvCollection.setText(count(user.getProductLikesCount()));
        tvTopic.setText(count(user.getCommentsCount()));
        tvReport.setText(count(user.getMyReportsCount()));
    }

    /**
     * Falls back to "0" whenever StrUtils.isNullStr flags the value, and otherwise passes the
     * server's text through unchanged, with no number parsing.
     */
    private static String count(String value) {
        return StrUtils.isNullStr(value) ? "0" : value;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by the ids wired in onViewCreated; screens open either through their
        // own static helpers or through a plain Intent.
        switch (v.getId()) {
            case R.id.avatar_container:
                // The own profile page needs the fetched profile.
                if (mUser != null) {
                    UserShowActivity.intentInto(getActivity(), mUser);
                }
                break;
            case R.id.ll_order:
                MyOrderActivity.intentInto(getActivity());
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.ll_fund:
                MyFundActivity.intentInto(getActivity());
                break;
            case R.id.ll_integral:
                MyIntegralActivity.intentInto(getActivity());
                break;
            case R.id.ll_collection:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.ll_brand:
                RecommendBrandActivity.intenInto(getActivity());
                break;
            case R.id.ll_topic:
                MyTopicActivity.intenInto(getActivity());
                break;
            case R.id.ll_report:
                startActivity(new Intent(getActivity(), MyExperienceReportActivity.class));
                break;
            case R.id.ll_experience:
                ExperienceHomeActivity.start(getActivity());
                break;
            case R.id.tv_setting:
                PersonalSettingsActivity.intentInto(getActivity());
                break;
            default:
                break;
        }
    }
}
