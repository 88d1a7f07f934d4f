/*
 * Shows a paged list of FollwMe entries for the current user in an IRecyclerView, fetched through
 * NetWorkApiManager.getNewMe and queued on Volley. Pull-to-refresh, the retry button and the first
 * load from onActivityCreated all go through refresh, which restarts at page 1 and replaces the
 * adapter's list. Scrolling to the end goes through onLoadMore to loadMore, which appends the next
 * page. The two paths share mPage, and each request carries a tag so that refresh can cancel a
 * pending load-more and onDestroyView can cancel both.
 */
package com.bridalia.o2bra.ui.fragment.main.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.adapter.news.FollwMeAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

public class DynamicMeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * TAG is built from DynamicFollwFragment's simple name; the refresh and load-more tags add
     * different suffixes to it so each kind of request can be cancelled on its own.
     */
    public static final String TAG = DynamicFollwFragment.class.getSimpleName();
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";

    IRecyclerView iRecyclerView;
    private LoadFrameLayout loadFrameLayout;
    private FollwMeAdapter meFollwAdapter;
    LoadMoreFooterView loadMoreFooterView;
    /**
     * Page number the next request will ask for. refresh sets it to 1 and it grows only after a
     * non-empty success, e.g. a first refresh with items leaves it at 2, so the next loadMore asks
     * for page 2.
     */
    private int mPage;
    public static DynamicMeFragment newInstance() {
       return new DynamicMeFragment();
    }
    /**
     * Read from preferences in onViewCreated, which runs before onActivityCreated starts the first
     * request, so every request sees it set.
     */
    private String userId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made here so it outlives the view; onViewCreated attaches the same
        // instance to each new IRecyclerView.
        meFollwAdapter = new FollwMeAdapter();

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_o2_feed_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId =  String.valueOf(PreferencesUtil.getUserId(getActivity()));
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setIAdapter(meFollwAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until here because both refresh callbacks touch loadFrameLayout and
        // iRecyclerView, which onViewCreated binds.
        autoRefresh();

    }

    @Override
    public void onDestroyView() {
        // Cancelled Volley requests deliver no callback, so no response can update the views of a
        // layout that is being destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Needs a non-empty list, so an empty result from refresh never leads to a page-2 request.
        if (loadMoreFooterView.canLoadMore() && meFollwAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }
    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getNewMe( userId,mPage, new NetWorkApi.Callback<List<FollwMe>>() {
            @Override
            public void success(List<FollwMe> commodities) {
                // An empty page ends paging: the footer shows THE_END and mPage stays as it is. A
                // failure shows ERROR with mPage unchanged, so the next attempt asks for the same
                // page.
                if (!ListUtils.isEmpty(commodities)) {
                    meFollwAdapter.append(commodities);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);

    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void refresh() {
        mPage = 1;
        // Dropping a pending load-more stops a late append from adding an old page on top of the
        // page-1 list that is about to arrive.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getNewMe(userId,mPage, new NetWorkApi.Callback<List<FollwMe>>() {
            @Override
            public void success(List<FollwMe> commodities) {
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                // With items, the list is replaced and mPage becomes 2. With none, the
                // empty-content message shows through the error view, and failure shows a
                // different message in the same view.
                if (!ListUtils.isEmpty(commodities)) {
                    meFollwAdapter.setList(commodities);
                    mPage++;
                } else {
                    loadFrameLayout.setErrorViewBase(R.drawable.ic_loadlaoyou_img, "暂时没有内容哦~~", true);
                }
            }
            @Override
            public void failure(Exception e) {
                iRecyclerView.setRefreshing(false);
                loadFrameLayout.setErrorViewBase(R.drawable.ic_loadlaoyou_img, "还没加载好内容哦~", true);
                e.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);

    }

}
