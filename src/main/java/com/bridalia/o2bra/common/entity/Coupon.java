/*
 * Holds one coupon's seventeen values as mutable strings, written through setters and read back
 * through matching getters, with toString giving a one-line view of them all. No method reads or
 * changes more than one field, so the fields can be filled in any order and none depends on
 * another. The class is Serializable without a declared serialVersionUID, so the runtime derives
 * one from the class shape; adding, removing or renaming a field changes it and makes coupons
 * serialized earlier fail to deserialize.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 优惠券实体
 */
public class Coupon implements Serializable {
    /**
     * Plain holder with only an implicit no-arg constructor and no parsing of its own. Every field
     * is the raw string from the server, so prices, discounts and dates need parsing by the caller
     * before any arithmetic or comparison. When built by Couponnumber, discount, status, method
     * and use_restriction are never set and stay null. Flags such as active, is_user_scope and
     * is_order_scope are also strings, not booleans, so they must be compared as text.
     */
    private String active;
    private String numbers;
    private String user_scope;
    private String title;
    private String discount;
    private String status;
    private String updated_at;
    private String is_order_scope;
    private String order_scope;
    private String end_date;
    private String start_date;
    private String created_at;
    private String is_user_scope;
    /**
     * The class defines no equals or hashCode, so two Coupon objects with the same id are still
     * unequal in sets and maps; matching coupons means comparing getId() values with
     * String.equals.
     */
    private String id;
    private String price;
    private String method;
    private String use_restriction;

    /**
     * Each getter hands back the stored reference as is; a field whose setter was never called
     * returns null, because no field is given a starting value.
     */
    public String getActive() {
        return active;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getId() {
        return id;
    }

    public String getIs_order_scope() {
        return is_order_scope;
    }

    public String getIs_user_scope() {
        return is_user_scope;
    }

    public String getMethod() {
        return method;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getOrder_scope() {
        return order_scope;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUse_restriction() {
        return use_restriction;
    }

    public String getUser_scope() {
        return user_scope;
    }

    /**
     * Each setter stores its argument without checking or trimming it, so null or blank text is
     * kept, and a later call replaces the value for every holder of this object.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_order_scope(String is_order_scope) {
        this.is_order_scope = is_order_scope;
    }

    public void setIs_user_scope(String is_user_scope) {
        this.is_user_scope = is_user_scope;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setOrder_scope(String order_scope) {
        this.order_scope = order_scope;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUse_restriction(String use_restriction) {
        this.use_restriction = use_restriction;
    }

    public void setUser_scope(String user_scope) {
        this.user_scope = user_scope;
    }

    /**
     * Lists all seventeen fields, starting with id and price rather than in declared order. A null
     * field prints as 'null' inside the quotes, so it reads the same as the text null, and quotes
     * inside a value are not escaped; the output suits logs, not parsing.
     */
    @Override
    public String toString() {
        return "Coupon{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", active='" + active + '\'' +
                ", is_user_scope='" + is_user_scope + '\'' +
                ", is_order_scope='" + is_order_scope + '\'' +
                ", user_scope='" + user_scope + '\'' +
                ", title='" + title + '\'' +
                ", numbers='" + numbers + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", order_scope='" + order_scope + '\'' +
                ", status='" + status + '\'' +
                ", discount='" + discount + '\'' +
                ", method='" + method + '\'' +
                ", use_restriction='" + use_restriction + '\'' +
                '}';
    }
}
