/*
 * Renders a notice that someone replied to the reader's comment. It shows the reply's author, the
 * quoted original comment, the reply text and its counts, the topic title and a horizontal strip
 * of the reply's pictures. The constructor wires a horizontal LinearLayoutManager and one
 * BaseProductAdapter into the RecyclerView and caches the other views. bindData fills these views
 * from a FollwMe record and then calls setRecyclerViewOnclick. That call registers a fresh touch
 * listener for the record, so a tap on any picture opens the comment screen for that topic and
 * original comment.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.OnRecyclerItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CommentBean;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.Topic;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

public class NewsReportAnswerView extends NewsView {
    private TextView tvName;
    private TextView tvTime;
    private RecyclerView recyclerView;
    private LinearLayout linearLayoutReport;
    private BaseProductAdapter mAdapter;
    private TextView tvLikeCount;
    private TextView tvLikeReply;
    private TextView tvContntReply;
    private TextView tvTitle;
    private TextView tvReplyContnt;
    private ImageView ivUser;
    /**
     * Kept so that the previous item-touch listener can be removed before a new one is added. A
     * RecyclerView keeps every listener passed to addOnItemTouchListener.
     */
    private OnRecyclerItemClickListener mItemClickListener;

    public NewsReportAnswerView(Context context) {
        this(context, null);
    }

    public NewsReportAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot set to true places the layout under this view, so every lookup
     * below finds its child.
     */
    public NewsReportAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_reply_you, this, true);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutReport = (LinearLayout) findViewById(R.id.liear_Reply);
        // A horizontal layout manager lays the pictures out as a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // A single adapter lasts for the life of the view, and bindData swaps its list instead of
        // creating a new adapter.
        mAdapter = new BaseProductAdapter();
        recyclerView.setAdapter(mAdapter);
        tvLikeCount = (TextView) findViewById(R.id.tvLikeCount);
        tvLikeReply = (TextView) findViewById(R.id.tvLikeReply);
        tvContntReply = (TextView) findViewById(R.id.tvContntReply);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvReplyContnt = (TextView) findViewById(R.id.tvReportContent);
        ivUser = (ImageView) findViewById(R.id.iv_user_avater);
    }

    public void setUserInfoOnClickListener(OnClickListener listener) {
        tvName.setOnClickListener(listener);
        ivUser.setOnClickListener(listener);
    }

    public void setReportOnClickListener(OnClickListener listener) {
        linearLayoutReport.setOnClickListener(listener);
    }

    /**
     * Removing the old listener first leaves one active listener per view. Without that, a
     * recycled view would fire one navigation for each record it had shown. fm is final because
     * the anonymous listener captures it.
     */
    public void setRecyclerViewOnclick(final FollwMe fm) {
        if (mItemClickListener != null) {
            recyclerView.removeOnItemTouchListener(mItemClickListener);
        }
        // The tapped holder is ignored, so every picture leads to the same topic and original
        // comment.
        mItemClickListener = new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Topic topic = fm.getTopic();
                CommentBean commentBean= fm.getComment_to();
                // Unless both the topic and the original comment are present, a tap does nothing.
                if (commentBean != null && topic != null) {
                    TopicCommentActivity.start(NewsReportAnswerView.this.getContext(), topic.getId(), commentBean.getId());
                }
            }
        };
        recyclerView.addOnItemTouchListener(mItemClickListener);
    }


    @Override
    public void bindData(FollwMe fm) {
        super.bindData(fm);
        if (fm != null) {
            tvTime.setText(fm.getCreated_at());
            User user = fm.getUser();
            CommentBean commentBean = fm.getComment();
            CommentBean toComment = fm.getComment_to();
            // The pictures come from the reply, not from the comment it answers.
            List<PictureBean> pictureBeanList = commentBean.getPictures();
            String name_to = toComment.getUser().getName();
            // An empty list clears the adapter and hides the strip, so pictures from an earlier
            // bind never show. Otherwise the strip becomes visible with the new list.
            if (ListUtils.isEmpty(pictureBeanList)) {
                mAdapter.clear();
                recyclerView.setVisibility(GONE);
            } else {
                recyclerView.setVisibility(VISIBLE);
                mAdapter.setList(pictureBeanList);
            }
            // This is called on every bind so that the listener captures this record and not one
            // from an earlier bind.
            setRecyclerViewOnclick(fm);
            String nickName = user.getName();
            // Only the reply's own anonymity hides the replier's name. With a non-anonymous empty
            // avatar, the empty-uri image from mOptions is shown.
            if (commentBean.getAnonymous()) {
                // Anonymous replies show the default avatar resource
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_avatar_anonymous, ivUser);
                nickName = "匿名";
            } else {
                ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivUser, mOptions);
            }
            // The quoted comment's author is masked by that comment's own flag, independent of the
            // reply's flag.
            String nameToComment = toComment.getAnonymous() ? "匿名" : name_to;
            tvName.setText(Html.fromHtml("<font color='#617f57'>"+nickName+"</font><font color='#2d2d34'>  回复了你</font>"));
            String toContnt = toComment.getContent();
            String replyContnt = commentBean.getContent();
            // tvContntReply shows the original comment, with its author's name and then its text.
            // tvReplyContnt below shows the reply itself.
            tvContntReply.setText(Html.fromHtml("<font color='#617f57'>"+nameToComment+"</font><font color='#2d2d34'>：" + toContnt + "</font>"));
            tvTitle.setText("话题：" + fm.getTopic().getTitle());
            // Both counters belong to the reply, not to the comment it answers.
            tvLikeCount.setText(commentBean.getLikes_count() + "赞");
            tvReplyContnt.setText(replyContnt);
            tvLikeReply.setText(commentBean.getReplies_count() + "回复");
        }
    }
}
