/*
 * Holds one featured product parsed from JSON: id, title, sale and original prices, an image, a
 * brand and a sale flag. Unlike the isNull checks used elsewhere, the constructor uses has(). A
 * key that is present with a JSON null value is therefore still passed to getString or getInt
 * instead of being skipped. isShowOriginalPrice turns the int flag into the boolean a view can
 * use.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainCollection implements Serializable {

    private String title;  //标题
    private String id;  //主打款编号
    private String sale_price;  //商品当前价格
    private String orig_price; //商品原价
    private String front; //图片
    private String brandname; //品牌
    /**
     * is_sale stays 0 when the key is absent, which isShowOriginalPrice treats as not on sale.
     */
    private int is_sale;

    public MainCollection() {
    }

    /**
     * Any JSONException from getString or getInt propagates to the caller. Fields read before the
     * failure are not exposed, because construction fails.
     */
    public MainCollection(JSONObject imgobj) throws JSONException {
        if (imgobj.has("id")) {
            this.setId(imgobj.getString("id"));
        }

        if (imgobj.has("title")) {
            this.setTitle(imgobj.getString("title"));
        }

        if (imgobj.has("orig_price")) {
            this.setOrig_price(imgobj.getString("orig_price"));
        }

        if (imgobj.has("sale_price")) {
            this.setSale_price(imgobj.getString("sale_price"));
        }

        if (imgobj.has("front")) {
            this.setFront(imgobj.getString("front"));
        }

        if (imgobj.has("brandname")) {
            this.setBrandname(imgobj.getString("brandname"));
        }

        if (imgobj.has("is_sale")) {
            this.setIs_sale(imgobj.getInt("is_sale"));
        }
    }

    /**
     * Only the exact value 1 returns true. For example, is_sale 0 or 2 both return false.
     */
    public boolean isShowOriginalPrice() {
        return is_sale==1;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getFront() {
        return front;
    }

    public String getId() {
        return id;
    }

    /**
     * 是否打折
     */
    public int getIs_sale() {
        return is_sale;
    }

    /**
     * 原价
     */
    public String getOrig_price() {
        return orig_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getTitle() {
        return title;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }

    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints only id, title, sale_price, front and brandname.
     */
    @Override
    public String toString() {
        return "MainCollection{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", sale_price='" + sale_price + '\'' +
                ", front='" + front + '\'' +
                ", brandname='" + brandname + '\'' +
                '}';
    }
}
