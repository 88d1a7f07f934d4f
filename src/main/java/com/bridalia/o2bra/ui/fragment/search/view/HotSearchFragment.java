/*
 * Shows a combined list of hot tags and recent search history, and swaps it for live search
 * results while the user types. setKeyword debounces typing through a Handler, and the presenter
 * fills the list through displayHotTags or onSearch. Product, user and tag clicks go to the
 * presenter and also save the current keyword to SearchHistory. The presenter then calls back
 * onProductSelected, onUserSelected or onTagSelected, which open the matching screen. setPresenter
 * must run before the view exists, or start is skipped in onCreateView.
 */
package com.bridalia.o2bra.ui.fragment.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.db.SearchHistory;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.ProductFilterActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.activity.search.SearchResultActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.search.adapter.SearchAdapter;
import com.bridalia.o2bra.ui.fragment.search.contract.HotSearchContract;
import com.bridalia.o2bra.ui.widget.DividerItemDecoration;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.SpaceItemDecoration;
import com.bridalia.o2bra.util.DensityUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class HotSearchFragment extends BaseFragment implements HotSearchContract.View {

    private static final String TAG = HotSearchFragment.class.getSimpleName();
    private IRecyclerView mRecyclerView;
    private LoadFrameLayout mLoadLayout;
    private SearchAdapter mHotAdapter;
    private RecyclerView.ItemDecoration mResultDecoration;
    private HotSearchContract.Presenter mPresenter;
    /**
     * The keyword that the debounced search sends and that clicks record into history. It starts
     * empty until setKeyword is called.
     */
    private String mKeyword = "";
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * search runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Reads mKeyword when it runs, not when it is posted, so the search always uses the newest
     * value.
     */
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.search(mKeyword);
        }
    };

    public static HotSearchFragment instance() {
        return new HotSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_frag, container, false);
        mRecyclerView = (IRecyclerView) view.findViewById(R.id.search_result);
        mLoadLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The presenter may not be attached yet. In that case the first load waits for a later
        // start call, such as from onKeywordChanged or onClearHistory.
        if (mPresenter != null) {
            mPresenter.start();
        }
        Log.d(TAG, "onCreateView: this");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mResultDecoration = new DividerItemDecoration(getContext(), 1, 16);
        mHotAdapter = new SearchAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // dip2px turns 16dp into pixels for the screen density, so the spacing looks the same on
        // every device.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtils.dip2px(getContext(), 16), 0));
        mRecyclerView.setIAdapter(mHotAdapter);

        // Clicks on results go through the presenter, which then calls one of the onXSelected
        // methods below. Clicks on history rows either open the result screen at once or ask the
        // presenter to change stored history.
        mHotAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onProductClick(View view, SearchResult result) {
                mPresenter.selectProduct(result);
                // Records the typed keyword, not the title of the clicked item, so history keeps
                // what the user searched for.
                SearchHistory.instance(App.context).updateHistoryOrInsert(mKeyword);
            }

            @Override
            public void onUserClick(View view, SearchResult result) {
                mPresenter.selectUser(result);
                SearchHistory.instance(App.context).updateHistoryOrInsert(mKeyword);
            }

            @Override
            public void onTagClick(View view, SearchResult result) {
                mPresenter.selectTag(result);
                SearchHistory.instance(App.context).updateHistoryOrInsert(mKeyword);
            }

            @Override
            public void onClearClick(View view) {
                mPresenter.clearHistory();
            }

            @Override
            public void onHistoryClick(View view, String history) {
                // A history row skips the presenter and opens the result screen with type "hot"
                // and the saved text as the query.
                SearchResultActivity.start(getContext(), "hot", history);
            }

            @Override
            public void onHistoryDelete(View view, int i, int index) {
                // Both indexes go to the presenter. It later calls onHistoryDelete with the row
                // position to remove.
                mPresenter.deleteHistory(i, index);
            }

        });

    }



    /**
     * Debounces searching: each call cancels any pending search and schedules a new one. For
     * example, setKeyword("a", 300) then setKeyword("ab", 300) within 300 ms runs only
     * search("ab"). A delay of 0 still runs later through the message queue.
     */
    public void setKeyword(String keyword, long delay) {
        mKeyword = keyword;
        mHandler.removeCallbacks(mSearchRunnable);
        mHandler.postDelayed(mSearchRunnable, delay);
    }

    /**
     * 为视图设置业务逻辑
     *
     * @param presenter
     */
    @Override
    public void setPresenter(HotSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void displayHotTags(List<SearchResult> tags, List<SearchResult> histories) {
        // Copies tags so the added rows do not change the caller's list. tags must not be null,
        // because the ArrayList copy constructor throws on null. With 3 tags and 2 histories the
        // list holds 3 + 1 label + 2 + 1 clear = 7 rows.
        List<SearchResult> results = new ArrayList<>(tags);
        // The "label" header and the "clear" row appear only when there is at least one history
        // entry.
        if (histories != null && histories.size() > 0) {
            results.add(new SearchResult("最近", "label"));
            results.addAll(histories);
            results.add(new SearchResult("清除最近搜索", "clear"));
        }
        mHotAdapter.setResults(results);
    }

    @Override
    public void onTagSelected(SearchResult result) {
        // Opens the product filter with fixed first two arguments and the tag id turned into a
        // string.
        ProductFilterActivity.intentInto(getActivity(), "0", "全部", String.valueOf(result.tag_id));
    }

    @Override
    public void onProductSelected(SearchResult result) {
        // Products whose product_attr is "fund_card" open the group card detail screen. A null,
        // empty or other attr falls through to the bar info screen.
        if(!StrUtils.isNullStr(result.product_attr)&&result.product_attr.equals("fund_card")){
            FightGroupCardProductDetailsActivity.intentInto(getContext(),""+result.id,getString(R.string.from_search));
        }else {
            BarInfoActivity.intentInto(getActivity(), "" + result.id, getString(R.string.from_search));
        }
    }

    @Override
    public void onUserSelected(SearchResult result) {

        UserDetailActivity.startActivity(getContext(),new User(String.valueOf(result.id)));
    }

    @Override
    public void onClearHistory() {
        // After history is cleared, start runs again to reload the tag list without the history
        // section.
        mPresenter.start();
    }

    @Override
    public void onKeywordChanged(String keyword) {

        // An empty keyword brings back the hot tag and history list. Any other keyword empties the
        // list so that results later appended by onSearch start from nothing.
        if (TextUtils.isEmpty(keyword)) {
            if (mPresenter != null) {
                mPresenter.start();
            }
        } else {
            ArrayList<SearchResult> results = new ArrayList<>();

            mHotAdapter.setResults(results);
        }
    }

    @Override
    public void onSearch(List<SearchResult> results) {
        mLoadLayout.showContentView();
        // Appends instead of replacing, so it depends on onKeywordChanged or clearResult having
        // emptied the list first.
        mHotAdapter.append(results);
    }

    @Override
    public void clearResult() {
        mHotAdapter.setResults(new ArrayList<SearchResult>());
    }

    @Override
    public void showIndicator() {
        mLoadLayout.showLoadingView();
    }

    @Override
    public void showContent() {
        mLoadLayout.showContentView();
    }

    @Override
    public void showEmpty() {
        mLoadLayout.showEmptyView();
    }

    @Override
    public void onHistoryDelete(int i) {
        // i is the adapter row position, not the index inside the history list.
        mHotAdapter.delete(i);
    }
}
