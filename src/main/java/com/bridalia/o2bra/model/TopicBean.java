/*
 * A topic with its counts, its editor and one comment, read through getters only.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 话题 with the user's comment on it.
 */
public class TopicBean implements Serializable {
    String id;
    String title;
    String views_count;
    String comments_count;
    User editor;
    /**
     * May be null when the topic carries no comment; the counts are text and are not parsed here.
     */
    CommentBean comment;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViews_count() {
        return views_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public User getEditor() {
        return editor;
    }

    public CommentBean getComment() {
        return comment;
    }
}
