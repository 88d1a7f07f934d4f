/*
 * Holds one blog entry together with its products, pictures, brands and girl, and turns a JSON
 * blog object into that whole graph. The JSONObject constructor copies each plain key through its
 * setter. It then builds Relation and Picture lists, an optional Brands list and an optional Girl
 * from the nested values. Relation builds its own Picture list with the same Picture constructor.
 * Every type here implements Serializable, so a DayBlog and its nested objects can go through Java
 * serialization only while each nested type keeps implementing it. The like state on the blog and
 * on each Relation never comes from JSON and is left to callers.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志: a blog with its pictures, the products it presents (relations), its brands and its girl.
 * Built field by field by the list screens, or from the "blog" object of /blogs/{id} with the
 * JSONObject constructor, which reads the same keys; absent keys leave fields null.
 */
public class DayBlog implements Serializable {
    /**
     * Every value is kept as the server's text. No key is parsed to a number here, so ids, counts
     * and dates stay strings.
     */
    private String id;
    private String title;
    private String category;
    /**
     * Only setFlag fills this field. The JSON constructor reads no key for it, so it stays false
     * there.
     */
    private boolean flag;
    private String cover_url;
    private String content;
    private String seo_description;
    private String author_id;
    private String products_relations;
    private String web_cover_url;
    private String type;
    private String textual_date;
    /**
     * Counts stay strings as sent. BlogAdapter puts follow_count and view_count into TextViews
     * unchanged.
     */
    private String follow_count;
    private String user_avatar;
    private String username;
    private String sub_title;
    /**
     * Filled from author.name, not from a key of its own. It stays null without an author object,
     * but becomes an empty string, optString's default, when the author has no name.
     */
    private String name;
    /**
     * Filled from author.avatar, and only when an author object is present.
     */
    private String avate_cover;
    private String view_count;
    /**
     * Never read from JSON. It starts false with both constructors and changes only through
     * setIsLove. BlogAdapter reads it to choose which like view gets a tap listener.
     */
    private boolean isLove;
    /**
     * Empty, not null, after the JSON constructor even when relations is absent. It is null after
     * the no-argument constructor until setRelations is called.
     */
    private ArrayList<Relation> relations;
    private ArrayList<Picture> pictures;
    /**
     * Unlike relations and pictures, the JSON constructor leaves this null when brands is absent
     * or not an array.
     */
    private ArrayList<Brands> brands;
    private Girl girl;

    /**
     * Leaves every field null or false, the lists included, until callers fill them through
     * setters.
     */
    public DayBlog() {
    }

