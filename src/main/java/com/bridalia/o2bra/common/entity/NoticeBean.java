/*
 * Builds one entry of the notice list from JSON. Top-level keys give id, unread state, type,
 * title, note, timestamp and a related user id, and a nested "obj" is read in one of two shapes.
 * When obj has no items, its fields give a name, avatar, content, comment and topic ids, and a
 * privacy flag. When it has items, the first item supplies an order title, size and picture, and
 * obj adds a report id and reply text. Any Exception during parsing is caught and printed, so the
 * constructor returns normally with a possibly partial object.
 */
package com.bridalia.o2bra.common.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表实体对象
 */
public class NoticeBean {


    public NoticeBean() {
    }

    /**
     * All values are plain strings. Whether name, content and the order fields get filled depends
     * on whether obj carries items, since each branch sets a different group.
     */
    private String id, unread, type, type_id, title, note, name, created_at, avatar, content;

    /**
     * reply_content, relat_user_id, is_private, objId and itemTypeId are not included in this
     * text.
     */
    @Override
    public String toString() {
        return "NoticeBean{" +
                "id='" + id + '\'' +
                ", unread='" + unread + '\'' +
                ", type='" + type + '\'' +
                ", type_id='" + type_id + '\'' +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                ", name='" + name + '\'' +
                ", created_at='" + created_at + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", commnet_id='" + comment_id + '\'' +
                ", experience_reports_id='" + experience_reports_id + '\'' +
                ", order_title='" + order_title + '\'' +
                ", order_size='" + order_size + '\'' +
                '}';
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getRelat_user_id() {
        return relat_user_id;
    }

    public void setRelat_user_id(String relat_user_id) {
        this.relat_user_id = relat_user_id;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(String itemTypeId) {
        this.itemTypeId = itemTypeId;
    }


    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getExperience_reports_id() {
        return experience_reports_id;
    }

    public void setExperience_reports_id(String experience_reports_id) {
        this.experience_reports_id = experience_reports_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public String getOrder_size() {
        return order_size;
    }

    public void setOrder_size(String order_size) {
        this.order_size = order_size;
    }

    private String comment_id;
    private String experience_reports_id;
    private String order_title;
    private String order_size;
    private String objId;

    private String reply_content;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }


    private String relat_user_id;
    private String is_private;
    private String itemTypeId;

    /**
     * A null jsonObject raises NullPointerException inside the try, which is caught and leaves
     * every field null. A failure part-way keeps the fields set before it and leaves later ones
     * null; for example a non-object obj value makes getJSONObject throw after relat_user_id is
     * set, so nothing from obj is stored.
     */
    public NoticeBean(JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("id")) {
                this.setId(jsonObject.getString("id"));
            }
            if (!jsonObject.isNull("unread")) {
                this.setUnread(jsonObject.getString("unread"));
            }

            if (!jsonObject.isNull("type")) {
                this.setType(jsonObject.getString("type"));
            }

            if (!jsonObject.isNull("type_id")) {
                this.setType_id(jsonObject.getString("type_id"));
            }
            if (!jsonObject.isNull("title")) {
                this.setTitle(jsonObject.getString("title"));
            }
            if (!jsonObject.isNull("note")) {
                this.setNote(jsonObject.getString("note"));
            }

            if (!jsonObject.isNull("created_at")) {
                this.setCreated_at(jsonObject.getString("created_at"));
            }
            if (!jsonObject.isNull("relat_user_id")) {
                this.setRelat_user_id(jsonObject.getString("relat_user_id"));
            }
            if (!jsonObject.isNull("obj")) {
                JSONObject mjso = jsonObject.getJSONObject("obj");
                // isNull is true both when items is absent and when it is JSON null, so either
                // case takes this branch; optString then stores "" for any of these keys that obj
                // lacks.
                if(mjso.isNull("items")){
                    if (!mjso.isNull("is_private")) {
                        this.setIs_private(mjso.getString("is_private"));
                    }

                    if(mjso.has("id")){
                        this.setObjId(mjso.getString("id"));
                    }
                    this.setName(mjso.optString("name"));
                    this.setAvatar(mjso.optString("avatar"));
                    this.setContent(mjso.optString("content"));
                    this.setComment_id(mjso.optString("comment_id"));
                    // The topic_id value is stored as itemTypeId.
                    this.setItemTypeId(mjso.optString("topic_id"));
                }else{
                    // Only the first item is read. An empty items array makes getJSONObject(0)
                    // throw before any setter here runs, so the order fields, avatar, report id
                    // and reply text all stay null; a non-array items value fails the same way.
                    JSONArray array = mjso.getJSONArray("items");
                    this.setOrder_title(array.getJSONObject(0).optString("title"));
                    this.setOrder_size(array.getJSONObject(0).optString("size"));
                    // In this branch avatar holds the first item's front value rather than obj's
                    // avatar key.
                    this.setAvatar(array.getJSONObject(0).optString("front"));
                    this.setExperience_reports_id(mjso.optString("experience_reports_id"));
                    this.setReply_content(mjso.optString("reply_content"));
                }

            }
        } catch (Exception e) {
            // The error goes only to standard error; callers get no signal that parsing stopped
            // early.
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
