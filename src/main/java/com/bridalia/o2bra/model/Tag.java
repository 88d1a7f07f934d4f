package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 标签: id, text and, for topic tags, a cover image.
 */
public class Tag implements Serializable {
    String id;
    String text;
    public String cover;

    public Tag() {
    }

    public Tag(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
