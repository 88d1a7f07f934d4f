/*
 * Binds answer entries in a topic detail list. isForViewType claims only Answer items,
 * onCreateViewHolder inflates the answer row and AnswerHolder caches its child views, and
 * onBindViewHolder copies one Answer's fields into those views. Holders are recycled across
 * answers, so each bind sets visibility both ways for the section header and the image grid and
 * writes every text, which keeps the previous answer from showing through.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.fragment.topic.widget.GridImageLayout;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情列表中回答条目的Delegate。
 */
public class AnswerAdapterDelegate implements AdapterDelegate<DisplayItem> {

    @Override
    public boolean isForViewType(@NonNull DisplayItem items, int position) {
        // The instanceof test routes items to this delegate, and the casts in onBindViewHolder
        // depend on it.
        return items instanceof Answer;
    }

    @NonNull
    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_answer_item, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayItem itemsBase, int position, @NonNull RecyclerView.ViewHolder holder) {
        AnswerHolder answerHolder = (AnswerHolder) holder;
        Answer item = (Answer) itemsBase;
        if (item.is_anonymous) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_avatar_anonymous, answerHolder.avatar);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(item.user.getAvatar()), answerHolder.avatar, ImageDisplayUtils.AVATAR);
        }
        // The same flag picks the name, so item.user is dereferenced only for answers that are not
        // anonymous.
        answerHolder.name.setText(item.is_anonymous ? "匿名" : item.user.getName());
        answerHolder.content.setText(item.content);
        // The int counts become text by concatenation, because passing a raw int to setText would
        // be treated as a string resource id.
        answerHolder.agreeCount.setText(item.likes_count + "");
        answerHolder.time.setText(item.created_at);
        answerHolder.agree.setChecked(item.is_liked);
        // INVISIBLE rather than GONE keeps the award view's space in the layout whether or not it
        // shows.
        answerHolder.award.setVisibility(item.is_reward ? View.VISIBLE : View.INVISIBLE);
        answerHolder.commentCount.setText(item.replies_count + "");
        // The comment icon variant depends on whether the answer is marked as replied.
        if (item.is_replied) {
            answerHolder.commentIcon.setImageResource(R.drawable.hd_ic);
        } else {
            answerHolder.commentIcon.setImageResource(R.drawable.hd_ic_w);
        }
        // Only answers flagged as header show the section header with the total count. MODULE_ALL
        // gives the all-answers background and title, and any other module gives the hot-answers
        // style.
        if(item.header) {
            answerHolder.answerCount.setText(item.count + "");
            answerHolder.header.setVisibility(View.VISIBLE);
            if (item.module == Answer.MODULE_ALL) {
                answerHolder.title.setBackgroundResource(R.drawable.bg_topic_all_answer);
                answerHolder.titleText.setText("所有回答");
            } else {
                answerHolder.titleText.setText("热门回答");
                answerHolder.title.setBackgroundResource(R.drawable.bg_topic_hot_answer);
            }
        }else{
            answerHolder.header.setVisibility(View.GONE);
        }

        /**
         * 设置图片区域
         */
        List<String> images = new ArrayList<>();
        // Each picture URL passes through ImageUtils.judgeUrl before display, and item.pictures is
        // iterated directly, so it must not be null.
        for (PictureBean bean : item.pictures) {
            images.add(ImageUtils.judgeUrl(bean.getImage_url()));
        }
        // An empty list hides the grid, but setImages still runs so the recycled grid also
        // receives the empty list.
        if(images.size() > 0){
            answerHolder.images.setVisibility(View.VISIBLE);
        }else{
            answerHolder.images.setVisibility(View.GONE);
        }
        answerHolder.images.setImages(images);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the
     * hierarchy again.
     */
    static class AnswerHolder extends IViewHolder {
        ImageView avatar;
        TextView name;
        TextView content;
        TextView agreeCount;
        CheckableRelativeLayout agree;
        TextView time;
        View award;
        TextView commentCount;
        ImageView commentIcon;
        View header;
        TextView answerCount;
        View title;
        TextView titleText;
        View divider;
        GridImageLayout images;

        public AnswerHolder(View view) {
            super(view);
            header = view.findViewById(R.id.topic_answer_label);
            avatar = (ImageView) view.findViewById(R.id.answer_user_avatar);
            name = (TextView) view.findViewById(R.id.answer_user_name);
            content = (TextView) view.findViewById(R.id.topic_comment_content);
            agreeCount = (TextView) view.findViewById(R.id.answer_agree_count);
            agree = (CheckableRelativeLayout) view.findViewById(R.id.rl_like);
            commentCount = (TextView) view.findViewById(R.id.answer_comment_number);
            commentIcon = (ImageView) view.findViewById(R.id.answer_comment_image);
            time = (TextView) view.findViewById(R.id.answer_time);
            award = view.findViewById(R.id.answer_comment_award);
            title = view.findViewById(R.id.topic_answer_title);
            answerCount = (TextView) view.findViewById(R.id.topic_answer_count);
            titleText = (TextView) view.findViewById(R.id.topic_answer_label_text);
            divider = view.findViewById(R.id.item_divider);
            // The row divider is hidden once at creation, and no bind shows it again.
            divider.setVisibility(View.GONE);
            images = (GridImageLayout) view.findViewById(R.id.answer_image_layout);
        }
    }
}
