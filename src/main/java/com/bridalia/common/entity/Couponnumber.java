/*
 * Maps one coupon-number record from JSON into a serializable bean, together with the Coupon it
 * belongs to. The JSONObject constructor does all reading: flat fields first, then an optional
 * nested "coupon" object copied field by field into a new Coupon. Because it uses optString and
 * optJSONObject, a missing key raises no exception, and absent string keys come back as empty
 * strings. isShowRule is never read from JSON; it starts false and changes only through its
 * setter.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 优惠券编号实体
 */
public class Couponnumber implements Serializable {

    private String coupon_id;
    private String number;
    private String id;
    private String purchase_id;
    private String created_at;
    private String updated_at;


    /**
     * Null when the record has no "coupon" object, or when the bean came from the no-argument
     * constructor or a null argument.
     */
    private Coupon coupons;
    /**
     * Kept as the raw JSON string; nothing here converts it to a boolean.
     */
    private String is_used;
    private String user_restriction;
    /**
     * Boxed Boolean initialised to false, so getIsShowRule returns false, not null, unless
     * setIsShowRule(null) is called.
     */
    private Boolean isShowRule = false;

    /**
     * Leaves every field null except isShowRule.
     */
    public Couponnumber(){}

    /**
     * 从 json 中读取优惠券编号及其 coupon 对象
     * @param object
     */
    public Couponnumber(JSONObject object) {
        // A null argument returns at once, leaving the same state as the no-argument constructor.
        if(object == null || "".equals(object)) {
            return ;
        } else {
            // optString returns an empty string for an absent key, so these six fields are ""
            // rather than null when the server omits them.
            setId(object.optString("id"));
            setCoupon_id(object.optString("coupon_id"));	//卡券id
            setNumber(object.optString("number")); 			//卡券编号
            setPurchase_id(object.optString("purchase_id"));//购买ID
            setIs_used(object.optString("is_used"));		//是否使用
            setCreated_at(object.optString("created_at"));
            setUpdated_at(object.optString("updated_at"));
            // Unlike the fields above, user_restriction stays null when the key is missing or JSON
            // null, so it can be told apart from an empty note.
            if(!object.isNull("user_restriction")){
                setUser_restriction(object.optString("user_restriction"));  //特殊购买备注
            }
            // Without a coupon object, coupons stays null.
            JSONObject objectc = object.optJSONObject("coupon");
            if (objectc == null) {
                return;
            }
            // Every Coupon field is copied with optString, so a coupon object missing some keys
            // still yields a Coupon with those fields set to "".
            Coupon coupon = new Coupon();
            coupon.setId(objectc.optString("id"));
            coupon.setPrice(objectc.optString("price"));
            coupon.setActive(objectc.optString("active"));
            coupon.setIs_user_scope(objectc.optString("is_user_scope"));
            coupon.setOrder_scope(objectc.optString("order_scope"));
            coupon.setIs_order_scope(objectc.optString("is_order_scope"));
            coupon.setUser_scope(objectc.optString("user_scope"));
            coupon.setTitle(objectc.optString("title"));
            coupon.setNumbers(objectc.optString("numbers"));
            coupon.setStart_date(objectc.optString("start_date"));
            coupon.setEnd_date(objectc.optString("end_date"));
            coupon.setCreated_at(objectc.optString("created_at"));
            coupon.setUpdated_at(objectc.optString("updated_at"));
            setCoupons(coupon);
        }
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public Coupon getCoupons() {
        return coupons;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsShowRule() {
        return isShowRule;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getNumber() {
        return number;
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_restriction() {
        return user_restriction;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupons(Coupon coupons) {
        this.coupons = coupons;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShowRule(Boolean isShowRule) {
        this.isShowRule = isShowRule;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_restriction(String user_restriction) {
        this.user_restriction = user_restriction;
    }

    /**
     * Prints isShowRule and the nested coupon's own toString along with every string field.
     */
    @Override
    public String toString() {
        return "Couponnumber{" +
                "id='" + id + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", number='" + number + '\'' +
                ", purchase_id='" + purchase_id + '\'' +
                ", is_used='" + is_used + '\'' +
                ", user_restriction='" + user_restriction + '\'' +
                ", isShowRule=" + isShowRule +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", coupons=" + coupons +
                '}';
    }
}
