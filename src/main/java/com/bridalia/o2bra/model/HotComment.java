/*
 * Trimmed comment of a topic feed with getters only; unlike CommentBean, its anonymity flag has no
 * alternate key.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 热门评论 of a topic feed.
 */
public class HotComment implements Serializable {
    String id;
    String content;
    boolean is_anonymous;
    User user;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean is_anonymous() {
        return is_anonymous;
    }

    public User getUser() {
        return user;
    }
}
