/*
 * Shows a list of Feed records in a RecyclerView, using one of two item layouts chosen by each
 * feed's type code and a plain text row for any other code. Callers fill the shared mFeeds list
 * through setList or append. The item, picture, like and editor-name click handlers all read that
 * same list at the holder's current layout position, so its contents must match what was last
 * notified. Click handlers are attached once per holder when it is created, while binding copies
 * feed fields into the views, sets the tag handler and sets the top margin. Item, picture and like
 * clicks go to listeners set from outside, and tag and editor-name clicks open other screens
 * directly.
 */
package com.bridalia.o2bra.ui.adapter.ExperienceDivision;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceHomeActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.TagExperienceDivisionActivity;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedSocialFooterItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.IllegalViewHolder;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.LookExperienceDivisionView;
import com.bridalia.o2bra.ui.widget.SquareImageView;
import com.bridalia.o2bra.ui.widget.feed.FeedInfoFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryTagView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDivisionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created. The first-row margin rule and tag clicks both read it.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Backing list for every position. It changes only through setList, append and clear, so the
     * change notifications stay in step with its contents.
     */
    private final List<Feed> mFeeds = new ArrayList<>();

    /**
     * Both listeners may be left null; each click handler checks before forwarding.
     */
    private OnFeedItemViewClickListener mOnFeedItemViewClickListener;
    private OnFeedSocialFooterItemViewClickListener mOnFeedSocialFooterItemViewClickListener;

    /**
     * Clearing first leaves the size at 0, so append takes its full-refresh branch rather than a
     * range insert.
     */
    public void setList(List<Feed> list) {
        mFeeds.clear();
        append(list);
    }

    /**
     * An empty list before the call gets notifyDataSetChanged; otherwise only the new range is
     * reported. For example, 10 existing feeds plus 5 new ones gives notifyItemRangeInserted(10,
     * 5). Passing null fails inside addAll.
     */
    public void append(List<Feed> list) {
        final int startPos = mFeeds.size();
        mFeeds.addAll(list);
        if (startPos <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPos, list.size());
        }
    }

    public void clear() {
        mFeeds.clear();
        notifyDataSetChanged();
    }

    public void setOnFeedItemViewClickListener(OnFeedItemViewClickListener onFeedItemViewClickListener) {
        mOnFeedItemViewClickListener = onFeedItemViewClickListener;
    }

    public void setOnFeedSocialFooterItemViewClickListener(OnFeedSocialFooterItemViewClickListener onFeedSocialFooterItemViewClickListener) {
        mOnFeedSocialFooterItemViewClickListener = onFeedSocialFooterItemViewClickListener;
    }

    @Override
    public int getItemCount() {
        return mFeeds.size();
    }

    /**
     * The feed's own type code is the view type, so onCreateViewHolder and onBindViewHolder must
     * agree on which code maps to which holder.
     */
    @Override
    public int getItemViewType(int position) {
        Feed feed = mFeeds.get(position);
        return feed.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every create call, so the context of the most recent parent is the one
        // kept.
        mContext = parent.getContext();
        inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                return onCreateFeedExperienceDivisionViewHolder(mContext, parent);
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                return onCreateFeedUserExperienceReport(mContext, parent);
        }
        // Any type other than the two handled ones gets a bare text row. Binding leaves that row
        // alone except for its margin.
        return onCreateIllegalViewHolder(mContext);
    }

    private RecyclerView.ViewHolder onCreateIllegalViewHolder(Context context) {
        final TextView textView = new TextView(context);
        textView.setText("Illegal Item");
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IllegalViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Feed feed = mFeeds.get(position);
        // The casts rely on onCreateViewHolder having built the matching holder for the same type
        // code. Any other type skips binding.
        switch (feed.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                bindExperienceDivisionView((ExperienceDivisionHolder) holder, feed);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                bindUserExperienceReportView((UserExperienceReportHolder) holder, feed);
                break;
        }

        // The margin is set on every bind because a recycled view keeps the layout params from its
        // previous position.
        View itemView = holder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Half of size_16 becomes the gap above a row. For example, a 32 px dimension gives a 16
        // px top margin.
        int spacing = itemView.getResources().getDimensionPixelOffset(R.dimen.size_16);
        // The first row gets the half gap only when the adapter's context is
        // ExperienceHomeActivity; in any other host its top margin is set to -1.
        if (position == 0) {
            if ((mContext != null) && (mContext instanceof ExperienceHomeActivity)) {
                layoutParams.topMargin = spacing / 2;
            } else {
                layoutParams.topMargin = -1;
            }
        } else {
            layoutParams.topMargin = spacing / 2;
        }
    }

    /**
     * Builds the picture-list layout and attaches the picture, info-footer, social-footer and
     * whole-row click handlers here, once per holder.
     */
    private RecyclerView.ViewHolder onCreateFeedExperienceDivisionViewHolder(Context context, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_experience_division, parent, false);
        final ExperienceDivisionHolder holder = new ExperienceDivisionHolder(view);
        initFeedExperienceDivisionView(holder);
        initFeedInfoFooterView(holder);
        initFeedSocialFooterView(holder);
        initFeedView(holder);

        return holder;
    }

    /**
     * The report layout has no picture list, so only the row handler and the two footer handlers
     * are attached.
     */
    private RecyclerView.ViewHolder onCreateFeedUserExperienceReport(Context context, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_experience_division_report, parent, false);
        final UserExperienceReportHolder holder = new UserExperienceReportHolder(view);
        initFeedView(holder);
        initFeedInfoFooterView(holder);
        initFeedSocialFooterView(holder);
        return holder;
    }

    /**
     * Accepts either holder type. Anything that is not an ExperienceDivisionHolder is cast to
     * UserExperienceReportHolder, so only these two types may be passed.
     */
    private void initFeedInfoFooterView(final IViewHolder holder) {
        FeedInfoFooterView feedInfoFooterView;
        if (holder instanceof ExperienceDivisionHolder) {
            feedInfoFooterView = ((ExperienceDivisionHolder) holder).feedInfoFooterView;
        } else {
            feedInfoFooterView = ((UserExperienceReportHolder) holder).feedInfoFooterView;
        }
        final Context context = feedInfoFooterView.getContext();
        feedInfoFooterView.setOnEditorNameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because the holder is reused for different feeds.
                final int position = holder.getILayoutPosition();
                Feed mFeed = mFeeds.get(position);
                // Nothing opens when the feed has no editor or the editor has no URL.
                if (mFeed.getEditor() == null) {
                    return;
                }
                String url = mFeed.getEditor().getUrl();
                if (StrUtils.isNullStr(url) || StrUtils.isNullStr(url)) {
                    return;
                }
                // For anonymous feeds, a URL containing this fixed prefix is ignored. Any other
                // URL is still handed to BaseUtils.statrUrl along with the footer's context.
                if (url.contains("o2bra://user?") && mFeed.is_anonymous) {
                    return;
                }
                BaseUtils.statrUrl(url, context);
            }
        });
    }

    /**
     * A click anywhere on the row passes the current position, its feed and the clicked view to
     * the item listener.
     */
    private void initFeedView(final IViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = holder.getILayoutPosition();
                final Feed feed = mFeeds.get(pos);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(pos, feed, v);
                }
            }
        });
    }

    /**
     * A click on any picture in the list is reported as a click on the whole feed. The picture's
     * index and bean are not passed on; only the clicked view is.
     */
    private void initFeedExperienceDivisionView(final ExperienceDivisionHolder holder) {

        holder.experienceDivision.setOnItemClikcListener(new LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener() {
            @Override
            public void onLookExperienceDivisionItemClickListener(int position, PictureBean pictureBean, View view) {
                int pos = holder.getILayoutPosition();
                final Feed feed = mFeeds.get(pos);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(pos, feed, view);
                }
            }
        });

    }

    /**
     * Scrolling the picture list back to position 0 before setting the new pictures stops a
     * recycled row from keeping the previous feed's scroll offset.
     */
    private void bindExperienceDivisionView(final ExperienceDivisionHolder holder, final Feed feed) {
        holder.experienceDivision.scrollToPosition(0);
        holder.experienceDivision.setList(feed.getPictures());
        if (ListUtils.isEmpty(feed.getTags())) {
            holder.productCategoryTagView.setVisibility(View.GONE);
        } else {
            holder.productCategoryTagView.setVisibility(View.VISIBLE);
            holder.productCategoryTagView.setList(feed.getTags());
            // This handler is attached again on every bind that has tags. A tag click opens
            // TagExperienceDivisionActivity with the tag text and a string resource, casting
            // mContext to Activity.
            holder.productCategoryTagView.setOnProductTagItemClickListener(new ProductCategoryTagView.OnTagItemClickListener() {
                @Override
                public void onTagItemClick(int position, Tag t, View view) {
                    TagExperienceDivisionActivity.intentInto((Activity) mContext, t.getText(), mContext.getString(R.string.from_girl), false);
                }
            });
        }


        final User editor = feed.getEditor();
        // Anonymous feeds show a fixed label and disable the info footer. The other branch enables
        // it again, since a recycled row may have been disabled by an earlier anonymous feed.
        if (feed.is_anonymous) {
            holder.feedInfoFooterView.setEditorName("匿名");
            holder.feedInfoFooterView.setEnabled(false);
        } else {
            holder.feedInfoFooterView.setEnabled(true);
            if (editor == null || TextUtils.isEmpty(editor.getName())) {
                holder.feedInfoFooterView.setEditorName("");
            } else {
                holder.feedInfoFooterView.setEditorName(editor.getName());
            }
        }

        // Each optional text falls back to an empty string, so a recycled row never keeps the
        // previous feed's value.
        if (feed == null || TextUtils.isEmpty(feed.getPublisher_title())) {
            holder.feedInfoFooterView.setTagOne("");
        } else {
            holder.feedInfoFooterView.setTagOne(feed.getPublisher_title());
        }

        // The second tag shows the editor's cup value, or nothing when the editor or the value is
        // missing.
        if (editor == null || TextUtils.isEmpty(editor.getCup())) {
            holder.feedInfoFooterView.setTagTwo("");
        } else {
            holder.feedInfoFooterView.setTagTwo(editor.getCup());
        }
        holder.feedSocialFooterView.setFeedIcon(null);

        if (feed == null || TextUtils.isEmpty(feed.getLikesCount())) {
            holder.feedSocialFooterView.setLikeNumber("");
        } else {
            holder.feedSocialFooterView.setLikeNumber(feed.getLikesCount());
        }

        if (feed == null || TextUtils.isEmpty(feed.getViewCount())) {
            holder.feedSocialFooterView.setSeeNumber("");
        } else {
            holder.feedSocialFooterView.setSeeNumber(feed.getViewCount());
        }

        // The liked and visited states are applied on every bind, alongside the counts just set.
        // reportStatus goes to the footer's status details.
        holder.feedSocialFooterView.selectLike(feed.isLiked());
        holder.feedSocialFooterView.selectSee(feed.isVisited());
        holder.feedSocialFooterView.setStatusDetails(feed.reportStatus);
    }
    /**
     * Fills the report row with content, size, product image and title. The footer then follows
     * the same pattern as the other type, but with a fixed first tag, an empty second tag and no
     * anonymous handling.
     */
    private void bindUserExperienceReportView(final UserExperienceReportHolder holder, final Feed feed) {
        if (feed.getContent() == null) {
            holder.tvContent.setText("");
        } else {
            holder.tvContent.setText(feed.getContent());
        }

        // A missing size shows a dash rather than blank text.
        if (StrUtils.isNullStr(feed.getSize())) {
            holder.tvProductSize.setText("-");
        } else {
            holder.tvProductSize.setText(feed.getSize());
        }
        // The feed's image path is appended to a fixed host prefix before loading, so getImageUrl
        // is treated as a path on that host.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + feed.getImageUrl(), holder.ivProduct);

        if (StrUtils.isNullStr(feed.getTitle())) {
            holder.tvProductName.setText("");
        } else {
            holder.tvProductName.setText(feed.getTitle());
        }


        final User editor = feed.getEditor();
        if (editor == null || TextUtils.isEmpty(editor.getName())) {
            holder.feedInfoFooterView.setEditorName("");
        } else {
            holder.feedInfoFooterView.setEditorName(editor.getName());
        }

        holder.feedInfoFooterView.setTagOne("体验报告");
        holder.feedInfoFooterView.setTagTwo("");
        holder.feedSocialFooterView.setFeedIcon(null);

        if (feed == null || TextUtils.isEmpty(feed.getLikesCount())) {
            holder.feedSocialFooterView.setLikeNumber("");
        } else {
            holder.feedSocialFooterView.setLikeNumber(feed.getLikesCount());
        }

        if (feed == null || TextUtils.isEmpty(feed.getViewCount())) {
            holder.feedSocialFooterView.setSeeNumber("");
        } else {
            holder.feedSocialFooterView.setSeeNumber(feed.getViewCount());
        }

        holder.feedSocialFooterView.selectLike(feed.isLiked());
        holder.feedSocialFooterView.selectSee(feed.isVisited());
        holder.feedSocialFooterView.setStatusDetails(feed.reportStatus);
    }

    @SuppressWarnings("unused")
    private RecyclerView.LayoutParams generateLayoutParams(Context context) {
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int spacing = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        int edgeSpacing = spacing / 2;
        params.setMargins(0, edgeSpacing, 0, edgeSpacing);
        return params;
    }

    /**
     * Only like clicks are forwarded. They pass the feed at the current position and the footer
     * view itself. Comment and see clicks do nothing.
     */
    private void initFeedSocialFooterView(final IViewHolder holder) {
        FeedSocialFooterView socialFooterView;
        if (holder instanceof ExperienceDivisionHolder) {
            socialFooterView = ((ExperienceDivisionHolder) holder).feedSocialFooterView;
        } else {
            socialFooterView = ((UserExperienceReportHolder) holder).feedSocialFooterView;
        }
        final Context context = socialFooterView.getContext();
        final FeedSocialFooterView feedSocialFooterView = socialFooterView;
        feedSocialFooterView.setOnFeedFooterItemClickListener(new FeedSocialFooterView.OnFeedFooterItemClickListener() {
            @Override
            public void onLikeClick(View view) {
                final int pos = holder.getILayoutPosition();
                final Feed feed = mFeeds.get(pos);
                if (mOnFeedSocialFooterItemViewClickListener != null) {
                    mOnFeedSocialFooterItemViewClickListener.onLikeClick(feed, feedSocialFooterView);
                }
            }

            @Override
            public void onCommentClick(View view) {
            }

            @Override
            public void onSeeClick(View view) {
            }
        });
    }

    /**
     * Holds the views of the picture-list row. The comment control is hidden once here, because
     * neither bind method shows it.
     */
    class ExperienceDivisionHolder extends IViewHolder {
        LookExperienceDivisionView experienceDivision;
        ProductCategoryTagView productCategoryTagView;
        FeedInfoFooterView feedInfoFooterView;
        FeedSocialFooterView feedSocialFooterView;

        public ExperienceDivisionHolder(View itemView) {
            super(itemView);
            experienceDivision = (LookExperienceDivisionView) itemView.findViewById(R.id.look_view);
            productCategoryTagView = (ProductCategoryTagView) itemView.findViewById(R.id.tvTag);
            feedInfoFooterView = (FeedInfoFooterView) itemView.findViewById(R.id.footer_view);
            feedSocialFooterView = (FeedSocialFooterView) itemView.findViewById(R.id.footer_social);
            feedSocialFooterView.setCommentVisibility(View.GONE);
        }
    }
    /**
     * Holds the views of the report row. As in the other holder, the comment control is hidden
     * once at construction.
     */
    class UserExperienceReportHolder extends IViewHolder {
        TextView tvProductSize;
        TextView tvProductName;
        TextView tvContent;
        SquareImageView ivProduct;
        FeedInfoFooterView feedInfoFooterView;
        FeedSocialFooterView feedSocialFooterView;

        public UserExperienceReportHolder(View itemView) {
            super(itemView);
            feedInfoFooterView = (FeedInfoFooterView) itemView.findViewById(R.id.footer_view);
            ivProduct = (SquareImageView) itemView.findViewById(R.id.ivProduct);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvProductSize = (TextView) itemView.findViewById(R.id.tvProductSize);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            feedSocialFooterView = (FeedSocialFooterView) itemView.findViewById(R.id.footer_social);
            feedSocialFooterView.setCommentVisibility(View.GONE);
        }
    }

}
