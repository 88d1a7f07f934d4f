/*
 * Renders a topic card for a Feed: a title, a cover image loaded through Fresco, and one inflated
 * row per comment, rebuilt on every bindData. Tapping a row opens the topic comment screen. Each
 * row also has a like toggle that sends a like or unlike request through Volley. The toggle flips
 * only after the server reports success; then the CommentBean's count and liked flag are updated
 * and the host's AddreCallBack is told, so addOnClick must be called before any like can succeed.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.model.CommentBean;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.FontTextView;
import com.bridalia.o2bra.ui.widget.feed.FeedView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.T;

import java.util.List;

/**
 * description:文章的话题
 */
public class NewsTopicView extends FeedView {

	private TextView tvTitle;
	private FrameLayout frameTopic;
	private SimpleDraweeView ivTopicCover;
	private LinearLayout layoutTopContont;
	private AddreCallBack addreCallBack;

	/**
	 * Saved by the constructors; bindContentView uses it to inflate rows and read dimensions, and
	 * the row click handler uses it to start the comment activity.
	 */
	private Context context;
	private Operator operator;
	/**
	 * Circular avatar options with the default avatar on failure or empty URI, used only for
	 * commenters who are not anonymous.
	 */
	private DisplayImageOptions mOptions;

	public NewsTopicView(Context context) {
		this(context, null);
		this.context = context;
	}

