/*
 * Hosts three tabbed pages, a mall, orders and reports, in a ViewPager tied to a custom tab
 * layout. onCreate builds the pages and tabs, shows a loading view and creates a status presenter
 * that is given this activity as its view. onResume asks that presenter for status. showStatus,
 * the view callback, swaps in the content and writes order and report counts onto the second and
 * third tabs.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.base.FragmentBaseAdapter;
import com.bridalia.o2bra.ui.fragment.experienceDivision.ExperienceMallFragment;
import com.bridalia.o2bra.ui.fragment.experienceDivision.ExperienceOrderFragment;
import com.bridalia.o2bra.ui.fragment.experienceDivision.ExperienceReportFragment;
import com.bridalia.o2bra.ui.fragment.user.widget.FontUserTabLayout;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ExperienceHomeActivity extends BaseToolBarActivity implements ExperienceDivisionStatusView{
    private LoadFrameLayout mLoadFrameLayout;
    private FontUserTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private FragmentBaseAdapter mAdapter;
    private ExperienceDivisionStatusPresenter mExperienceDivisionStatusPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_home_act);
        mLoadFrameLayout=(LoadFrameLayout)findViewById(R.id.loadLayout);
        mTabLayout=(FontUserTabLayout)super.findViewById(R.id.experience_home_tab);
        mViewPager = (ViewPager) findViewById(R.id.experience_home_pager);
        // List order fixes page order: index 0 is the mall, 1 the orders and 2 the reports,
        // matching the tabs added below and the indices used in showStatus.
        mFragments = new ArrayList<>(3);
        mFragments.add(ExperienceMallFragment.instance());
        mFragments.add(ExperienceOrderFragment.instance());
        mFragments.add(ExperienceReportFragment.instance());
        // An empty title list is passed; the tab labels are given by the newTab calls below.
        mAdapter = new FragmentBaseAdapter(getSupportFragmentManager(), mFragments, new ArrayList<String>(1));
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Stays until showStatus swaps in the content view.
        mLoadFrameLayout.showLoadingView();
        mTabLayout.addTab(mTabLayout.newTab("体验师商城","",true));
        // The order and report tabs start with a count of "0"; the mall tab has no count.
        mTabLayout.addTab(mTabLayout.newTab("体验订单","0",false));
        mTabLayout.addTab(mTabLayout.newTab("体验报告","0",false));
        mExperienceDivisionStatusPresenter = new ExperienceDivisionStatusPresenter(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so the tab counts are requested again after
        // returning from other screens.
        if(mExperienceDivisionStatusPresenter!=null){
            mExperienceDivisionStatusPresenter.getStatus();
        }
        super.onResume();
    }

    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        setTitle(getString(R.string.me_tab_apply_experience_division_success));
        TextView mRightTv = (TextView) findViewById(R.id.tvRight);
        mRightTv.setText("体验押金");
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExperienceDepositActivity.intentInto(ExperienceHomeActivity.this);
            }
        });
    }
    public static void start(Context context){
        Intent meddingDayHomeIntent = new Intent(context, ExperienceHomeActivity.class);
        context.startActivity(meddingDayHomeIntent);
    }
    public void getStatus(){

    }


    @Override
    public void showStatus(ApplyBean applyBean) {
        mLoadFrameLayout.showContentView();
        // The content view is shown even for an empty bean, so a missing result still clears the
        // loading view; counts are written only for a non-empty bean.
        if(!StrUtils.isNullStr(applyBean)&&mTabLayout!=null){
            // Index 1 is the order tab and 2 the report tab, following the addTab order in
            // onCreate.
            mTabLayout.setTabCount(mTabLayout,applyBean.girl.exp_purchases_count,1);
            mTabLayout.setTabCount(mTabLayout,applyBean.girl.exp_reports_count,2);
        }
    }
}
