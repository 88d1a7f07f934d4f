package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 筛选条件: id, the text shown, the value sent, and whether it is selected.
 */
public class Condition implements Serializable {
    public String id;
    public String text;
    public String value;
    public boolean selected;

    public Condition(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public Condition(String id, String text, String value) {
        this.id = id;
        this.text = text;
        this.value = value;
    }
}
