/*
 * Builds a navigation tab that shows a looping banner carousel, two tabbed pagers and a horizontal
 * list of recommended entries with follow buttons. onViewCreated calls init, which wires the views
 * and immediately fires the banner and recommendation requests. setListener then attaches the two
 * "see all" navigation clicks. Banner auto-scroll starts in onResume and stops in onPause and
 * onDestroy. The report pager is kept in a static field, so setReportPager can switch its page
 * from outside this fragment instance.
 */
package com.bridalia.o2bra.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Banner;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.experienceDivision.ChoiceExperienceDivisionActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.GirlActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.RecommentEdAdapter;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.base.OnLikeClickListener;
import com.bridalia.o2bra.ui.adapter.tabs.TabPagerAdapter;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabFragment;
import com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision.FilterBraCupFragment;
import com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision.FilterSceneFragment;
import com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision.TabReportFragment;
import com.bridalia.o2bra.ui.widget.LoopBannerView;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

/**
 * 功能描述：
 * 体验部
 */
public class ExperienceDivisionFragment extends BaseNavigationTabFragment implements View.OnClickListener {
    public final static String TAG = "ExperienceDivisionFragment";

    /**
     * Tag for the banner request, the only request in this class that gets a tag, so onDestroy can
     * cancel it.
     */
    private final static String REQUEST_GET_BANNER = TAG + ":request_get_banner";


    private RelativeLayout rlLookAllBanner;

    private LoopBannerView loopBannerView;

    private TabLayout tabFilter, tabReport;
    /**
     * Static, and reassigned by every init call, so it refers to the pager of the most recently
     * created view. It stays null until the first view exists.
     */
    public static ViewPager vpReport;
    private ViewPager vpFilter;
    private TabPagerAdapter filterAdapter, reportAdapter;
    private FragmentManager mFragmentManager;

    /**
     * Display options shared by every banner image: the view is cleared before loading, images are
     * cached in memory and on disk, and EXIF data is taken into account.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    private RecyclerView rvRecomment;
    private RecommentEdAdapter recommentEdAdapter;
    private TextView tvLookAllGirl;


    public static BaseNavigationTabFragment newInstance() {
        return new ExperienceDivisionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_experience_division, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        init(view);
        setListener();
    }

    private void init(View view) {
        setTitle(getString(R.string.nav_tab_experience_division));
        setMenuHide(false);
        setSearchShopping(view);

        rlLookAllBanner = (RelativeLayout) view.findViewById(R.id.rl_look_all_banner);
        loopBannerView = (LoopBannerView) view.findViewById(R.id.loopBannerView);
        tabFilter = (TabLayout) view.findViewById(R.id.filter_tab);
        tabReport = (TabLayout) view.findViewById(R.id.report_tab);
        vpFilter = (ViewPager) view.findViewById(R.id.vp_filter);
        vpReport = (ViewPager) view.findViewById(R.id.vp_report);
        tvLookAllGirl = (TextView) view.findViewById(R.id.tv_all_girl);

        mFragmentManager = getFragmentManager();
        filterAdapter = new TabPagerAdapter(mFragmentManager);
        reportAdapter = new TabPagerAdapter(mFragmentManager);

        // Tab titles follow the order of addFragment calls: the filter pager gets two pages and
        // the report pager gets one.
        filterAdapter.addFragment(FilterBraCupFragment.newInstance(), "罩杯");
        filterAdapter.addFragment(FilterSceneFragment.newInstance(), "场景");

        reportAdapter.addFragment(TabReportFragment.newInstance(), "全部");


        vpFilter.setAdapter(filterAdapter);
        vpReport.setAdapter(reportAdapter);
        // Builds each TabLayout's tabs from its pager's adapter titles, so this follows
        // setAdapter.
        tabFilter.setupWithViewPager(vpFilter);
        tabReport.setupWithViewPager(vpReport);

        rvRecomment = (RecyclerView) view.findViewById(R.id.rv_recommend);//小编推荐recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecomment.setLayoutManager(manager);

        recommentEdAdapter = new RecommentEdAdapter(getContext());
        recommentEdAdapter.setOnItemClickListener(new OnItemClickListener<GirlBean>() {
            @Override
            public void onItemClick(int position, GirlBean data, View view) {
                // The detail screen receives a User built only from the entry's id.
                UserDetailActivity.startActivity(getContext(), new User(data.getId()));
            }
        });
        recommentEdAdapter.setOnLikeClickListener(new OnLikeClickListener<GirlBean>() {
            @Override
            public void onLikeClick(int position, GirlBean data, View view) {
                // Nothing is sent unless isLogin() returns true. The clicked view is cast to
                // FollowButton, so the adapter has to pass that button as the view.
                if (isLogin())
                    like(data, (FollowButton) view);
            }
        });
        rvRecomment.setAdapter(recommentEdAdapter);

        // Both requests are sent again each time the view is created, and their callbacks fill the
        // views whenever the responses arrive.
        getBannerData();

        getRecommends();
    }

    private void setListener() {
        rlLookAllBanner.setOnClickListener(this);
        tvLookAllGirl.setOnClickListener(this);
    }

    /**
     * Depends on vpReport having been set by init, so it only works once a view of this fragment
     * exists.
     */
    public static void setReportPager(int childNum) {
        vpReport.setCurrentItem(childNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_look_all_banner: //全部节目单（图片配文那个地方）
                ChoiceExperienceDivisionActivity.start(getContext());
                break;
            case R.id.tv_all_girl: //全部女优
                GirlActivity.intentInto(getActivity(), false, true);
        }
    }

