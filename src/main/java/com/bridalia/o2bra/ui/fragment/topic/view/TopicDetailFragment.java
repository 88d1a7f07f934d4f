/*
 * Shows one topic as a scrolling list and acts as the passive view of a presenter that
 * setPresenter assigns before the view is created. Loading runs as a chain of presenter callbacks:
 * showTopicContent sets the items and asks for the first comments, a hot-comment result in
 * showTopicDetail asks for the product, showProduct asks for a page of all comments, and each
 * all-comment result advances mPage. Load-more fetches only when the bit mask in mStatus allows it
 * and the footer is not in its LOADING state. The answer screen, sharing and the other detail
 * screens are opened here when the presenter asks for them.
 */
package com.bridalia.o2bra.ui.fragment.topic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.JsonObject;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.ImageViewerActivity;
import com.bridalia.o2bra.ui.activity.topic.CouponDetailActivity;
import com.bridalia.o2bra.ui.activity.topic.NewAnswerActivity;
import com.bridalia.o2bra.ui.activity.topic.ProductDetailActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicListActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.topic.adapter.TopicDetailAdapter;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicDetailContract;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailFragment extends BaseFragment implements TopicDetailContract.View {

    private LoadFrameLayout mLoadLayout;

    private TopicDetailContract.Presenter mPresenter;

    private IRecyclerView mDetailList;

    /**
     * Topic id read from the arguments in onCreate, or null when there were none; it is passed
     * unchanged to every comment and product request, the share links and the new-answer screen.
     */
    private String mTopicId;

    private OnTitleChangeListener mListener;

    /**
     * Fails fast when attached to a host that cannot receive title updates, so mListener is set by
     * the time showTopicContent uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTitleChangeListener) {
            mListener = (OnTitleChangeListener) context;
        } else {
            throw new IllegalArgumentException("The activity must implements the interface: OnTitleChangeListener.");
        }
    }
    private Button mNewAnswer;
    /**
     * User id from preferences, read again on every resume so that an id changed on another screen
     * is used by later comment requests, where it is sent as a string.
     */
    private int mUserId;
    private Button btnTryAgain;

    public interface OnTitleChangeListener {
        void onTitleChange(String title);
    }

    public static final String ARG_TOPIC_ID = "ARG_TOPIC_ID";

    /**
     * Keeps the topic id in the arguments rather than in a field, so it comes back when the system
     * recreates the fragment.
     */
    public static TopicDetailFragment instance(String topicId) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle(2);
        args.putString(ARG_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            mTopicId = bundle.getString(ARG_TOPIC_ID);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mUserId = PreferencesUtil.getUserId(getContext().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.topic_detail_frag, container, false);
        // Without this the fragment's onCreateOptionsMenu is not called and the share item never
        // appears.
        setHasOptionsMenu(true);
        mLoadLayout = (LoadFrameLayout) root.findViewById(R.id.topic_detail_load_layout);
        mDetailList = (IRecyclerView) root.findViewById(R.id.topic_detail_list);
        mNewAnswer = (Button) root.findViewById(R.id.topic_new_answer);
        return root;
    }

    TopicDetailAdapter mAdapter;

    View mFooterView;

    View mHeaderView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFooterView = mDetailList.getLoadMoreFooterView();
        mHeaderView = mDetailList.getRefreshHeaderView();
        mDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built with whatever mPresenter holds at this point, so setPresenter has
        // to run before the view is created; start below depends on it too.
        mAdapter = new TopicDetailAdapter(mPresenter);
        mDetailList.setIAdapter(mAdapter);
        mDetailList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefresh();
            }
        });
        mDetailList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // The footer stays LOADING from showTopicContent until a page of all comments sets
                // it GONE, so scroll events during the hot-comment and product steps, or while a
                // page is in flight, return here without sending a second request.
                if ( mFooterView instanceof LoadMoreFooterView ) {
                    if ( ((LoadMoreFooterView) mFooterView).getStatus() == LoadMoreFooterView.Status.LOADING) {
                        return;
                    }
                    ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.LOADING);
                }
                // Bit-mask gate: 3 is HOT|ALL. For example, after hot comments alone mStatus is 1
                // and nothing is fetched. Once the product step adds 4 it is 5, so the next page
                // is requested. Any value with the product bit, or with both HOT and ALL set,
                // passes.
                if ( mStatus >= 3 ) {
                    mPresenter.loadComment(mTopicId, String.valueOf(mUserId), mPage, false);
                }
            }
        });
        mNewAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNewAnswer();
            }
        });
        // Starts the first load; the results come back through the View methods below.
        mPresenter.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 520: result of the new answer screen
        if ( resultCode == Activity.RESULT_OK && requestCode == 520 ) {
            // Runs the same start call as the first load, so the topic is loaded again after an
            // answer is posted.
            mPresenter.start();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled; any other item returns false so that the host can
        // process it.
        switch (item.getItemId()) {
            case R.id.menu_share:
                mPresenter.onShare();
                return  true;
        }
        return false;
    }

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
    private int mPage = 1;
    private String mTopicTitle;
    @Override
    public void showTopicContent(List<DisplayItem> displayItems, int participantsCount, String topicTitle) {
        if ( mFooterView instanceof LoadMoreFooterView ) {
            ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.LOADING);
        }
        // Full reload entry point: paging restarts at page 1, load-more switched off by noMoreData
        // is turned back on, and a running pull-to-refresh is ended. The list is then replaced
        // before the first comment batch is requested with page 1 and true.
        mPage = 1;
        mDetailList.setLoadMoreEnabled(true);
        mDetailList.setRefreshing(false);
        mTopicTitle = topicTitle;
        mAdapter.setDisplayItem(displayItems);
        // The host's title is the participant count inside a fixed phrase, not the topic title;
        // the topic title is kept in mTopicTitle for sharing and new answers.
        mListener.onTitleChange(String.format("%s人参与讨论", participantsCount));
        mPresenter.loadComment(mTopicId, String.valueOf(mUserId), 1, true);
    }

    /**
     * Flags OR-ed into mStatus as each loading step completes; load-more reads the combined value.
     */
    private static final int STATUS_COMMENT_HOT = 0x01;
    private static final int STATUS_COMMENT_ALL = 0x02;
    private static final int STATUS_PRODUCT = 0x04;
    private int mStatus;

    @Override
    public void showTopicDetail(List<DisplayItem> displayItems, int status) {
        // A MODULE_HOT result keeps the footer LOADING and continues the chain with the product
        // request, so all comments are requested only after the product step.
        if ( status == Answer.MODULE_HOT ) {
            if ( mFooterView instanceof LoadMoreFooterView ) {
                ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.LOADING);
            }
            mStatus |= STATUS_COMMENT_HOT;
            mPresenter.loadProduct(mTopicId);
        } else if ( status == Answer.MODULE_ALL ) {
            // A MODULE_ALL result ends a page: hiding the footer reopens load-more, and mPage
            // moves on, e.g. from 1 to 2, so the next scroll asks for page 2.
            if ( mFooterView instanceof LoadMoreFooterView ) {
                ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.GONE);
            }
            mAllStartPosition = mAdapter.getItemCount();
            mStatus |= STATUS_COMMENT_ALL;
            mPage += 1;
        }
        // A null list still updates the flags, the paging and the next request; only the append is
        // skipped.
        if ( displayItems != null )
        mAdapter.append(displayItems);
    }

    private int mAllStartPosition;

    @Override
    public void showProduct(DisplayItem displayItem) {
        if ( mFooterView instanceof LoadMoreFooterView ) {
            ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.LOADING);
        }
        // The product bit is set even when displayItem is null, so a topic without a product still
        // unlocks load-more.
        mStatus |= STATUS_PRODUCT;
        if ( displayItem != null )
          mAdapter.append(displayItem);
        // Asks for all comments with the current mPage and false; showTopicContent has reset mPage
        // to 1 before this chain runs.
        mPresenter.loadComment(mTopicId, String.valueOf(mUserId), mPage, false);
    }

    @Override
    public void showTopicList(Tag tag) {
        TopicListActivity.start(getContext(), tag.getText(), tag.cover);
    }

    @Override
    public void agreeAnswer(int position, boolean agree) {
        mAdapter.agree(position, agree);
    }

    @Override
    public void showCommentDetail(String commentId) {
        TopicCommentActivity.start(getContext(), mTopicId, commentId);
    }

    @Override
    public void showProductDetail(String barCode) {
        BarInfoActivity.intentInto(getActivity(), barCode, getString(R.string.from_topic));
    }

    private MyPopWindow popWindow;

    @Override
    public void showTopicAward(JsonObject jsonObject, String who, String type) {
        // The award type chooses the screen. For a coupon, its method decides which JSON field is
        // shown as the amount: price for discount, discount for off. Any other type or method
        // opens nothing.
        if (type.equals("product")) {
            ProductDetailActivity.start(getContext(), jsonObject.get("id").getAsInt(), who);
        } else if (type.equals("coupon")) {
            String mode = jsonObject.get("method").getAsString();
            if (mode.equals("discount")) {
                CouponDetailActivity.start(getContext(), jsonObject.get("price").getAsString(), jsonObject.get("title").getAsString(),
                        jsonObject.get("description").getAsString(), "discount");
            } else if (mode.equals("off")) {
                CouponDetailActivity.start(getContext(), jsonObject.get("discount").getAsString(), jsonObject.get("title").getAsString(),
                        jsonObject.get("description").getAsString(), "off");
            }
        }
    }

    @Override
    public void share() {
        // On every tap the share icon is decoded and scaled to 80x80 before the switch runs, and
        // only the pop_mu branch passes it on.
        popWindow = new MyPopWindow(getActivity(), R.layout.share_pop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShareManager manager = ShareManager.getInstance(getContext());

                Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_topic);
                final Bitmap bmpBig = Bitmap.createScaledBitmap(bmp, 80, 80, true);
                switch (v.getId()) {
                    case R.id.pop_mu:
                        popWindow.dismiss();
                        // Both share branches build the topic link from mTopicId and use
                        // mTopicTitle, which is null until showTopicContent has run.
                        manager.shareFriend("https://api.topics-host.example/topics/" + mTopicId,
                                bmpBig, mTopicTitle, mTopicTitle);
                        break;
                    // pop_no only closes the window.
                    case R.id.pop_no:
                        popWindow.dismiss();

                        break;
                    case R.id.pop_xi:
                        popWindow.dismiss();
                        manager.shareWX("https://api.topics-host.example/topics/" + mTopicId, "", mTopicTitle, "一起来参与氧气的话题讨论吧", "");
                        break;
                }
            }
        });
        // The window is anchored to the fragment's root view, so this needs the view to exist.
        popWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showAuthorInfo(User user) {
        UserDetailActivity.startActivity(getContext(), user);
    }

    @Override
    public void newAnswer() {
        // The activity is started from the fragment so that its result comes back to this
        // fragment's onActivityResult; nothing happens when isLogin returns false.
        if ( isLogin() )
        NewAnswerActivity.start(this, mTopicId, mTopicTitle);
    }

    @Override
    public void refresh() {
        // Reset before loading, so the chain that follows starts again from the first comment
        // page.
        mPage = 1;
        mPresenter.loadTopicDetail(String.valueOf(mUserId));
    }

    @Override
    public void showIndicator() {
        mLoadLayout.showLoadingView();
    }

    @Override
    public void showEmpty() {
        mLoadLayout.showEmptyView();
    }

    @Override
    public void showContent() {
        mLoadLayout.showContentView();
    }

    @Override
    public void showError() {
        mLoadLayout.showErrorView();
        // The retry button lives in the error layout, so it is looked up only after showErrorView;
        // if the layout has no such id, nothing is bound. Each call sets a new listener in place
        // of the last one.
        btnTryAgain = (Button) getView().findViewById(R.id.btnTryAgain);
        if (btnTryAgain != null) {
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.start();
                }
            });
        }
    }

    @Override
    public void noMoreData() {
        // Load-more is switched off in both branches until showTopicContent turns it back on. The
        // custom footer shows its end state; any other footer gets a toast instead.
        if (mFooterView instanceof LoadMoreFooterView) {
            mDetailList.setLoadMoreEnabled(false);
            ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            mDetailList.setLoadMoreEnabled(false);
            showToast("没有更多了");
        }
    }

    @Override
    public void onShowImage(View sharedView, int position, ArrayList<String> displayItems) {
        ImageViewerActivity.start(getActivity(), sharedView, displayItems, position);
    }
}
