/*
 * Holds one search tag, an id and its display text, set through setters. Only the text can be read
 * back.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * 搜索标签: id and text.
 */
public class Tags implements Serializable {
    private String id;
    private String text;

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
