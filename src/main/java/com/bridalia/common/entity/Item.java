/*
 * Holds one feed entry parsed from JSON, and also works as a mutable bean through the no-argument
 * constructor. The JSON constructor reads id, type, type_id and users_count from the top level. It
 * then reads display fields from an optional nested "object" block, including a product list built
 * with Product.updateFromJson. The fields are public and also have getters and setters, which do
 * plain assignment. horizontalOffset and data are never set by the parser. toString dumps all
 * state, including the product list.
 */
package com.bridalia.common.entity;

import com.bridalia.o2bra.feedsbra.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String prize_description;
    public String type;
    public String description;
    public String type_id;
    public String title;
    public String cover;
    public String picture;
    public String user_count;
    public String author_name;
    public String textual_date;
    public String cover_original;
    public String view_count;
    public String background;
    public String intro;
    public String content;
    /**
     * data is only ever assigned through setData or direct field access; the JSON constructor
     * leaves it null.
     */
    public String data;
    /**
     * $type holds the nested object's "type". It is kept apart from the top-level type field, so
     * one entry can carry both values.
     */
    public String $type;

    /**
     * horizontalOffset is a plain public int that starts at 0 and is never read from JSON.
     */
    public int horizontalOffset;

    public List<Product> products;
    /**
     * product_count is an int that defaults to 0, so a missing key and an explicit 0 look the
     * same.
     */
    private int product_count;
    /**
     * channelId comes from the nested object's "id", not from the top-level id.
     */
    private String channelId, kind, tags;


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getKind() {
        return kind;
    }

    public int getProduct_count() {
        return product_count;
    }

    public String getTags() {
        return tags;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUser_count() {
        return user_count;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getTextual_date() {
        return textual_date;
    }

    public String getCover_original() {
        return cover_original;
    }

    public String getView_count() {
        return view_count;
    }

    public String getBackground() {
        return background;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrize_description() {
        return prize_description;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String get$type() {
        return $type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setTextual_date(String textual_date) {
        this.textual_date = textual_date;
    }

    public void setCover_original(String cover_original) {
        this.cover_original = cover_original;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrize_description(String prize_description) {
        this.prize_description = prize_description;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Leaves every field at its default (null, or 0 for the ints), so callers must fill it through
     * the setters or public fields.
     */
    public Item() {
    }

    /**
     * isNull is true for a missing key as well as for a JSON null value, so each check skips both
     * cases and leaves the field null.
     */
    public Item(JSONObject itemObject) throws JSONException {
        if (!itemObject.isNull("id")) {
            this.setId(itemObject.getString("id"));
        }
        if (!itemObject.isNull("type")) {
            this.setType(itemObject.getString("type"));
        }
        if (!itemObject.isNull("type_id")) {
            this.setType_id(itemObject.getString("type_id"));
        }
        // The JSON key is "users_count" (plural), and its value is stored in user_count.
        if (!itemObject.isNull("users_count")) {
            this.setUser_count(itemObject.getString("users_count"));
        }

        // optJSONObject returns null when "object" is missing or is not an object, so all nested
        // fields are then skipped silently rather than throwing.
        JSONObject object = itemObject.optJSONObject("object");
        if (object != null) {
            if (!object.isNull("title")) {
                String title = object.optString("title");
                // This turns a literal backslash followed by "n" into a real line break. For
                // example, the received text Sale\nToday becomes two lines, "Sale" and "Today".
                if(title.contains("\\n")){
                    title = title.replace("\\n","\n");
                }

                this.setTitle(title);
            }
            if (!object.isNull("cover")) {
                this.setCover(object.optString("cover"));
            }

            if (!object.isNull("picture")) {
                this.setPicture(object.optString("picture"));
            }

            // Because cover_url is read after cover, it overrides cover when both keys are
            // present.
            if (!object.isNull("cover_url")) {
                this.setCover(object.optString("cover_url"));
            }

            if (!object.isNull("type")) {
                this.set$type(object.optString("type"));
            }
            if (!object.isNull("author_name")) {
                this.setAuthor_name(object.optString("author_name"));
            }
            if (!object.isNull("textual_date")) {
                this.setTextual_date(object.optString("textual_date"));
            }
            if (!object.isNull("cover_original")) {
                this.setCover_original(object.optString("cover_original"));
            }
            if (!object.isNull("view_count")) {
                this.setView_count(object.optString("view_count"));
            }
            if (!object.isNull("background")) {
                this.setBackground(object.optString("background"));
            }
            if (!object.isNull("intro")) {
                this.setIntro(object.optString("intro"));
            }
            if (!object.isNull("description")) {
                this.setDescription(object.optString("description"));
            }
            if (!object.isNull("prize_description")) {
                this.setPrize_description(object.optString("prize_description"));
            }
            if (!object.isNull("content")) {
                this.setContent(object.optString("content"));
            }
            // getString here and getInt below can throw JSONException, which propagates out of the
            // constructor, unlike the optString reads above.
            if (!object.isNull("id")) {
                this.setChannelId(object.getString("id"));
            }
            if (!object.isNull("product_count")) {
                this.setProduct_count(object.getInt("product_count"));
            }
            if (!object.isNull("kind")) {
                this.setKind(object.getString("kind"));
            }
            if (!object.isNull("tags")) {
                this.setTags(object.getString("tags"));
            }

            // A missing "products" key leaves products null, while an empty array gives an empty
            // list. Every element must be a JSON object, or getJSONObject throws.
            if (!object.isNull("products")) {
                JSONArray products = object.getJSONArray("products");
                List<Product> productList = new ArrayList<Product>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject json = products.getJSONObject(i);
                    Product product = new Product();
                    // Each Product is created empty and then filled from its JSON element. The
                    // list keeps the order of the array.
                    product.updateFromJson(json);
                    productList.add(product);
                }
                this.setProducts(productList);
            }
        }
    }

    @Override
    public String toString() {
        return "Item{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", type_id='" + type_id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", author_name='" + author_name + '\'' +
                ", textual_date='" + textual_date + '\'' +
                ", cover_original='" + cover_original + '\'' +
                ", view_count='" + view_count + '\'' +
                ", background='" + background + '\'' +
                ", intro='" + intro + '\'' +
                ", description='" + description + '\'' +
                ", prize_description='" + prize_description + '\'' +
                ", content='" + content + '\'' +
                ", picture='" + picture + '\'' +
                ", user_count='" + user_count + '\'' +
                ", data='" + data + '\'' +
                ", $type='" + $type + '\'' +
                ", products=" + products +
                ", product_count=" + product_count +
                ", channelId='" + channelId + '\'' +
                ", kind='" + kind + '\'' +
                ", tags='" + tags + '\'' +
                ", horizontalOffset=" + horizontalOffset +
                '}';
    }
}