    /**
     * An author object gives name and avatar; "girl" is an object, or an empty array when the
     * blog has none (girl stays null).
     */
    public DayBlog(JSONObject jsonObject) throws JSONException {
        // isNull is true both for an absent key and for JSON null, so either one leaves the field
        // null. The same guard comes before every getString below.
        if (!jsonObject.isNull("id"))
            setId(jsonObject.getString("id"));
        if (!jsonObject.isNull("title"))
            setTitle(jsonObject.getString("title"));
        if (!jsonObject.isNull("category"))
            setCategory(jsonObject.getString("category"));
        if (!jsonObject.isNull("cover_url"))
            setCover_url(jsonObject.getString("cover_url"));
        if (!jsonObject.isNull("content"))
            setContent(jsonObject.getString("content"));
        if (!jsonObject.isNull("seo_description"))
            setSeo_description(jsonObject.getString("seo_description"));
        if (!jsonObject.isNull("author_id"))
            setAuthor_id(jsonObject.getString("author_id"));
        if (!jsonObject.isNull("products_relations"))
            setProducts_relations(jsonObject.getString("products_relations"));
        if (!jsonObject.isNull("web_cover_url"))
            setWeb_cover_url(jsonObject.getString("web_cover_url"));
        if (!jsonObject.isNull("type"))
            setType(jsonObject.getString("type"));
        if (!jsonObject.isNull("textual_date"))
            setTextual_date(jsonObject.getString("textual_date"));
        if (!jsonObject.isNull("follow_count"))
            setFollow_count(jsonObject.getString("follow_count"));
        if (!jsonObject.isNull("user_avatar"))
            setUser_avatar(jsonObject.getString("user_avatar"));
        if (!jsonObject.isNull("username"))
            setUsername(jsonObject.getString("username"));
        if (!jsonObject.isNull("sub_title"))
            setSub_title(jsonObject.getString("sub_title"));
        if (!jsonObject.isNull("view_count"))
            setView_count(jsonObject.getString("view_count"));
        // optJSONObject gives null when author is absent or not an object, so name and avate_cover
        // are then left null.
        JSONObject author = jsonObject.optJSONObject("author");
        if (author != null) {
            setName(author.optString("name"));
            setAvate_cover(author.optString("avatar"));
        }
        // optJSONArray gives null for an absent or non-array key, and the null test in the loop
        // condition then leaves the list empty. Each element must be an object: getJSONObject
        // throws JSONException otherwise, and the whole constructor fails.
        JSONArray array = jsonObject.optJSONArray("relations");
        ArrayList<Relation> relationList = new ArrayList<Relation>();
        for (int i = 0; array != null && i < array.length(); i++) {
            relationList.add(new Relation(array.getJSONObject(i)));
        }
        setRelations(relationList);
        // Same pattern for pictures. For example, two objects in the array give two Picture
        // entries, and an absent key gives an empty list.
        array = jsonObject.optJSONArray("pictures");
        ArrayList<Picture> pictureList = new ArrayList<Picture>();
        for (int i = 0; array != null && i < array.length(); i++) {
            pictureList.add(new Picture(array.getJSONObject(i)));
        }
        setPictures(pictureList);
        array = jsonObject.optJSONArray("brands");
        // The list is built only when the key holds an array. Otherwise setBrands is never called.
        if (array != null) {
            ArrayList<Brands> brandList = new ArrayList<Brands>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject skips an element that is not an object instead of throwing. For
                // example, an array of one object and the number 3 yields one Brands.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    brandList.add(new Brands(item));
                }
            }
            setBrands(brandList);
        }
        // An empty array, or any other non-object, gives null from optJSONObject, so girl is set
        // to null explicitly.
        JSONObject girlObject = jsonObject.optJSONObject("girl");
        setGirl(girlObject == null ? null : new Girl(girlObject));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setProducts_relations(String products_relations) {
        this.products_relations = products_relations;
    }

    public void setWeb_cover_url(String web_cover_url) {
        this.web_cover_url = web_cover_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTextual_date(String textual_date) {
        this.textual_date = textual_date;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvate_cover(String avate_cover) {
        this.avate_cover = avate_cover;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public boolean getIsLove() {
        return isLove;
    }

    public void setIsLove(boolean isLove) {
        this.isLove = isLove;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this blog.
     */
    public ArrayList<Relation> getRelations() {
        return relations;
    }

    public void setRelations(ArrayList<Relation> relations) {
        this.relations = relations;
    }

    /**
     * Returns the stored list, typed as List though the field and setter use ArrayList. It is null
     * after the no-argument constructor until setPictures is called.
     */
    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setBrands(ArrayList<Brands> brands) {
        this.brands = brands;
    }

    public Girl getGirl() {
        return girl;
    }

    public void setGirl(Girl girl) {
        this.girl = girl;
    }

    /** 日志里的一张图片: its path (original) and height. */
    public static class Picture implements Serializable {
        private String original;
        private String height;

        /**
         * Both keys are optional. height stays text and is null when absent, like original.
         */
        public Picture(JSONObject jsonObject) throws JSONException {
            if (!jsonObject.isNull("original"))
                original = jsonObject.getString("original");
            if (!jsonObject.isNull("height"))
                height = jsonObject.getString("height");
        }

        public String getOriginal() {
            return original;
        }

        public String getHeight() {
            return height;
        }
    }

    /**
     * 日志里的一个商品. isLove is the user's like state, set by the screens, not read from the
     * server. is_sale defaults to 0 when absent.
     */
    public static class Relation implements Serializable {
        private String id;
        private String title;
        private String description;
        private String cover;
        private String method;
        private String orig_price;
        private String sale_price;
        private int is_sale;
        private String source_url;
        private String source_website;
        private String follow_count;
        /**
         * Created empty along with the object, and no setter replaces it, so getPictures never
         * returns null, even when pictures is missing.
         */
        private ArrayList<Picture> pictures = new ArrayList<Picture>();
        private boolean isLove;

        public Relation(JSONObject jsonObject) throws JSONException {
            if (!jsonObject.isNull("id"))
                id = jsonObject.getString("id");
            if (!jsonObject.isNull("title"))
                title = jsonObject.getString("title");
            if (!jsonObject.isNull("description"))
                description = jsonObject.getString("description");
            if (!jsonObject.isNull("cover"))
                cover = jsonObject.getString("cover");
            if (!jsonObject.isNull("method"))
                method = jsonObject.getString("method");
            if (!jsonObject.isNull("orig_price"))
                orig_price = jsonObject.getString("orig_price");
            if (!jsonObject.isNull("sale_price"))
                sale_price = jsonObject.getString("sale_price");
            // optInt gives 0 when is_sale is absent or not numeric. A numeric string is parsed, so
            // the text 1 reads as 1.
            is_sale = jsonObject.optInt("is_sale");
            if (!jsonObject.isNull("source_url"))
                source_url = jsonObject.getString("source_url");
            if (!jsonObject.isNull("source_website"))
                source_website = jsonObject.getString("source_website");
            if (!jsonObject.isNull("follow_count"))
                follow_count = jsonObject.getString("follow_count");
            JSONArray array = jsonObject.optJSONArray("pictures");
            // Elements must be objects. A non-object makes getJSONObject throw, and the exception
            // propagates out through DayBlog's constructor.
            for (int i = 0; array != null && i < array.length(); i++) {
                pictures.add(new Picture(array.getJSONObject(i)));
            }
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

        /** True only when is_sale is exactly 1. */
        public boolean isShowOriginalPrice() {
            // Example: is_sale 1 gives true, while the default 0, or 2, gives false.
            return is_sale == 1;
        }

        public String getSource_url() {
            return source_url;
        }

        public String getSource_website() {
            return source_website;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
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

    /** 日志提到的品牌. */
    public static class Brands implements Serializable {
        private String id;
        private String name;
        private String description;

        /**
         * Every key is optional, and an absent or null one leaves its field null.
         */
        public Brands(JSONObject jsonObject) throws JSONException {
            if (!jsonObject.isNull("id"))
                id = jsonObject.getString("id");
            if (!jsonObject.isNull("name"))
                name = jsonObject.getString("name");
            if (!jsonObject.isNull("description"))
                description = jsonObject.getString("description");
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }

    /** 女神: the girl who wears the blog's products. */
    public static class Girl implements Serializable {
        private String name;
        private String avatar;
        private String city;
        private String cover;
        private String description;
        private String occupation;
        private String size;

        /**
         * DayBlog calls this only when girl is an object. Each of the seven keys is optional and
         * null when absent.
         */
        public Girl(JSONObject jsonObject) throws JSONException {
            if (!jsonObject.isNull("name"))
                name = jsonObject.getString("name");
            if (!jsonObject.isNull("avatar"))
                avatar = jsonObject.getString("avatar");
            if (!jsonObject.isNull("city"))
                city = jsonObject.getString("city");
            if (!jsonObject.isNull("cover"))
                cover = jsonObject.getString("cover");
            if (!jsonObject.isNull("description"))
                description = jsonObject.getString("description");
            if (!jsonObject.isNull("occupation"))
                occupation = jsonObject.getString("occupation");
            if (!jsonObject.isNull("size"))
                size = jsonObject.getString("size");
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSize() {
            return size;
        }
    }
}
