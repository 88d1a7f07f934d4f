/*
 * Describes one content item parsed from JSON. The outer object supplies id, type, type_id and a
 * user count, and a nested "object" supplies the display fields such as title, cover, texts,
 * counts, kind, tags and a list of Product entries. The JSON constructor copies a value only when
 * its key is present and not JSON null, so absent keys leave fields null, or 0 for product_count.
 * data and horizontalOffset are never set from JSON. Many fields are public as well as having
 * accessors, so callers can read or write them either way.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The outer object's "type" goes into type and the nested object's "type" goes into $type, so
     * the two can differ.
     */
    public String id, type, type_id, title, cover, author_name, textual_date, cover_original, view_count, background,
            intro, description, prize_description, content,picture;
    public String user_count;
    public String $type;

    public int horizontalOffset;

    /**
     * Null until the constructor finds a non-null products value or setProducts is called; the
     * setter stores the caller's list reference as is, so later changes to that list show through
     * getProducts.
     */
    public List<Product> products;

    public String data;
    private String channelId;

    /**
     * Stays 0 when the nested object lacks product_count, so a zero here can't be told apart from
     * an absent count.
     */
    private int product_count;
    private String kind,tags;

    public String getId() {
        return id;
    }

    public String get$type() {
        return $type;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    /**
     * products is printed through List formatting, which calls each Product's own toString.
     */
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getTextual_date() {
        return textual_date;
    }

    public void setTextual_date(String textual_date) {
        this.textual_date = textual_date;
    }

    public String getCover_original() {
        return cover_original;
    }

    public void setCover_original(String cover_original) {
        this.cover_original = cover_original;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {

        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrize_description() {
        return prize_description;
    }

    public void setPrize_description(String prize_description) {
        this.prize_description = prize_description;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Item() {
    }

    /**
     * Throws NullPointerException for a null argument. It throws JSONException when a present
     * value has the wrong type, for example a product_count that can't be read as an int or a
     * products value that is not an array; the optString reads never throw.
     */
    public Item(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            this.setId(jsonObject.getString("id"));
        }
        if (!jsonObject.isNull("type")) {
            this.setType(jsonObject.getString("type"));
        }
        if (!jsonObject.isNull("type_id")) {
            this.setType_id(jsonObject.getString("type_id"));
        }

        // The JSON key is plural, users_count, but the value is stored in user_count.
        if (!jsonObject.isNull("users_count")) {
            this.setUser_count(jsonObject.getString("users_count"));
        }

        // optJSONObject returns null when "object" is missing or is not a JSON object; in that
        // case only id, type, type_id and user_count can be set.
        JSONObject object = jsonObject.optJSONObject("object");


        if (object != null) {
            if (!object.isNull("title")) {
                //如果存在字符串换行则需要处理一下,如果不处理,代码换行符会被转义程"\n"
                String strTitle = object.optString("title");
                // Example: the seven characters Hi\nYou, with a real backslash and n between the
                // words, become Hi, a line break and You; the contains check only skips a replace
                // that would change nothing.
                if (strTitle.contains("\\n")) {
                    strTitle = strTitle.replace("\\n", "\n");
                }

                this.setTitle(strTitle);
            }

            if (!object.isNull("cover")) {
                this.setCover(object.optString("cover"));
            }

            if (!object.isNull("picture")) {
                this.setPicture(object.optString("picture"));
            }

            // This runs after the cover check, so cover_url overwrites cover when both are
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

            // The nested object's id goes to channelId; id itself comes only from the outer
            // object, so an outer object without id leaves id null even when the nested one has
            // one.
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


            // Builds a new ArrayList in array order, one Product per element, each filled by
            // Product.parse. An empty array gives an empty list, while an absent or null products
            // key leaves products null. An element that is not a JSON object makes getJSONObject
            // throw JSONException.
            if (!object.isNull("products")) {
                JSONArray productsArray = object.getJSONArray("products");
                List<Product> productList = new ArrayList<>() ;
                for (int i = 0; i < productsArray.length(); i++) {
                    JSONObject productJsonObject = productsArray.getJSONObject(i);
                    Product product = new Product();
                    product.parse(productJsonObject);
                    productList.add(product);
                }
                this.setProducts(productList);
            }








        }


    }

}
