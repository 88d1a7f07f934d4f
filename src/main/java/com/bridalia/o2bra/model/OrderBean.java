/*
 * Models one order with its identifiers, status texts, line items and shipment details, all as
 * public fields. A fixed serialVersionUID of 1L covers the outer class and Items. The two nested
 * classes are non-static inner classes, so each instance carries a hidden reference to its
 * OrderBean.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;// 订单id
    public String serial_number;// 订单流水号
    public String status;// 订单状态
    public String status_desc; // 交易状态
    public int report_status;
    public List<Items> items;
    public int return_status;
    public String created_at;//订单创建时间
    public Shipment shipment;

    /**
     * Declares no serialVersionUID, unlike OrderBean and Items, so any field change alters its
     * computed stream identity.
     */
    public class Shipment implements Serializable {
        public String address;
        public String express_code;
        public String express_name;
        public String name;
        public String phone;
    }

    /**
     * Each entry mixes price types: price and sale_price are ints, while real_price is a String.
     * Flags such as is_payed or is_cancel are ints that read as 0 when absent.
     */
    public class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public String from;
        public String size;// 尺码
        public int is_out;
        public int is_return;
        public int return_count;
        public int count;// 数量
        public int price;// 价格
        public String real_price;// real_price
        public int sale_price;// sale_price
        /**
         * Nested object whose own type must be Serializable for an OrderBean to serialize.
         */
        public ReturnPackageBean return_package;
        public int is_change_purchase_id;
        public String shipment_carrier;
        public String shipment_size;
        public String shipment_trade_no;
        public int purchase_id;// 交易单号
        public Product product;
        public int is_payed; //是否支付
        public int is_delete;
        public int is_change;
        public int is_cancel;
        public String created_at;
        public int product_id;
        public String updated_at;
        public int product_sale_id;
    }
}
