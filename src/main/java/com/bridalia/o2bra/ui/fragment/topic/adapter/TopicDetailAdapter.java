/*
 * Renders a topic detail screen as one mixed list of DisplayItem objects, letting an
 * AdapterDelegatesManager pick the view type and create and bind holders for header, award, answer
 * and product items. The constructor registers subclasses of each delegate that add click
 * listeners when a holder is created and route taps to the TopicDetailContract presenter. The list
 * is supplied by setDisplayItem and grown by the append methods and appendAllItem, which send
 * fine-grained insert notifications; agree flips an answer's like state locally. Handlers look
 * items up by position and cast them, so each position must hold the type its delegate handles.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicDetailContract;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.fragment.topic.model.TopicDetail;
import com.bridalia.o2bra.ui.fragment.topic.model.TopicProduct;
import com.bridalia.o2bra.ui.fragment.topic.widget.GridImageLayout;
import com.bridalia.o2bra.ui.fragment.topic.widget.TopicContentView;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryTagView;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so counts work before data arrives; setDisplayItem swaps in the caller's list
     * object itself.
     */
    List<DisplayItem> displayItem = new ArrayList<>();
    /**
     * Maps each item to the delegate that accepts it and hands holder creation and binding to that
     * delegate.
     */
    AdapterDelegatesManager<DisplayItem> delegatesManager = new AdapterDelegatesManager<>();

    /**
     * Each delegate is subclassed only to attach listeners after the base holder is built; binding
     * stays in the base delegates.
     */
    public TopicDetailAdapter(final TopicDetailContract.Presenter presenter) {
        delegatesManager.addDelegate(new HeaderAdapterDelegate() {

            @NonNull
            @Override
            public HeaderHolder onCreateViewHolder(ViewGroup parent) {
                final HeaderHolder holder = super.onCreateViewHolder(parent);
                holder.author.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assumes the first item is the TopicDetail header; any other item at
                        // index 0 fails the cast.
                        User user = ((TopicDetail) displayItem.get(0)).author;
                        presenter.onShowAuthorInfo(user);
                    }
                });
                holder.relationTopic.setOnProductTagItemClickListener(new ProductCategoryTagView.OnTagItemClickListener() {
                    @Override
                    public void onTagItemClick(int position, Tag tag, View view) {
                        presenter.onShowTopicList(tag);
                    }
                });

                holder.content.setOnImageClick(new TopicContentView.OnImageClickListener() {
                    @Override
                    public void onImageClick(View v, int position, ArrayList<String> images) {
                        presenter.showImage(v, position, images);
                    }
                });
                return holder;
            }
        }).addDelegate(new AwardAdatperDelegate() {
            @NonNull
            @Override
            public AwardHolder onCreateViewHolder(ViewGroup parent) {
                final AwardHolder holder = super.onCreateViewHolder(parent);
                holder.topicAward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getIAdapterPosition();
                        // The text sent to the presenter is whatever award caption the holder
                        // currently shows.
                        CharSequence charSequence = holder.awardCaption.getText();
                        presenter.onShowTopicAward(charSequence.toString());
                    }
                });

                return holder;
            }
        }).addDelegate(new AnswerAdapterDelegate() {
            @NonNull
            @Override
            public AnswerHolder onCreateViewHolder(ViewGroup parent) {
                final AnswerHolder holder = super.onCreateViewHolder(parent);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getIAdapterPosition();
                        // Position is read at tap time and the item cast to Answer, relying on
                        // this delegate being used only for Answer items.
                        Answer answer = (Answer) displayItem.get(adapterPosition);
                        presenter.onShowCommentDetail(adapterPosition, String.valueOf(answer.id));
                    }
                });

                holder.agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Liking needs a stored login; without one the login screen opens and the
                        // presenter is not called.
                        if (PreferencesUtil.getLogin(holder.itemView.getContext())) {
                            int adapterPosition = holder.getIAdapterPosition();
                            Answer answer = (Answer) displayItem.get(adapterPosition);
                            // Sends the checked state before any change, matching how agree
                            // interprets hasLiked.
                            presenter.onAgreeAnswer(holder.getIAdapterPosition(), String
                                    .valueOf(answer.id), holder.agree.isChecked());
                        } else {
                            Intent intent = new Intent(holder.itemView.getContext(), LoginRegistActivity.class);
                            holder.itemView.getContext().startActivity(intent);
                        }

                    }
                });

                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getIAdapterPosition();
                        Answer answer = (Answer) displayItem.get(adapterPosition);
                        // Anonymous answers open no author profile.
                        if (!answer.is_anonymous) {
                            presenter.onShowAuthorInfo(answer.user);
                        }
                    }
                });


                holder.images.setOnImageClickListener(new GridImageLayout.OnImageClickListener() {
                    @Override
                    public void onImageClick(View v, int position, ArrayList<String> images) {
                        presenter.showImage(v, position, images);
                    }
                });
                return holder;
            }
        }).addDelegate(new ProductAdapterDelegate() {
            @NonNull
            @Override
            public ProductHolder onCreateViewHolder(ViewGroup parent) {
                final ProductHolder holder = super.onCreateViewHolder(parent);
                holder.setListener(new OnItemClickListener<TopicProduct>() {
                    @Override
                    public void onItemClick(int position, TopicProduct topicProduct, View view) {
                        // The product id goes to the presenter as a string along with the position
                        // the product holder reports.
                        presenter.onShowProductDetail(position, String.valueOf(topicProduct.id));
                    }
                });
                return holder;
            }
        });

    }

    /**
     * Keeps the caller's list reference and sends no notification; later appends mutate that same
     * list.
     */
    public void setDisplayItem(List<DisplayItem> displayItems) {
        this.displayItem = displayItems;
    }

    /**
     * Adds after existing items and notifies only that range: with 5 items and 3 appended,
     * getItemCount is 8 and the range starts at 5 for 3 items. The null check covers
     * setDisplayItem(null).
     */
    public void append(List<DisplayItem> displayItems) {
        if (displayItem != null) {
            displayItem.addAll(displayItems);
            notifyItemRangeInserted(getItemCount() - displayItems.size(), displayItems.size());
        }
    }

    public void append(DisplayItem displayItem) {
        if (this.displayItem != null) {
            this.displayItem.add(displayItem);
            // After adding, the new item sits at size minus one.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Inserts the new answer in front of the Answer at position: the old one moves to position + 1
     * and loses its header flag, while the new one takes its count. With position 3, the new
     * answer is inserted at 3 and the shifted row at 4 is rebound.
     */
    public void appendAllItem(Answer answer, int position) {
        if (displayItem != null) {
            Answer answer1 = (Answer) displayItem.get(position);
            answer1.header = false;
            answer.count = answer1.count;
            displayItem.add(position, answer);
            notifyItemInserted(position);
            notifyItemChanged(position + 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The manager binds with the delegate chosen for this item's view type.
        delegatesManager.onBindViewHolder(displayItem.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return displayItem.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(displayItem.get(position), position);
    }


    /**
     * hasLiked is the state before the tap: true clears is_liked and drops the count, e.g. 7 to 6;
     * false sets it and raises the count. Only that row is rebound, and the item must be an
     * Answer.
     */
    public void agree(int position, boolean hasLiked) {
        Answer answer = (Answer) displayItem.get(position);
        if (hasLiked) {
            answer.is_liked = false;
            answer.likes_count--;
        } else {
            answer.is_liked = true;
            answer.likes_count++;
        }
        notifyItemChanged(position);
    }
}
