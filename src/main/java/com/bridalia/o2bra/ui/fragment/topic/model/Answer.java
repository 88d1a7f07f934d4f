/*
 * Turns a TopicComment into a list row for the topic screens and lets it travel in a Parcel.
 * module, type, header and count are extra row fields on top of the comment. TopicCommentPresenter
 * sets type to TYPE_DETAIL for the answer and TYPE_REPLY for its replies. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.model.User;

public class Answer extends TopicComment implements DisplayItem, Parcelable {
    /**
     * MODULE_* values go in module and TYPE_* values go in type, and both start at 0 unless set.
     */
    public static final int MODULE_HOT = 0;
    public static final int MODULE_ALL = 1;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_REPLY = 2;

    public int count;
    public int module;
    public int type;
    public boolean header;

    public Answer() {
    }

    /**
     * Copies each comment field by reference, so user, at_user and pictures stay shared with
     * topicComment. module, type, header and count keep their defaults of 0 and false.
     */
    public Answer(TopicComment topicComment) {
        super();
        this.id = topicComment.id;
        this.content = topicComment.content;
        this.is_anonymous = topicComment.is_anonymous;
        this.replies_count = topicComment.replies_count;
        this.user = topicComment.user;
        this.likes_count = topicComment.likes_count;
        this.at_user = topicComment.at_user;
        this.created_at = topicComment.created_at;
        this.is_liked = topicComment.is_liked;
        this.is_replied = topicComment.is_replied;
        this.is_reward = topicComment.is_reward;
        this.pictures = topicComment.pictures;
        this.is_at_user_anonymous = topicComment.is_at_user_anonymous;
    }

    /**
     * Reads must follow the order in writeToParcel: module, type, header as a byte, then the
     * comment's own fields.
     */
    protected Answer(Parcel parcel) {
        module = parcel.readInt();
        type = parcel.readInt();
        header = parcel.readByte() != 0;
        // count sits between header and id in both methods, so moving it in only one of them
        // shifts every later read.
        count = parcel.readInt();
        id = parcel.readInt();
        content = parcel.readString();
        is_anonymous = parcel.readByte() != 0;
        likes_count = parcel.readInt();
        replies_count = parcel.readInt();
        is_liked = parcel.readByte() != 0;
        is_reward = parcel.readByte() != 0;
        created_at = parcel.readString();
        // writeSerializable(user) only compiles if User is Serializable, and the value read back
        // is cast to User.
        user = (User) parcel.readSerializable();
        at_user = (User) parcel.readSerializable();
        // Elements are loaded with PictureBean's class loader to match writeList in writeToParcel.
        pictures = parcel.readArrayList(PictureBean.class.getClassLoader());
        is_at_user_anonymous = parcel.readByte() != 0;
        is_replied = parcel.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild Answer objects from a Parcel and to size
     * Answer arrays.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(module);
        parcel.writeInt(type);
        // header and the other flags are stored as 1 or 0 because Parcel has no boolean write
        // here.
        parcel.writeByte((byte) (header ? 1 : 0));
        parcel.writeInt(count);
        parcel.writeInt(id);
        parcel.writeString(content);
        parcel.writeByte((byte) (is_anonymous ? 1 : 0));
        parcel.writeInt(likes_count);
        parcel.writeInt(replies_count);
        parcel.writeByte((byte) (is_liked ? 1 : 0));
        parcel.writeByte((byte) (is_reward ? 1 : 0));
        parcel.writeString(created_at);
        parcel.writeSerializable(user);
        parcel.writeSerializable(at_user);
        // writeList writes pictures along with their element types, and readArrayList reads them
        // back the same way.
        parcel.writeList(pictures);
        parcel.writeByte((byte) (is_at_user_anonymous ? 1 : 0));
        parcel.writeByte((byte) (is_replied ? 1 : 0));
    }
}
