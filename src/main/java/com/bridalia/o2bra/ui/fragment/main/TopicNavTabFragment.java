/*
 * Topic tab screen: a two-page ViewPager ("全部" and "关注") linked to a tab bar, plus a category menu
 * filled from a network request. onCreateView builds the pages and titles. onViewCreated runs
 * after the base class has found the toolbar; it sets the title and icons, then starts the
 * category request. Picking a category opens TopicListActivity for it.
 */
package com.bridalia.o2bra.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.topic.TopicListActivity;
import com.bridalia.o2bra.ui.fragment.base.FragmentBaseAdapter;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabFragment;
import com.bridalia.o2bra.ui.fragment.main.topic.TopicSubAllFragment;
import com.bridalia.o2bra.ui.fragment.main.topic.TopicSubFollowFragment;
import com.bridalia.o2bra.ui.widget.FontTabLayout;
import com.bridalia.o2bra.ui.widget.TopicCategoryMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 话题模块导航栏Fragment
 */
public class TopicNavTabFragment extends BaseNavigationTabFragment
        implements TopicCategoryMenuView.OnTopicCategoryMenuItemClickListener {


    public static final String TAG = "TopicNavTabFragment";


    public static final String EXTRA_CURRENT_TAB_POSITION = "extra_current_tab_position";


    /**
     * Static so setTab can switch pages without an instance; it points at the pager of the most
     * recently created view, and setTab throws NullPointerException if no view has been created
     * yet.
     */
    private static ViewPager mViewPager;
    private FontTabLayout mTabLayout;
    private List<Fragment> fragments = new ArrayList<>(2);
    private FragmentManager mFragmentManager;
    private TopicCategoryMenuView topicCategoryMenuView;

    public static BaseNavigationTabFragment newInstance(int position) {
        BaseNavigationTabFragment fragment = new TopicNavTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CURRENT_TAB_POSITION, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_nav_frag, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.nav_topic_pager);

        mTabLayout = (FontTabLayout) view.findViewById(R.id.nav_topic_tab_layout);

        // Cleared first because onCreateView runs again whenever the view is rebuilt, and the list
        // would otherwise gain duplicate pages.
        fragments.clear();
        fragments.add(TopicSubAllFragment.newInstance(5));
        fragments.add(TopicSubFollowFragment.newInstance());

        // Titles are matched to pages by index, so this order must follow the fragments list.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("关注");

        // The child manager is used because the pages live inside this fragment.
        mFragmentManager = getChildFragmentManager();

        topicCategoryMenuView = (TopicCategoryMenuView) view.findViewById(R.id.topicCategoryMenuView);
        topicCategoryMenuView.setOnTopicCategoryMenuItemClickListener(this);

        FragmentBaseAdapter adapter = new FragmentBaseAdapter(mFragmentManager, fragments, titles);
        mViewPager.setAdapter(adapter);

        // Called after setAdapter so the tabs are built from the pager's pages.
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    public static void setTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super must run first: it finds the toolbar that setTitle and setMenuHide use.
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.nav_tab_topic));
        // In the base class false clears the navigation icon that super just set, so this tab
        // shows none.
        setMenuHide(false);
        setSearchShopping(view);

        getCategories();
    }


    public void getCategories() {
        // The 2 is passed as given; on success the menu shows the returned list, and on failure
        // the menu stays as it was and the trace is printed.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getCategories(2, new NetWorkApi.Callback<List<Category>>() {

            @Override
            public void success(List<Category> list) {
                topicCategoryMenuView.setList(list);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        }));

    }

    @Override
    public void onTopicCategoryMenuItemClick(int position, Category category, View view) {

        // Only the category's name and cover are passed on; position and view are not used.
        TopicListActivity.start(getContext(),category.name,category.cover);

    }
}
