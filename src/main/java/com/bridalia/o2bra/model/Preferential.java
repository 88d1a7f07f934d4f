/*
 * Groups a discount, a coupon and a list of new products read from the keys discount, coupon and
 * new_products.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable, although both nested classes are, so only the nested
 * objects can be written with Java serialization.
 */
public class Preferential {

    // 商品优惠
    @SerializedName("discount")
    public Discount discount;

    // 优惠卷
    @SerializedName("coupon")
    public Coupon coupon;

    // 新品
    @SerializedName("new_products")
    public List<Product> products;

    /**
     * Static nested, so a Coupon can be created and deserialized without any Preferential
     * instance. Price and discount are Strings; the counts and scope are ints that default to 0.
     */
    public static class Coupon implements Serializable {

        public String description;
        public String use_restriction; // 使用条件
        public int id;
        public int receive_count;
        public int surplus_count;
        public int order_scope; // 订单使用范围
        public String method;
        public String title;
        public String discount;
        public String price;
    }

    public static class Discount implements Serializable {

        /**
         * Each camelCase field is mapped to a snake_case key; renaming a field is safe, but
         * changing the annotation breaks parsing.
         */
        @SerializedName("image_url")
        public String imageUrl;

        @SerializedName("origin_price")
        public int originPrice;

        @SerializedName("sale_price")
        public int salePrice;

        @SerializedName("title")
        public String title;

        @SerializedName("end_date")
        public String endDate;

        @SerializedName("product_id")
        public int productId;

    }
}
