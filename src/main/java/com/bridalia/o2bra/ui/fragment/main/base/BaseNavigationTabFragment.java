/*
 * Base class for the main navigation tabs. It sets up the shared toolbar (divider, notice icon and
 * its click) and the search and cart buttons, and keeps the cart icons in step with a stored flag.
 * In onStart it registers a local broadcast receiver, created with this fragment as its listener,
 * replacing any earlier one; onDestroy unregisters it. Subclasses must call super.onViewCreated
 * before using the toolbar helpers.
 */
package com.bridalia.o2bra.ui.fragment.main.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.RefreshTrolleyOrderNumBroadcastReceiver;
import com.bridalia.o2bra.ui.activity.NoticeActivity;
import com.bridalia.o2bra.ui.activity.search.SearchActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingInfoActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;

public abstract class BaseNavigationTabFragment extends BaseFragment implements RefreshTrolleyOrderNumBroadcastReceiver.OnTrolleyOrderNumChangeListener {


    /**
     * Null until onViewCreated finds it; the toolbar helpers check for that and do nothing before
     * then.
     */
    protected Toolbar toolbar;
    // 首页购物车
    protected ImageView ivShopping;

    private ToggleDrawerCallBack mToggleDrawerCallBack;

    protected RefreshTrolleyOrderNumBroadcastReceiver mRefreshTrolleyOrderNumBroadcastReceiver;

    /**
     * 注册刷新购物车订单数量广播
     */
    private void registerRefreshTrolleyOrderNumReceiver() {
        // onStart 可能多次调用，先注销上一次注册的广播
        if (mRefreshTrolleyOrderNumBroadcastReceiver != null) {
            unRegisterRefreshTrolleyOrderNumReceiver();
        }
        mRefreshTrolleyOrderNumBroadcastReceiver = new RefreshTrolleyOrderNumBroadcastReceiver(this);

        IntentFilter intentFilter = new IntentFilter("com.bridalia.o2bra.intent.action.refresh_trolley_order_num");

        // Registered with the activity's LocalBroadcastManager, so only in-app broadcasts with
        // this action reach it. It stays registered while the fragment is stopped, until onDestroy
        // or the next onStart.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshTrolleyOrderNumBroadcastReceiver, intentFilter);
    }

    /**
     * 注销刷新购物车订单数量广播
     */
    private void unRegisterRefreshTrolleyOrderNumReceiver() {
        // Unregisters whatever receiver the field holds; the field is not cleared, so the next
        // onStart unregisters it again before replacing it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshTrolleyOrderNumBroadcastReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerRefreshTrolleyOrderNumReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterRefreshTrolleyOrderNumReceiver();
    }

    /**
     * Does nothing here; subclasses override it to react to a new cart count.
     */
    @Override
    public void onTrolleyOrderNumChange(int num) {

    }

    public interface ToggleDrawerCallBack {

        void openDrawer();

        void closeDrawer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToggleDrawerCallBack) {

            // Stays null when the host activity does not implement ToggleDrawerCallBack.
            mToggleDrawerCallBack = (ToggleDrawerCallBack) context;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // The cast requires the layout's toolbar to be an O2Toolbar; any other Toolbar type throws
        // ClassCastException here.
        O2Toolbar o2Toolbar = (O2Toolbar) toolbar;

        o2Toolbar.setDividerColor(getResources().getColor(R.color.color_divider));
        o2Toolbar.setShowDivider(true);

        // The stored notice-dot flag picks the icon with or without the dot.
        if (PreferencesUtil.getIsShowNoticDot(App.instance)) {
            setNoticMenu(true);
        } else {
            setNoticMenu(false);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick(v);
            }
        });
    }

    /**
     * Note the sense: true sets the plain notice icon, false removes the navigation icon
     * altogether.
     */
    protected void setMenuHide(boolean hide) {
        if (toolbar != null) {
            if (hide)
                toolbar.setNavigationIcon(R.drawable.ic_menu_notic);
            else
                toolbar.setNavigationIcon(null);
        }
    }

    public void setNoticMenu(boolean isShowNoticDot) {
        if (toolbar != null) {
            if (isShowNoticDot) {
                toolbar.setNavigationIcon(R.drawable.ic_menu_notic_new);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_menu_notic);
            }
        }
    }


    protected void setTitle(CharSequence title) {
        if (toolbar != null)
            toolbar.setTitle(title);
    }

    /**
     * The view must contain iv_search and iv_shopping, or the listener calls below throw
     * NullPointerException.
     */
    protected void setSearchShopping(View view) {

        ImageView ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        ivShopping = (ImageView) view.findViewById(R.id.iv_shopping);


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        ivShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果已经登录了，直接进入购物车
                if (isLogin()) {
                    startActivity(new Intent(getContext(), ShoppingInfoActivity.class));
                }
            }
        });

        // The stored "shopping_notic" flag picks the alert or plain cart icon.
        ivShopping.setImageResource(SharedData.readBoolean(App.context, "shopping_notic") ? R.drawable.ic_action_cart_alert : R.drawable.ic_action_cart);
        setShopping(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both cart icons are refreshed whenever the tab is shown or hidden, so they follow the
        // stored flag.
        setCartAlert(false);
        setShopping(false);
    }

    /**
     * The menu cart item shows the alert icon if either the argument or the stored flag is true:
     * (false, stored true) gives alert, (false, false) gives plain. Passing false never clears an
     * alert the flag still asks for.
     */
    public void setCartAlert(boolean isNoticcart) {

        if (toolbar != null) {

            boolean isShopping = SharedData.readBoolean(App.context, "shopping_notic");

            MenuItem item = toolbar.getMenu().findItem(R.id.action_cart);
            if (item != null) {

                item.setIcon(isNoticcart || isShopping ? R.drawable.ic_action_cart_alert : R.drawable.ic_action_cart);
            }


        }

    }

    /**
     * Same either-or rule as setCartAlert, applied to the search-bar cart button; it does nothing
     * until setSearchShopping has set ivShopping.
     */
    public void setShopping(boolean isNoticcart) {
        if (ivShopping != null) {

            boolean isShopping = SharedData.readBoolean(App.context, "shopping_notic");


            ivShopping.setImageResource(isShopping || isNoticcart ? R.drawable.ic_action_cart_alert : R.drawable.ic_action_cart);


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored flag each time the tab returns to the foreground.
        setCartAlert(false);
        setShopping(false);

    }

    /**
     * Only when isLogin() is true: clears the stored dot flag and switches to the plain icon
     * before opening notices, so the dot stays gone after returning.
     */
    protected void onNavigationClick(View view) {

        if (isLogin()) {

            PreferencesUtil.saveIsShowNoticDot(App.instance, false);
            toolbar.setNavigationIcon(R.drawable.ic_menu_notic);
            NoticeActivity.intentInto(getActivity());
        }

    }

    public void startLogin() {
        startActivity(new Intent(getActivity(), LoginRegistActivity.class));
    }
}
