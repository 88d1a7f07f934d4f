/*
 * Represents a purchased fund order with id, serial number, status, total and creation time as
 * Strings, plus a validity value and the bought product. Gson fills fundOrderId from the key id
 * and fundProduct from the key product. The product is an inner class, so it is tied to its
 * enclosing order.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundOrder implements Serializable {
    /**
     * The JSON key id is renamed to fundOrderId; code that builds JSON by hand must still use id.
     */
    @SerializedName("id")
    private String fundOrderId;
    private String created_at;
    private String serial_number;
    private String status;
    private String total;
    //有效期
    public int validity;
    @SerializedName("product")
    private FundProduct fundProduct;

    public void setFundOrderId(String fundOrderId) {
        this.fundOrderId = fundOrderId;
    }

    public String getFundOrderId() {
        return fundOrderId;
    }

    public void setFundProduct(FundProduct fundProduct) {
        this.fundProduct = fundProduct;
    }

    public FundProduct getFundProduct() {
        return fundProduct;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTotal() {
        return total;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Being a non-static inner class, each FundProduct holds a hidden reference to a FundOrder, so
     * Java serialization of a FundProduct also writes that enclosing order. It is also why it
     * cannot be created with a plain new outside an order instance.
     */
    public class FundProduct implements Serializable {
        private String id;
        private String sale_price;
        private String fund;
        private String bg_color;
        private String title;

        public String getId() {
            return id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getFund() {
            return fund;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setFund(String fund) {
            this.fund = fund;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
