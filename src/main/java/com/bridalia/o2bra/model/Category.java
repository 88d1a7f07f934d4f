/*
 * Serializable category node whose tags list holds child categories of the same type, allowing
 * nesting.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    public String id;
    @SerializedName(value ="name",alternate ={"text"} )
    public String name;
    /**
     * Gson accepts any listed key; if several appear, the last one read wins.
     */
    @SerializedName(value = "iconUrl",alternate = {"icon_url","image","icon"})
    public String iconUrl;
    public List<Category> tags;

    public String  cover;
    public boolean is_filterable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
