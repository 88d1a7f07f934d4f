/*
 * Holds the award row of a topic detail list: title, caption, prize type and raw prize JSON.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

import com.google.gson.JsonElement;

public class Award implements DisplayItem {
    public String title;
    public String caption;
    public String type;
    public JsonElement prize;
}
