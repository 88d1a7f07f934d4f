/*
 * Builds a blog and its related products either by hand from a JSONObject or, through the
 * no-argument constructors, by Gson filling fields by name. The JSONObject constructors of
 * DayBlog, Relation and Picture share the static helpers optText and parsePictures, so missing
 * keys become null or empty lists rather than errors. DayBlog's constructor creates each Relation,
 * and each Relation builds its own coms and pictures lists through parsePictures.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志(blog) with the products it presents (relations). Built from the "blog" object of
 * /blogs/{id} with the JSONObject constructor, or by Gson inside a lookbook. Absent keys leave
 * fields empty.
 */
public class DayBlog implements Serializable {
    private String id;
    private String title;
    private String content;
    private String cover_url;
    private String view_count;
    /**
     * Gson fills this from "username" or "name"; the JSONObject constructor ignores a top-level
     * "name" and uses author.name or "username" instead.
     */
    @SerializedName(value = "username", alternate = {"name"})
    private String name;
    /**
     * Starts empty, so a blog without a relations array, or one Gson builds without that key,
     * still returns a non-null list.
     */
    private ArrayList<Relation> relations = new ArrayList<Relation>();

    public DayBlog() {
    }

    public DayBlog(JSONObject json) {
        // id, title, content and view_count use optString, so an absent key gives an empty string,
        // unlike cover_url, which optText leaves null.
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
        cover_url = optText(json, "cover_url");
        view_count = json.optString("view_count");
        JSONObject author = json.optJSONObject("author");
        // With an author object only its name is used, so an author lacking name gives null even
        // if "username" exists; without an author object, "username" is read.
        name = author != null ? optText(author, "name") : optText(json, "username");
        JSONArray array = json.optJSONArray("relations");
        if (array != null) {
            // Entries that are not objects are skipped, so relations can be shorter than the
            // array; an absent array keeps the empty list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    relations.add(new Relation(item));
                }
            }
        }
    }

    /** The value of key as text, or null when it is absent or JSON null. */
    static String optText(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Never returns null: a null array gives an empty list and non-object entries are dropped;
     * Relation uses it for both coms and pictures.
     */
    static ArrayList<Picture> parsePictures(JSONArray array) {
        ArrayList<Picture> pictures = new ArrayList<Picture>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    pictures.add(new Picture(item));
                }
            }
        }
        return pictures;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getView_count() {
        return view_count;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Relation> getRelations() {
        return relations;
    }

    /** 一张图片. */
    public static class Picture implements Serializable {
        private String original;
        private String description;

        public Picture() {
        }

        public Picture(JSONObject json) {
            original = optText(json, "original");
            description = optText(json, "description");
        }

        public String getOriginal() {
            return original;
        }
    }

    /** 日志里的一个商品. isLove is the user's like state, set by the screen, not sent by the server. */
    public static class Relation implements Serializable {
        private String id;
        private String title;
        private String description;
        private String cover;
        private String method;
        private String orig_price;
        private String sale_price;
        private String is_sale;
        private String source_url;
        private String follow_count;
        /**
         * Both lists start empty; the JSONObject constructor replaces them with parsePictures
         * results, which are never null either.
         */
        private ArrayList<Picture> coms = new ArrayList<Picture>();
        private List<Picture> pictures = new ArrayList<Picture>();
        private boolean isLove;

        public Relation() {
        }

        public Relation(JSONObject json) {
            // id falls back to an empty string and follow_count to "0", so both are non-null after
            // this constructor; the other text fields stay null when absent.
            id = json.optString("id");
            title = optText(json, "title");
            description = optText(json, "description");
            cover = optText(json, "cover");
            method = optText(json, "method");
            orig_price = optText(json, "orig_price");
            sale_price = optText(json, "sale_price");
            is_sale = optText(json, "is_sale");
            source_url = optText(json, "source_url");
            follow_count = json.optString("follow_count", "0");
            coms = parsePictures(json.optJSONArray("coms"));
            pictures = parsePictures(json.optJSONArray("pictures"));
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getMethod() {
            return method;
        }

        public String getOrig_price() {
            return orig_price;
        }

        public String getSale_price() {
            return sale_price;
        }

        /** The original price is shown for a product on sale ("is_sale" 1 or true) that has one. */
        public boolean isShowOriginalPrice() {
            // For is_sale "1" and orig_price "199" this is true; "0", "TRUE", null or an empty
            // orig_price give false, since the match is exact and case-sensitive.
            return ("1".equals(is_sale) || "true".equals(is_sale))
                    && orig_price != null && orig_price.length() > 0;
        }

        public String getSource_url() {
            return source_url;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public ArrayList<Picture> getComs() {
            return coms;
        }

        public List<Picture> getPictures() {
            return pictures;
        }

        public boolean getIsLove() {
            return isLove;
        }

        public void setIsLove(boolean isLove) {
            this.isLove = isLove;
        }
    }
}
