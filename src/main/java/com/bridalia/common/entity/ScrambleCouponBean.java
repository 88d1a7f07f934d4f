/*
 * Holds one coupon parsed from JSON, with every value kept as a string, including price, count,
 * discount and the dates. The constructor copies each key only when it is present and not JSON
 * null, so missing values stay null. Title and description get their literal backslash-n sequences
 * turned into real line breaks, while the other fields are stored as received. Unlike the other
 * beans here, this class does not implement Serializable.
 */
package com.bridalia.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrambleCouponBean {
    /**
     * No field is parsed or checked: dates, price, count and discount are stored as the raw text
     * from the JSON.
     */
    private String id, price, title, start_date, end_date, count, description, method, discount;

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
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

    public String getMethod() {
        return method;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getString throws JSONException for a value it cannot return as a string. The exception
     * propagates, so construction fails instead of skipping the field.
     */
    public ScrambleCouponBean(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")){
            this.setId(jsonObject.getString("id"));
        }
        if(!jsonObject.isNull("price")){
            this.setPrice(jsonObject.getString("price"));
        }
        if(!jsonObject.isNull("title")){
            String title = jsonObject.getString("title");
            // The conversion runs only on title and description. For example, the received text 50
            // off\nToday only becomes "50 off" and "Today" on two lines.
            if(title.contains("\\n")){
                title = title.replace("\\n","\n");
            }
            this.setTitle(title);
        }
        if(!jsonObject.isNull("start_date")){
            this.setStart_date(jsonObject.getString("start_date"));
        }
        if(!jsonObject.isNull("end_date")){
            this.setEnd_date(jsonObject.getString("end_date"));
        }
        if(!jsonObject.isNull("count")){
            this.setCount(jsonObject.getString("count"));
        }
        if(!jsonObject.isNull("description")){
            String description = jsonObject.getString("description");
            if(description.contains("\\n")){
                description = description.replace("\\n","\n");
            }
            this.setDescription(description);
        }
        if(!jsonObject.isNull("method")){
            this.setMethod(jsonObject.getString("method"));
        }
        if(!jsonObject.isNull("discount")){
            this.setDiscount(jsonObject.getString("discount"));
        }
    }

    @Override
    public String toString() {
        return "ScrambleCouponBean{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", count='" + count + '\'' +
                ", description='" + description + '\'' +
                ", method='" + method + '\'' +
                ", discount='" + discount + '\'' +
                '}';
    }
}
