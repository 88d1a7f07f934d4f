/*
 * Shows a list of Answer objects in a RecyclerView, inflating one topic_answer_item row per answer
 * and filling it from the answer's type, author, reply target, counts and pictures. The adapter
 * keeps its own list: setAnswers replaces its contents, addAnswer and addAnswerAll extend it, and
 * each change calls a matching notify method so the list redraws. Taps on the row, avatar, like
 * control and image grid are wired once per holder when it is created and forwarded to one
 * optional OnItemClickListener. agree toggles the like state of the first answer locally.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.ui.fragment.topic.widget.GridImageLayout;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicAnswerAdapter extends RecyclerView.Adapter<TopicAnswerAdapter.AnswerHolder> {
    /**
     * The adapter's own list; setAnswers copies entries into it rather than keeping the caller's
     * list, so later changes to that list do not reach the adapter.
     */
    private List<Answer> mAnswers = new ArrayList<>();
    /**
     * Optional receiver for every click callback; each handler checks it for null, so taps are
     * dropped until it is set.
     */
    private OnItemClickListener mListener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Clears and refills in place, then refreshes everything because both row count and content
     * may change; passing null makes addAll throw.
     */
    public void setAnswers(List<Answer> answers) {
        mAnswers.clear();
        mAnswers.addAll(answers);
        notifyDataSetChanged();
    }

    /**
     * Always acts on position 0, and throws if the list is empty. hasLiked is the state before the
     * tap: liked with 12 likes becomes unliked with 11, and unliked with 12 becomes liked with 13.
     */
    public void agree(boolean hasLiked) {
        Answer answer = mAnswers.get(0);
        if (hasLiked) {
            answer.is_liked = false;
            answer.likes_count--;
        } else {
            answer.is_liked = true;
            answer.likes_count++;
        }
        notifyItemChanged(0);
    }

    /**
     * Appends at the end and notifies only that index; a 4-item list gets the new answer at index
     * 3.
     */
    public void addAnswer(Answer answer) {
        mAnswers.add(answer);
        notifyItemInserted(mAnswers.size() - 1);
    }

    /**
     * Unlike addAnswer, this rebinds the whole list instead of only the inserted range.
     */
    public void addAnswerAll(List<Answer> answers) {
        mAnswers.addAll(answers);
        notifyDataSetChanged();
    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_answer_item,
                parent, false);
        final AnswerHolder holder = new AnswerHolder
                (view);


        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Sends the control's current checked state; agree reads such a flag as the
                    // state before the tap.
                    mListener.onAgreeClick(holder.agree, holder.agree.isChecked());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 never fires onItemClick, and an unbound holder with a negative
                // position is skipped too. For anonymous answers the anonymous label is sent
                // instead of the author's name.
                int position = holder.getIAdapterPosition();
                if (mListener != null && position > 0) {
                    Answer answer = mAnswers.get(position);
                    mListener.onItemClick(v, String.valueOf(answer.id),
                            String.valueOf(answer.user.getId()),
                            answer.is_anonymous ? "匿名" : answer.user.getName());
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getIAdapterPosition();
                // A negative position means the holder is not bound to a row, so the list lookup
                // is skipped.
                if (position < 0) {
                    return;
                }
                Answer answer = mAnswers.get(position);
                // Anonymous answers open no profile.
                if (mListener != null && !answer.is_anonymous) {
                    mListener.onAvatarClick(v, answer.user);
                }
            }
        });

        holder.images.setOnImageClickListener(new GridImageLayout.OnImageClickListener() {
            @Override
            public void onImageClick(View v, int position, ArrayList<String> images) {
                if (mListener != null) {
                    mListener.onImageClick(v, position, images);
                }
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(AnswerHolder holder, int position) {
        Answer answer = mAnswers.get(position);
        // type picks which parts of the row show: 0 shows time, like and reply area; 2 shows only
        // the time; 1 hides the time and shows like, reply area and divider. Any other value
        // leaves visibility as the recycled view last had it.
        switch (answer.type) {
            case 0:
                holder.time.setVisibility(View.VISIBLE);
                holder.agree.setVisibility(View.VISIBLE);
                holder.commentRl.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                break;
            case 2:
                holder.time.setVisibility(View.VISIBLE);
                holder.agree.setVisibility(View.GONE);
                holder.commentRl.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                break;
            case 1:
                holder.time.setVisibility(View.GONE);
                holder.agree.setVisibility(View.VISIBLE);
                holder.commentRl.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                break;
        }

        if (answer.is_anonymous) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_avatar_anonymous,
                    holder.avatar);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(answer.user.getAvatar
                    ()), holder.avatar, ImageDisplayUtils.AVATAR);
        }
        holder.name.setText(answer.is_anonymous ? "匿名" : answer.user.getName());


        // The reply prefix is added only when at_user exists and has a non-null id; otherwise the
        // content is shown plain.
        if (answer.at_user != null && answer.at_user.getId() != null) {
            SpannableString spanned;
            String content;
            if (answer.is_at_user_anonymous) {
                // The span from 2 to 4 colours the two characters after the two-character prefix,
                // i.e. the anonymous label, leaving the colon plain.
                content = "回复匿名:" + answer.content;
                spanned = new SpannableString(content);
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#65c4aa")), 2, 4, Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                content = "回复" + answer.at_user.getName() + ":" + answer.content;
                spanned = new SpannableString(content);
                // The span starts after the two-character prefix and covers the name; for name
                // "Ann" the text is "回复Ann:..." and indices 2 to 5 are coloured, end exclusive, so
                // the colon stays plain.
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#65c4aa")), 2,
                        answer.at_user.getName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.content.setText(spanned);
        } else {
            holder.content.setText(answer.content);
        }

        // Counts are turned into text by concatenation, because setText with an int would be read
        // as a string resource id.
        holder.agreeCount.setText(answer.likes_count + "");
        // INVISIBLE keeps the award's space reserved, so the row layout is the same whether or not
        // it is shown.
        holder.award.setVisibility(answer.is_reward ? View.VISIBLE : View.INVISIBLE);
        holder.time.setText(answer.created_at);

        holder.agree.setChecked(answer.is_liked);
        holder.commentCount.setText(answer.replies_count + "");


        if (answer.is_replied) {
            holder.commentIcon.setImageResource(R.drawable.hd_ic);
        } else {
            holder.commentIcon.setImageResource(R.drawable.hd_ic_w);
        }


        // Each picture URL passes through judgeUrl; pictures must not be null or the loop throws.
        // The grid is hidden when empty but still receives the list, so a recycled row does not
        // keep the previous row's images.
        List<String> images = new ArrayList<>();
        for (PictureBean pic : answer.pictures) {
            images.add(ImageUtils.judgeUrl(pic.getImage_url()));
        }
        if (images.size() > 0) {
            holder.images.setVisibility(View.VISIBLE);
        } else {
            holder.images.setVisibility(View.GONE);
        }
        holder.images.setImages(images);
    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    /**
     * Looks up every child view once per inflated row so binding avoids repeated findViewById; the
     * click handlers use getIAdapterPosition from IViewHolder.
     */
    static class AnswerHolder extends IViewHolder {
        public ImageView avatar;
        public TextView name, content, agreeCount, commentCount, time;
        public CheckableRelativeLayout agree;
        public View award, commentRl, divider;
        public ImageView commentIcon;
        public GridImageLayout images;

        public AnswerHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.answer_user_avatar);
            name = (TextView) itemView.findViewById(R.id.answer_user_name);
            content = (TextView) itemView.findViewById(R.id.topic_comment_content);
            agreeCount = (TextView) itemView.findViewById(R.id.answer_agree_count);
            agree = (CheckableRelativeLayout) itemView.findViewById(R.id.rl_like);
            commentCount = (TextView) itemView.findViewById(R.id.answer_comment_number);
            commentIcon = (ImageView) itemView.findViewById(R.id.answer_comment_image);
            time = (TextView) itemView.findViewById(R.id.answer_time);
            award = itemView.findViewById(R.id.answer_comment_award);
            commentRl = itemView.findViewById(R.id.answer_comment_rl);
            divider = itemView.findViewById(R.id.item_divider);
            images = (GridImageLayout) itemView.findViewById(R.id.answer_image_layout);
        }
    }

    /**
     * Callbacks through which the hosting screen handles taps; the adapter only forwards data to
     * them.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String commentId, String userId, String userName);

        void onAgreeClick(CheckableRelativeLayout agree, boolean liked);

        void onAvatarClick(View view, User user);

        void onImageClick(View view, int position, ArrayList<String> images);
    }


}
