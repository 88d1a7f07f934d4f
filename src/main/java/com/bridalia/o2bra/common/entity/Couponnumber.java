/*
 * Turns one JSON object into a serializable coupon-number record, keeps every value as a string,
 * and builds a nested Coupon from the object's "coupon" member when there is one. The JSON
 * constructor fills the plain fields first. It then returns early if no nested object exists, so
 * coupons is either null or a fully populated Coupon. isShowRule is never read from JSON: it
 * starts false and changes only through its setter. The no-argument constructor plus the setters
 * give the same shape without JSON.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class Couponnumber  implements Serializable {

    private String id;
    private String coupon_id;
    private String number;
    private String purchase_id;
    private String is_used;
    private String user_restriction;
    /**
     * Boxed Boolean with a default of false, so getIsShowRule returns false rather than null until
     * a caller changes it; passing null to setIsShowRule makes it null.
     */
    private Boolean isShowRule = false;

    private String created_at;
    private String updated_at;
    private Coupon coupons;

    public Couponnumber() {

    }

    /**
     * A null argument leaves every field at its default: null strings and isShowRule false.
     * optString yields an empty string for a missing key or a JSON null value, so id, number and
     * the other plain fields become "" rather than null when the server omits them.
     */
    public Couponnumber(JSONObject jsonObject) {
        if (null != jsonObject && !"".equals(jsonObject)) {

            this.setId(jsonObject.optString("id"));
            this.setCoupon_id(jsonObject.optString("coupon_id"));
            this.setNumber(jsonObject.optString("number"));
            this.setPurchase_id(jsonObject.optString("purchase_id"));
            this.setIs_used(jsonObject.optString("is_used"));
            this.setCreated_at(jsonObject.optString("created_at"));
            this.setUpdated_at(jsonObject.optString("updated_at"));
            // Unlike the fields above, user_restriction is set only when the key is present and
            // not JSON null, so otherwise it stays null instead of becoming "".
            if (!jsonObject.isNull("user_restriction")) {
                this.setUser_restriction(jsonObject.optString("user_restriction"));
            }

            // Without a "coupon" object, coupons stays null. Otherwise its values fill a new Coupon
            // that is stored in coupons, even though the JSON key is singular.
            JSONObject mJSONObject = jsonObject.optJSONObject("coupon");
            if (mJSONObject == null) {
                return;
            }

            // Every Coupon field is copied with optString, so an empty nested object still yields
            // a Coupon whose fields are all empty strings rather than null.
            Coupon coupon = new Coupon();
            coupon.setId(mJSONObject.optString("id"));
            coupon.setPrice(mJSONObject.optString("price"));
            coupon.setActive(mJSONObject.optString("active"));
            coupon.setIs_user_scope(mJSONObject.optString("is_user_scope"));

            coupon.setOrder_scope(mJSONObject.optString("order_scope"));
            coupon.setIs_order_scope(mJSONObject.optString("is_order_scope"));
            coupon.setUser_scope(mJSONObject.optString("user_scope"));
            coupon.setTitle(mJSONObject.optString("title"));
            coupon.setNumbers(mJSONObject.optString("numbers"));

            coupon.setStart_date(mJSONObject.optString("start_date"));
            coupon.setEnd_date(mJSONObject.optString("end_date"));
            coupon.setCreated_at(mJSONObject.optString("created_at"));
            coupon.setUpdated_at(mJSONObject.optString("updated_at"));
            coupon.setMethod(mJSONObject.optString("method"));

            coupon.setDiscount(mJSONObject.optString("discount"));

            this.setCoupons(coupon);


        }

    }

    /**
     * coupons is printed through its own toString, and any null field appears as the text null.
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

    public Boolean getIsShowRule() {
        return isShowRule;
    }

    public void setIsShowRule(Boolean isShowRule) {
        this.isShowRule = isShowRule;
    }

    public String getUser_restriction() {
        return user_restriction;
    }

    public void setUser_restriction(String user_restriction) {
        this.user_restriction = user_restriction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Coupon getCoupons() {
        return coupons;
    }

    public void setCoupons(Coupon coupons) {
        this.coupons = coupons;
    }
}
