/*
 * Parses one JSON object from a list into a serializable entry holding a name and avatar, content,
 * reply and like counters, and several integer flags. The constructor reads the two timestamps
 * from the object it is given. For the "scramble" type it then switches to the nested "user"
 * object and reads everything else from there. Integer flags start at -1 so callers can tell an
 * absent or JSON-null key from a value the server sent. A reply_user object becomes a User
 * carrying only its name, and reply_user_id is never filled by the constructor, only through its
 * setter.
 */
package com.bridalia.o2bra.common.entity;

import com.bridalia.o2bra.model.User;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListBean  implements Serializable {
    /**
     * Fixed version id for Java serialization; a bean whose reply_user is set serializes only if
     * that User object is serializable too.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String created_at;
    private String updated_at;
    private String topic_id;
    private String user_id;
    private String name;
    private String avatar;
    private String content;
    private User reply_user;
    private String reply_user_id;
    private String reply_count;
    private String parent_id;
    /**
     * The -1 here and in the four int fields below marks a value that was not sent: the
     * constructor overwrites it only when the key is present and not JSON null.
     */
    private int likeCount = -1;
    private int isLiked = -1;
    private int is_comment = -1;
    private int is_private = -1;
    private int hasPrize = -1;


    /**
     * Throws NullPointerException if ja or iType is null, and JSONException when a present value
     * can't be read as the requested type, for example a non-numeric like_count. Keys that are
     * missing or JSON null are skipped, which leaves those fields at their defaults.
     */
    public FriendListBean(JSONObject ja, String iType) throws JSONException {
        if (!ja.isNull("created_at")) {
            this.setCreated_at(ja.getString("created_at"));
        }
        if (!ja.isNull("updated_at")) {
            this.setUpdated_at(ja.getString("updated_at"));
        }
        // For "scramble", created_at and updated_at above come from the outer object, while every
        // later key, id included, comes from its "user" object; a missing or non-object "user"
        // makes getJSONObject throw.
        if (iType.equals("scramble")) {
            ja = ja.getJSONObject("user");
        }
        if (!ja.isNull("id")) {
            this.setId(ja.getString("id"));
        }
        if (!ja.isNull("topic_id")) {
            this.setTopic_id(ja.getString("topic_id"));
        }
        if (!ja.isNull("name")) {
            this.setName(ja.getString("name"));
        }
        if (!ja.isNull("content")) {
            this.setContent(ja.getString("content"));
        }
        if (!ja.isNull("avatar")) {
            this.setAvatar(ja.getString("avatar"));
        }
        // These checks run after name and avatar, so user_name and user_avatar win when both
        // spellings are present; for example name "A" with user_name "B" leaves name as "B".
        if (!ja.isNull("user_name")) {
            this.setName(ja.getString("user_name"));
        }
        if (!ja.isNull("user_avatar")) {
            this.setAvatar(ja.getString("user_avatar"));
        }
        if (!ja.isNull("like_count")) {
            this.setLikeCount(ja.getInt("like_count"));
        }
        if (!ja.isNull("has_prize")) {
            this.setHasPrize(ja.getInt("has_prize"));
        }
        if (!ja.isNull("is_liked")) {
            this.setIsLiked(ja.getInt("is_liked"));
        }
        if (!ja.isNull("is_private")) {
            this.setIs_private(ja.getInt("is_private"));
        }
        if (!ja.isNull("parent_id")) {
            this.setParent_id(ja.getString("parent_id"));
        }
        if (!ja.isNull("reply_count")) {
            this.setReply_count(ja.getString("reply_count"));
        }
        if (!ja.isNull("is_comment")) {
            this.setIs_comment(ja.getInt("is_comment"));
        }
        if (!ja.isNull("user_id")) {
            this.setUser_id(ja.getString("user_id"));
        }
        // getString needs reply_user to hold a non-null string name; otherwise the JSONException
        // leaves the constructor and no bean is produced.
        if (!ja.isNull("reply_user")) {
            JSONObject jsonObject = ja.getJSONObject("reply_user");
            User user = new User();
            user.setName(jsonObject.getString("name"));
            this.setReply_user(user);
        }

    }


    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public User getReply_user() {
        return reply_user;
    }

    public void setReply_user(User reply_user) {
        this.reply_user = reply_user;
    }


    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getHasPrize() {
        return hasPrize;
    }

    public void setHasPrize(int hasPrize) {
        this.hasPrize = hasPrize;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * reply_user and reply_user_id are left out of this text.
     */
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }



}