    public void getBannerData() {

        // An empty or missing banner list hides the carousel. A failure changes nothing, and the
        // carousel keeps whatever state it had.
        Request request = NetWorkApiManager.getInstance().getCurrencyBanners(0, new NetWorkApi.Callback<List<Banner>>() {
            @Override
            public void success(final List<Banner> result) {
                if (ListUtils.isEmpty(result)) {
                    loopBannerView.setVisibility(View.GONE);
                } else {
                    bindBannerData(result);
                }
            }

            @Override
            public void failure(Exception error) {

            }
        });
        request.setTag(REQUEST_GET_BANNER);
        VolleyRequestQueueManager.add(request);
    }

    private void bindBannerData(final List<Banner> banners) {
        // The callbacks close over the banners list, and each position they receive is used
        // directly as an index into it.
        loopBannerView.setDataBindingCallback(new LoopBannerView.DataBindingCallback() {
            @Override
            public void onItemClick(int position, View view) {
                String url = banners.get(position).getUrl();
                // URLs that StrUtils.isNullStr rejects are ignored, so tapping such a banner does
                // nothing.
                if (!StrUtils.isNullStr(url)) {
                    BaseUtils.statrUrl(url, getContext());
                }
            }

            @Override
            public void displayImage(int position, ImageView bannerView) {

                // Each banner's cover value is appended to a fixed base prefix to form the image
                // address.
                ImageLoader.getInstance().displayImage("http://media.example" + banners.get(position).getCover(), bannerView, mOptions);
            }
        });
        // Set after the callback so the carousel knows how many positions it may ask the callback
        // about.
        loopBannerView.setCount(banners.size());
    }


    @Override
    public void onResume() {
        // Scrolling restarts on every resume with a 3500 ms interval and is stopped in onPause, so
        // it only runs while the fragment is resumed.
        loopBannerView.startScllor(3500L);
        super.onResume();
    }

    @Override
    public void onPause() {
        loopBannerView.stopScllor();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stopped again here as well. Only the tagged banner request can be cancelled, so
        // recommendation and follow requests keep running.
        loopBannerView.stopScllor();
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_BANNER);
        super.onDestroy();
    }

    /**
     * 点赞 /取消点赞
     */
    private void like(final GirlBean data, final FollowButton followButton) {

        String follow_status = data.getFollow_status();
        String userId = "" + PreferencesUtil.getUserId(getContext());

        Request request = null;
        // A status of "1" or "3" counts as followed and sends a cancel. Any other value, including
        // "0", sends a follow.
        if (follow_status.equals("1") || follow_status.equals("3")) {// 取消点赞
            // The delete path is built from both ids. For example, user 42 and entry 7 give
            // "/users/42/follows/girls/7".
            request = NetWorkApiManager.getInstance().cancelFollow("/users/" + userId + "/follows/girls" + "/" + data.getId(), new NetWorkApi.Callback<String>() {
                @Override
                public void success(String result) {
                    data.setFollow_status("0");
                    followButton.setStatus(FollowButton.Status.FOLLOW);
                    // The callback may arrive after the fragment has left its activity, so toasts,
                    // which need resources, are shown only while getActivity() is non-null.
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.cancle_follow));
                    }
                }

                @Override
                public void failure(Exception error) {
                    error.printStackTrace();
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.follow_failure));
                    }
                }
            });
        } else {//点赞
            request = NetWorkApiManager.getInstance().addFollow("/users/" + userId + "/follows/girls", "girl", data.getId(), new NetWorkApi.Callback<FollowResultBean>() {
                @Override
                public void success(FollowResultBean result) {
                    // The returned status string is stored as is and parsed to an int for the
                    // button. A missing status is reported as a failure and leaves the model
                    // unchanged.
                    if (!StrUtils.isNullStr(result.follow_status)) {
                        data.setFollow_status(result.follow_status);
                        followButton.setStatus(Integer.parseInt(result.follow_status));
                        if (getActivity() != null) {
                            showToast(getResources().getString(R.string.follow_success));
                        }
                    } else if (getActivity() != null) {
                        showToast(getResources().getString(R.string.follow_failure));
                    }
                }

                @Override
                public void failure(Exception error) {
                    error.printStackTrace();
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.follow_failure));
                    }
                }
            });
        }
        // Both branches assign a request, so one is always queued here.
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 获取推荐小编
     */
    public void getRecommends() {
        Request request = NetWorkApiManager.getInstance().getRecommends(new NetWorkApi.Callback<List<GirlBean>>() {
            @Override
            public void success(List<GirlBean> result) {
                // A null or empty result leaves the adapter's current list as it is.
                if (!ListUtils.isEmpty(result)) {
                    recommentEdAdapter.setList(result);
                }
            }

            @Override
            public void failure(Exception exception) {
                exception.printStackTrace();
            }
        });
        VolleyRequestQueueManager.add(request);
    }
}
