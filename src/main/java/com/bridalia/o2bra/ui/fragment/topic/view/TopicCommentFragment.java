/*
 * Shows one answer and its paged replies in a pull-to-refresh list, acting as the view half of a
 * presenter contract. Clicks on the reply bar, list items, avatars, images and the overflow popup
 * are forwarded to the presenter, which calls back into view methods such as reply, showImage and
 * showUserInfo. The presenter must be set through setPresenter before the view is created, because
 * listeners and onResume call it without a null check. mPage is the shared cursor: showCommentList
 * replaces the list on page 1 and takes its first item as the head answer, then advances the page.
 * A reply posted from NewAnswerActivity comes back through onActivityResult and is appended to the
 * adapter.
 */
package com.bridalia.o2bra.ui.fragment.topic.view;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.ImageViewerActivity;
import com.bridalia.o2bra.ui.activity.coupon.ReportActivity;
import com.bridalia.o2bra.ui.activity.topic.NewAnswerActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.topic.adapter.TopicAnswerAdapter;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicCommentContract;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentFragment extends BaseFragment implements TopicCommentContract.View {
    /**
     * Argument keys written by instance and read back in onCreate.
     */
    public static final String ARG_PARAMS_TOPIC_ID = "ARG_PARAMS_TOPIC_ID";
    public static final String ARG_PARAMS_COMMENT_ID = "ARG_PARAMS_COMMENT_ID";
    private TopicCommentContract.Presenter mPresenter;
    private LoadFrameLayout mLoadinglayout;
    private String mTopicId;
    private String mCommentId;
    private IRecyclerView mReplyList;
    private TextView mReplyName;
    private View mReply;
    private ImageView mReplyIcon;
    /**
     * The head answer, which is the first item of the first page. It is null until that page
     * arrives, so the reply bar and the popup check it first.
     */
    private Answer mAnswer;
    /**
     * Footer taken from the list. Its status is only updated when it is a LoadMoreFooterView.
     */
    private View mFooterView;


    /**
     * Both ids are stored in the arguments bundle, so Android restores them when it recreates the
     * fragment.
     */
    public static TopicCommentFragment instance(String topicId, String commentId) {
        TopicCommentFragment fragment = new TopicCommentFragment();
        Bundle args = new Bundle(2);
        args.putString(ARG_PARAMS_TOPIC_ID, topicId);
        args.putString(ARG_PARAMS_COMMENT_ID, commentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys give an empty string, not null. If there are no arguments at all, both
            // ids stay null.
            mTopicId = args.getString(ARG_PARAMS_TOPIC_ID, "");
            mCommentId = args.getString(ARG_PARAMS_COMMENT_ID, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.topic_comment_frag, container, false);
        // Without this call onCreateOptionsMenu is never called and the overflow entry does not
        // appear.
        setHasOptionsMenu(true);
        mLoadinglayout = (LoadFrameLayout) root.findViewById(R.id.topic_layout_loading);
        mReplyList = (IRecyclerView) root.findViewById(R.id.topic_comment_list);
        mReplyName = (TextView) root.findViewById(R.id.topic_comment_reply_name);
        mReplyIcon = (ImageView) root.findViewById(R.id.iv_comment);
        mReply = root.findViewById(R.id.topic_comment_reply);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFooterView = mReplyList.getLoadMoreFooterView();
        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first page arrives, tapping the reply bar does nothing.
                if (mAnswer == null) return;
                // Anonymous answers use the fixed label instead of the user's name, so the author
                // is never shown.
                mPresenter.onReply(String.valueOf(mAnswer.id), String.valueOf(mAnswer.user.getId()), mAnswer.is_anonymous ? "匿名" : mAnswer.user.getName());
            }
        });
        mReplyList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                if (mFooterView instanceof LoadMoreFooterView) {
                    ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.LOADING);
                }

                // Passes the current cursor. After the first page has been shown mPage is 2, so
                // the next request asks for page 2.
                mPresenter.loadCommentList(mPage);
            }
        });
        mReplyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefresh();
            }
        });
        mReplyList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Resetting to 1 makes onResume load the first page again and makes showCommentList
        // replace the adapter contents rather than append to them.
        mPage = 1;
        mAdatper = new TopicAnswerAdapter();
        mReplyList.setIAdapter(mAdatper);
        mAdatper.setOnItemClickListener(new TopicAnswerAdapter.OnItemClickListener() {
            @Override
            public void onAgreeClick(CheckableRelativeLayout view, boolean flag) {
                // Works only for a logged-in user. The item toggles at once, and the presenter
                // later reports back through agreeAnswer.
                if (isLogin()) {
                    mPresenter.onAgreeAnswer(flag);
                    view.toggle();
                }
            }

            @Override
            public void onItemClick(View view, String answerId, String userId, String userName) {
                mPresenter.onReply(answerId, userId, userName);
            }

            @Override
            public void onAvatarClick(View view, User user) {
                mPresenter.onShowUserInfo(user);
            }

            @Override
            public void onImageClick(View view, int index, ArrayList<String> urls) {
                mPresenter.onShowImage(view, index, urls);
            }
        });
        // One popup serves three roles: two report entries, a reply entry and a cancel entry.
        popWindow = new MyPopWindow(getActivity(), R.layout.share_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Both ids share the report path. The popup is dismissed before the null
                    // check, so it closes even when no answer has loaded.
                    case R.id.ll_center:
                    case R.id.pop_mu:
                        popWindow.dismiss();
                        if (mAnswer == null) break;
                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                        // ReportActivity receives the head answer's id under this extra key.
                        intent.putExtra("yt.intent.params1", String.valueOf(mAnswer.id));
                        startActivity(intent);
                        break;
                    case R.id.pop_xi:
                        // Same reply path as the reply bar, including the anonymous label.
                        if (mAnswer != null) mPresenter.onReply(String.valueOf(mAnswer.id), String.valueOf(mAnswer.user.getId()), mAnswer.is_anonymous ? "匿名" : mAnswer.user.getName());
                        popWindow.dismiss();
                        break;
                    case R.id.pop_no:
                        popWindow.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no page has been shown. Once the first page arrives mPage is 2, so
        // coming back from another activity keeps the loaded pages.
        if (mPage == 1) {
            // Turns load-more back on, since noMoreData may have turned it off.
            mReplyList.setLoadMoreEnabled(true);
            mPresenter.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login result, the presenter gets the user id now stored in
        // preferences.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mPresenter.updateUserId(String.valueOf(PreferencesUtil.getUserId(getContext().getApplicationContext())));
        } else if (requestCode == 520 && resultCode == Activity.RESULT_OK) {
            // A result with code 520 and RESULT_OK carries a TopicComment under "data". It is
            // wrapped as an Answer with type 2 and appended.
            TopicComment answer = (TopicComment) data.getSerializableExtra("data");
            Answer ans = new Answer(answer);
            ans.type = 2;
            // The head answer is updated in place to show it has a reply and one more reply count.
            // Item 0 is then redrawn so the new count appears.
            mAnswer.is_replied = true;
            mAnswer.replies_count++;
            mAdatper.addAnswer(ans);
            mAdatper.notifyItemChanged(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending presenter work when the views go away, so late callbacks do not reach
        // views that were released.
        mPresenter.cancelAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_overflow) {
            //举报
            popWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setPresenter(TopicCommentContract.Presenter presenter) {
        // Must run before onViewCreated and onResume, which use mPresenter directly.
        this.mPresenter = presenter;
    }

    @Override
    public void showLoadingIndicator() {
        mLoadinglayout.showLoadingView();
    }

    @Override
    public void showEmptyView() {
        mLoadinglayout.showEmptyView();
    }

    @Override
    public void showContent() {
        mLoadinglayout.showContentView();
    }

    @Override
    public void showCommentList(List<Answer> answer) {
        // On page 1 the list must hold at least one item, because its first element becomes the
        // head answer that later replies belong to.
        if (mPage == 1) {
            mAdatper.setAnswers(answer);
            mAnswer = answer.get(0);
            mPresenter.onChangeReplyTarget(mAnswer.is_anonymous ? "匿名" : mAnswer.user.getName());
            // The reply icon shows whether the head answer has already been replied to.
            if (mAnswer.is_replied) {
                mReplyIcon.setImageResource(R.drawable.hd_ic);
            } else {
                mReplyIcon.setImageResource(R.drawable.hd_ic_w);
            }
        } else {
            mAdatper.addAnswerAll(answer);
        }
        // Advances after every delivered page: the first call moves 1 to 2, the next 2 to 3.
        mPage++;
    }

    @Override
    public void agreeAnswer(boolean flag) {
        mAdatper.agree(flag);
    }

    @Override
    public void reply(String answerId, String replyUserId, String replyUserName) {
        // Replying needs a logged-in user. The topic and comment ids come from the arguments read
        // in onCreate.
        if (isLogin()) NewAnswerActivity.startReply(this, mTopicId, mCommentId, answerId, replyUserName);
    }

    @Override
    public void changeReplyTarget(String replyUserName) {
        mReplyName.setText("回复 " + replyUserName);
    }

    @Override
    public void showImage(View view, int index, ArrayList<String> urls) {
        ImageViewerActivity.start(getActivity(), view, urls, index);
    }

    @Override
    public void showUserInfo(User user) {
        UserDetailActivity.startActivity(getContext(), user);
    }

    @Override
    public void noMoreData() {
        // Load-more is turned off in both cases. A LoadMoreFooterView is hidden, and any other
        // footer gets a toast instead.
        if (mFooterView instanceof LoadMoreFooterView) {
            mReplyList.setLoadMoreEnabled(false);
            ((LoadMoreFooterView) mFooterView).setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mReplyList.setLoadMoreEnabled(false);
            showToast("已加载全部回复");
        }
    }

    @Override
    public void showError() {
        // Errors reuse the empty view. The retry button gets a new listener on each error, which
        // replaces the old one, and retry calls start again.
        mLoadinglayout.showEmptyView();
        getView().findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
        showToast("获取评论详情失败");
    }

    @Override
    public void showReportError(String message) {
        ((TextView) getView().findViewById(R.id.tv_error_text)).setText(message);
        showToast(message);
    }

    @Override
    public void refresh() {
    }
    /**
     * Created in onViewCreated and shared by the popup's click listener and the overflow menu
     * handler.
     */
    MyPopWindow popWindow;
    /**
     * A new adapter is created in each onViewCreated, along with the page reset.
     */
    private TopicAnswerAdapter mAdatper;
    /**
     * Starts at 1, meaning nothing loaded yet. It is reset to 1 when the list view is recreated and
     * otherwise only incremented here.
     */
    private int mPage = 1;
}
