/*
 * Builds a serializable record of one list entry from a JSON object, with an extra mode for the
 * "scramble" type. The constructor first reads created_at and updated_at from the object it is
 * given. For "scramble" it then switches to the nested "user" object and reads every other field
 * from there. Each key is copied only when it is present and not JSON null, so absent string
 * fields stay null and absent int flags stay at -1. The getters and setters are plain field
 * access, and toString lists every field for logging.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * str_type must be non-null because equals is called on it directly. A JSONException from any
     * getString, getInt or getJSONObject call propagates and aborts construction.
     */
    public FriendListBean(JSONObject jsonObject, String str_type) throws JSONException {
        if (!jsonObject.isNull("created_at")) {
            this.setCreated_at(jsonObject.getString("created_at"));
        }
        if (!jsonObject.isNull("updated_at")) {
            this.setUpdated_at(jsonObject.getString("updated_at"));
        }
        // The switch comes after the timestamps on purpose, so created_at and updated_at always
        // come from the outer object. If "user" is missing or not an object, getJSONObject throws
        // and no later field is read.
        if(str_type.equals("scramble")){
            jsonObject=jsonObject.getJSONObject("user");
        }
        if (!jsonObject.isNull("id")) {
            this.setId(jsonObject.getString("id"));
        }
        if (!jsonObject.isNull("topic_id")) {
            this.setTopic_id(jsonObject.getString("topic_id"));
        }
        if (!jsonObject.isNull("name")) {
            this.setName(jsonObject.getString("name"));
        }
        if (!jsonObject.isNull("content")) {
            this.setContent(jsonObject.getString("content"));
        }
        if (!jsonObject.isNull("avatar")) {
            this.setAvatar(jsonObject.getString("avatar"));
        }
        // This runs after the "name" check, so when both keys are present user_name wins. For
        // example, name "A" with user_name "B" leaves name as "B".
        if (!jsonObject.isNull("user_name")) {
            this.setName(jsonObject.getString("user_name"));
        }
        // This overrides avatar the same way user_name overrides name.
        if (!jsonObject.isNull("user_avatar")) {
            this.setAvatar(jsonObject.getString("user_avatar"));
        }
        // getInt accepts numbers and numeric strings; any other value throws JSONException instead
        // of leaving the -1 default.
        if (!jsonObject.isNull("like_count")) {
            this.setLikeCount(jsonObject.getInt("like_count"));
        }
        if (!jsonObject.isNull("has_prize")) {
            this.setHasPrize(jsonObject.getInt("has_prize"));
        }
        if (!jsonObject.isNull("is_liked")) {
            this.setIsLiked(jsonObject.getInt("is_liked"));
        }
        if (!jsonObject.isNull("is_private")) {
            this.setIs_private(jsonObject.getInt("is_private"));
        }
        if (!jsonObject.isNull("parent_id")) {
            this.setParent_id(jsonObject.getString("parent_id"));
        }
        // reply_count is kept as the raw string and is never parsed into a number here.
        if (!jsonObject.isNull("reply_count")) {
            this.setReply_count(jsonObject.getString("reply_count"));
        }
        if (!jsonObject.isNull("is_comment")) {
            this.setIs_comment(jsonObject.getInt("is_comment"));
        }
    }
    /**
     * user_id is never filled by the constructor; only setUser_id assigns it.
     */
    private String id, topic_id, user_id, name, avatar, content, reply_count, parent_id;

    public int getHasPrize() {
        return hasPrize;
    }

    public void setHasPrize(int hasPrize) {
        this.hasPrize = hasPrize;
    }

    /**
     * The -1 default marks "not present in the JSON", which keeps it apart from a real 0 such as
     * is_liked = 0.
     */
    private int likeCount = -1, isLiked = -1, is_comment = -1, is_private = -1, hasPrize = -1;
    private String created_at, updated_at;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getIs_private() {
        return is_private;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "FriendListBean{" +
                "id='" + id + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", reply_count='" + reply_count + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", likeCount=" + likeCount +
                ", isLiked=" + isLiked +
                ", is_comment=" + is_comment +
                ", is_private=" + is_private +
                ", hasPrize=" + hasPrize +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
