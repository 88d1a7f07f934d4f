/*
 * Shows paged search results of one type in a list that loads more rows as the user scrolls. The
 * type comes in through fragment arguments. The presenter is started once the adapter is attached,
 * and each scroll to the end asks it for the page held in mPage. displayResult appends rows and
 * moves to the next page. noMoreData stops further requests. Only product and user clicks do
 * anything, and both go through the presenter before a screen opens.
 */
package com.bridalia.o2bra.ui.fragment.search.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.search.adapter.SearchAdapter;
import com.bridalia.o2bra.ui.fragment.search.contract.SearchResultContact;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class SearchResultFragment extends BaseFragment implements SearchResultContact.View {

    private LoadFrameLayout mFrameLayout;
    private IRecyclerView mRecyclerView;
    /**
     * Key under which instance stores the result type in the arguments Bundle.
     */
    private static final String PARAMS_TYPE = "PARAMS_TYPE";
    private String mType;
    private SearchAdapter mAdapter;
    private SearchResultContact.Presenter mPresenter;
    /**
     * The next page to request. It starts at 1 and moves on only in displayResult, so a request
     * that shows nothing asks for the same page again.
     */
    private int mPage = 1;

    /**
     * Puts the type in fragment arguments rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static SearchResultFragment instance(String type) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle(1);
        args.putString(PARAMS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type early so it is set before onViewCreated checks it.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString(PARAMS_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_list_act, container, false);
        mFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        mRecyclerView = (IRecyclerView) view.findViewById(R.id.topic_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setIAdapter(mAdapter);

        // setPresenter must have been called already. The adapter is built first so any results
        // the presenter sends have somewhere to go.
        mPresenter.start();
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Passes null as the first argument and only changes the page number between
                // requests.
                mPresenter.loadSearchResult(null, mPage);
            }
        });
        // "hot" results show only what the presenter delivers, with no scrolling load-more.
        if (mType.equals("hot")) {
            mRecyclerView.setLoadMoreEnabled(false);
        }
        // Only product and user clicks are handled. Tag, clear and history callbacks are left
        // empty because those rows belong to the hot search list.
        mAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onProductClick(View view, SearchResult result) {
                mPresenter.selectProduct(result);
            }

            @Override
            public void onUserClick(View view, SearchResult result) {
                mPresenter.selectUser(result);
            }

            @Override
            public void onTagClick(View view, SearchResult result) {

            }

            @Override
            public void onClearClick(View view) {

            }

            @Override
            public void onHistoryClick(View view, String history) {

            }

            @Override
            public void onHistoryDelete(View view, int i, int index) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setPresenter(SearchResultContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void displayResult(List<SearchResult> results) {
        // The page is raised before appending, even for an empty list. After the first page shows,
        // mPage is 2, so the next load-more asks for page 2.
        mPage++;
        mAdapter.append(results);
    }

    @Override
    public void onUserSelected(SearchResult result) {
        UserDetailActivity.startActivity(getContext(),new User(String.valueOf(result.id)));

    }

    @Override
    public void onProductSelected(SearchResult result) {
        // Products whose product_attr is "fund_card" open the group card detail screen and return
        // early. All others open the bar info screen.
        if (!StrUtils.isNullStr(result.product_attr)&&result.product_attr.equals("fund_card")) {
            FightGroupCardProductDetailsActivity.intentInto(getContext(), "" + result.id, getString(R.string.from_search));
            return;
        }
        BarInfoActivity.intentInto(getActivity(), "" + result.id, getString(R.string.from_search));
    }

    @Override
    public void showIndicator() {
        mFrameLayout.showLoadingView();
    }

    @Override
    public void showContent() {
        mFrameLayout.showContentView();
    }

    @Override
    public void showEmpty() {
        mFrameLayout.showEmptyView();
    }

    @Override
    public void showError() {
        mFrameLayout.showErrorView();
    }

    @Override
    public void noMoreData() {
        // Turns off load-more and hides the footer. The instanceof check sets the status only when
        // the footer is this app's LoadMoreFooterView.
        mRecyclerView.setLoadMoreEnabled(false);
        View loadMoreFooterView = mRecyclerView.getLoadMoreFooterView();
        if (loadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) loadMoreFooterView).setStatus(LoadMoreFooterView.Status.GONE);
        }
    }
}