	public NewsTopicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public NewsTopicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater.from(context).inflate(R.layout.layout_news_topic, this, true);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		frameTopic = (FrameLayout) findViewById(R.id.frameTopic);
		ivTopicCover = (SimpleDraweeView) findViewById(R.id.topic_feed_cover);
		layoutTopContont = (LinearLayout) findViewById(R.id.topic_linear);
		
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).displayer(new CircleBitmapDisplayer())
				.considerExifParams(true)
				.showImageOnFail(R.drawable.ic_user_avatar_default)
				.showImageForEmptyUri(R.drawable.ic_user_avatar_default)
				.build();
	}

	@Override
	public void initFeedSocialFooter() {
		super.initFeedSocialFooter();
	}

	@Override
	public void bindData(final Feed feed) {
		super.bindData(feed);
		bindContentView(feed);
		// An empty or null title clears the text rather than leaving the value from a previously
		// bound feed.
		if(TextUtils.isEmpty(feed.getTitle())){
			tvTitle.setText("");
		}else{
			tvTitle.setText(feed.getTitle());
		}
		if(StrUtils.isNullStr(feed.getImageUrl())){
			ivTopicCover.setImageURI(Uri.parse("res://"+ App.context.getPackageName() +"/" + R.drawable.bg_topic_cover_default));

		}else {
			ivTopicCover.setController(ImageDisplayUtils.initController(feed.getImageUrl()));
		}
	}

	/**
	 * 添加头部点击事件
	 *
	 * @param topOclisenr
	 */
	public void setTopicTopClick(OnClickListener topOclisenr) {

		frameTopic.setOnClickListener(topOclisenr);
	}

	/**
	 * 也添加点赞事件的回调
	 * @param addreCallBack
     */
	public void addOnClick(AddreCallBack addreCallBack) {

		this.addreCallBack = addreCallBack;
	}

	/**
	 * 绑定评论内容数据
	 *
	 * @param feed
	 */
	private void bindContentView(final Feed feed) {
		// The same view can be bound to many feeds, so the previous rows are removed first;
		// without this, rows would pile up on each bind.
		layoutTopContont.removeAllViews();
		List<CommentBean> comments = feed.getComments();
		if (!ListUtils.isEmpty(comments)) {
			// Row padding: the size_12 dimension goes on left and right, and the size_28 dimension
			// only at the bottom, spacing the rows apart.
			int paddingY = context.getResources().getDimensionPixelOffset(R.dimen.size_28);
			int paddingX = context.getResources().getDimensionPixelOffset(R.dimen.size_12);
			for (int i = 0; i < comments.size(); i++) {
				final CommentBean cb = comments.get(i);
				User user = cb.getUser();
				View view = LinearLayout.inflate(context, R.layout.layout_news_topic_item, null);
				ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_user_avater);
				FontTextView tvName = (FontTextView) view.findViewById(R.id.tvName);
				FontTextView tvContent = (FontTextView) view.findViewById(R.id.tvContent);
				final CheckableRelativeLayout likeRl = (CheckableRelativeLayout) view.findViewById(R.id.check_rl);
				FontTextView tvLikeCount = (FontTextView) view.findViewById(R.id.tv_topic_no_like_count);

				String nuname = user.getName();
				String avUrl;
				if (cb.getAnonymous()) {
					avUrl = "drawable://" + R.drawable.ic_avatar_anonymous;
					nuname = "匿名";
					ImageLoader.getInstance().displayImage(avUrl, ivAvatar);
				} else if (!TextUtils.isEmpty(user.getAvatar())) {
					avUrl = ImageUtils.judgeUrl(user.getAvatar());
					ImageLoader.getInstance().displayImage(avUrl, ivAvatar, mOptions);
				}
				tvName.setText(nuname);
				tvContent.setText(cb.getContent());
				tvLikeCount.setText(cb.getLikes_count());

				view.setPadding(paddingX, 0, paddingX, paddingY);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String feedId = feed.getTopicId();
						if (cb != null && feedId != null) { //返回数据存在的情况下跳转到话题详情页
							TopicCommentActivity.start(context, feedId, cb.getId());
						}
					}
				});
				// The toggle starts from the server's liked flag for this comment.
				likeRl.setChecked(cb.getIs_liked());
				likeRl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						//点赞进行判断

						if (likeRl.isChecked()) {

							// A checked toggle means the comment is already liked, so the tap
							// sends an unlike; the current count string is passed so the success
							// handler can adjust it.
							setNoLove(cb.getId(),likeRl,feed,cb,cb.getLikes_count());

						} else {

							setLove(cb.getId(),likeRl,feed,cb,cb.getLikes_count());
						}
					}
				});
				// 添加View
				layoutTopContont.addView(view);
			}
		}
	}

	/**
	 * 点赞
	 *
	 * @param feedId
     */
	private void setLove(String feedId, final CheckableRelativeLayout likeRl, final Feed feed,
			final CommentBean cb, final String likesCount) {
		String loginUserId = "" + PreferencesUtil.getUserId(App.context);
		Request delCommentRequest = NetWorkApiManager.getInstance().postTopicCommentSupport(loginUserId, feedId, new NetWorkApi.Callback<String>() {

			@Override
			public void success(String result) {
				// The toggle flips only here, on success; a failed request shows a toast and
				// leaves the toggle and the comment unchanged.
				likeRl.toggle();
				T.getInstance().showToast("点赞成功");
				addreCallBack.onCallBack(feed);
				// The new count is computed from the value captured at click time, so "5" becomes
				// "6"; the row's label keeps its text until the feed is bound again.
				cb.setLikes_count("" + (Integer.parseInt(likesCount) + 1));
				cb.setIs_liked(true);
			}

			@Override
			public void failure(Exception e) {
				T.getInstance().showToast("点赞失败");
			}
		});
		VolleyRequestQueueManager.add(delCommentRequest);
	}

	/**
	 * 取消点赞
	 * @param feedId
	 */
	private void setNoLove(String feedId, final CheckableRelativeLayout likeRl,
			final Feed feed, final CommentBean cb, final String likesCount) {

		String loginUserId = "" + PreferencesUtil.getUserId(App.context);
		Request delCommentRequest = NetWorkApiManager.getInstance().deleteSupportTopicSupport(loginUserId, feedId, new NetWorkApi.Callback<String>() {

			@Override
			public void success(String result) {
				likeRl.toggle();
				T.getInstance().showToast("取消点赞成功");
				// Mirror of the like case: "5" becomes "4" and the liked flag is cleared, and the
				// host is notified after the model is updated.
				cb.setLikes_count("" + (Integer.parseInt(likesCount) - 1));
				cb.setIs_liked(false);
				addreCallBack.onCallBack(feed);
			}

			@Override
			public void failure(Exception e) {
				T.getInstance().showToast("取消点赞失败");
			}
		});
		VolleyRequestQueueManager.add(delCommentRequest);

	}

	/**
	 * Implemented by the host to refresh after a like or unlike succeeds; it receives the whole
	 * feed the comment belongs to.
	 */
	public interface AddreCallBack {
		/**
		 * 在点赞点击后，直接刷新缺省状态
		 * @param item
		 */
		void onCallBack(Feed item);
	}
}
