/*
 * Mutable holder for a color int, a home int, a text string and a float text size, with no
 * construction logic, so the values stay 0, 0, null and 0f until they are set.
 */
package com.bridalia.common.entity;

public class ViewBean {
    private int color;

    private int home;

    public int getColor() {
        return color;
    }

    public int getHome() {
        return home;
    }

    public String getTexts() {
        return texts;
    }

    public float getTextsize() {
        return textsize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public void setTextsize(float textsize) {
        this.textsize = textsize;
    }

    private String texts;
    private float textsize;
}
