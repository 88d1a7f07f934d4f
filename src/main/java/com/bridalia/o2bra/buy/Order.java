/*
 * Holds one order as string fields plus optional links to a product, a product list and a coupon.
 * An order is filled by one of two positional constructors or from a server JSON object whose
 * snake_case keys map onto the fields. Callers read it through getters and may complete it with
 * setters such as setProduct or setProducts. localizeStatus turns status codes into display text,
 * and toString lists every field under its JSON key.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.feedsbra.GoodsItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单实体类
 */
public class Order implements Serializable {

    private String    serialNumber;        // 订单流水号
    private String    total;               // 订单总金额
    private String    shipmentName;        // 其他人的名字
    private String    shipmentAddress;     // 收货地址
    private String    shipmentMobile;      // 收货人手机号
    private String    shipmentPostcode;    // 收货地址的邮政编码
    private String    shipmentTradeNo;     // 物流编号
    private String    contactName;         // 联系人名字
    private String    contactMobile;       // 联系人电话
    private String    createdAt;           // 订单生成时间
    private String    productCount;        // 产品数量
    private GoodsItem product;             // 产品对象
    private String    isCancel;            // 是否取消
    private String    isGift;              // 是否礼物
    /**
     * Filled only from the "sale_total" key or setSaleTotal; neither positional constructor sets
     * it.
     */
    private String    saleTotal;
    /**
     * Set by both positional constructors and by setIsFinished; the JSON constructor never sets
     * it.
     */
    private String    isFinished;
    /**
     * Stored separately from status, and each comes in exactly as given, with no conversion
     * between them.
     */
    private String    statusDesc;
    /**
     * Only the JSON constructor and setEvaluation fill this field.
     */
    private String    evaluation;
    /**
     * Taken from "id", which is distinct from serialNumber, read from "serial_number".
     */
    private String    id;
    /**
     * Filled only from the "size" key or setSize.
     */
    private String    size;
    /**
     * No constructor sets this field; only setProductId fills it.
     */
    private String    productId;

    /**
     * Built from the "coupon_number" object in the JSON constructor; otherwise it stays null until
     * setCouponnumber is called.
     */
    private   Couponnumber            couponnumber;
    /**
     * No constructor fills this list, only setProducts does.
     */
    private   ArrayList<GoodsItem>     products;
    private   String                  status;            // 订单状态
    /**
     * Set by the long constructor, by the "note" key or by setNote.
     */
    private   String                  note;
    /**
     * The fixed id keeps serialized Orders readable while the field layout stays compatible.
     * Serializing also writes product, products and couponnumber, so each must be serializable
     * whenever it is non-null.
     */
    private   static final long       serialVersionUID = 1L;

    /**
     * Leaves every field null so the order can be filled through setters.
     */
    public Order() {

    }

    /**
     * 初始化Order
     * @param serialNumber        流水号
     * @param total               总金额
     * @param createdAt           创建时间
     * @param productCount        选购产品数量
     * @param product             产品实体对象
     * @param isCancel            是否取消订单
     * @param isGift              是否礼物
     * @param isFinished          是否结束
     * @param statusDesc          状态
     */
    public Order(String serialNumber, String total , String createdAt, String productCount, GoodsItem product, String isCancel , String isGift , String isFinished, String statusDesc) {
        // With this constructor the shipment, contact, id, status and note fields stay null, as do
        // the other fields not assigned here.
        this.serialNumber = serialNumber;
        this.total        = total;
        this.createdAt    = createdAt;
        this.productCount = productCount;
        this.product      = product;
        this.isCancel     = isCancel;
        this.isGift       = isGift;
        this.isFinished   = isFinished;
        this.statusDesc   = statusDesc;
    }

    /**
     * 复杂的Order 构造函数
     * @param serialNumber        流水号
     * @param total               总金额
     * @param shipmentName        其他人的姓名
     * @param shipmentAddress     收货人地址
     * @param shipmentMobile      收货人电话
     * @param shipmentPostcode    收货地址的邮政编码
     * @param shipmentTradeNo     物流编号
     * @param contactName         联系人的姓名
     * @param contactMobile       联系人的电话
     * @param createdAt           创建时间
     * @param productCount        选购产品数量
     * @param product             产品的实体对象
     * @param isCancel            判断是否取消
     * @param isGift              是否礼物
     * @param isFinished          是否结束
     * @param statusDesc          状态
     * @param id                  订单id
     * @param status              订单状态
     * @param note                订单备注
     */
    public Order(String serialNumber, String total, String shipmentName, String shipmentAddress, String shipmentMobile, String shipmentPostcode, String shipmentTradeNo, String contactName, String contactMobile, String createdAt, String productCount, GoodsItem product, String isCancel, String isGift, String isFinished, String statusDesc, String id, String status, String note)
    {
        // Every field is assigned here except saleTotal, evaluation, size, productId, couponnumber
        // and products, which stay null.
        this.serialNumber = serialNumber;
        this.total        = total;
        this.shipmentName = shipmentName;
        this.shipmentAddress = shipmentAddress;
        this.shipmentMobile = shipmentMobile;
        this.shipmentPostcode = shipmentPostcode;
        this.shipmentTradeNo = shipmentTradeNo;
        this.contactName = contactName;
        this.contactMobile = contactMobile;
        this.createdAt    = createdAt;
        this.productCount = productCount;
        this.product      = product;
        this.isCancel     = isCancel;
        this.isGift       = isGift;
        this.isFinished   = isFinished;
        this.statusDesc   = statusDesc;
        this.id           = id;
        this.status       = status;
        this.note         = note;
    }

    /**
     * Each key is copied only when present, so absent keys leave their fields null. productCount,
     * product, isCancel, isFinished, productId and products are never read from JSON and are left
     * for the setters.
     */
    public Order(JSONObject order) throws JSONException {
        // has() is checked first, so a missing key is skipped instead of making getString throw.
        if (order.has("status_desc")) {
            setStatusDesc(order.getString("status_desc"));
        }
        if (order.has("serial_number")) {
            setSerialNumber(order.getString("serial_number"));
        }
        if(order.has("total")) {
            setTotal(order.getString("total"));
        }
        if (order.has("sale_total")) {
            setSaleTotal(order.getString("sale_total"));
        }
        if (order.has("id")) {
            setId(order.getString("id"));
        }
        if (order.has("is_gift")) {
            setIsGift(order.getString("is_gift"));
        }
        if (order.has("note")) {
            setNote(order.getString("note"));
        }
        if (order.has("contact_mobile")) {
            setContactMobile(order.getString("contact_mobile"));
        }
        if (order.has("status")) {
            setStatus(order.getString("status"));
        }
        if (order.has("contact_name")) {
            setContactName(order.getString("contact_name"));
        }
        if (order.has("shipment_address")) {
            setShipmentAddress(order.getString("shipment_address"));
        }
        if (order.has("shipment_mobile")) {
            setShipmentMobile(order.getString("shipment_mobile"));
        }
        if (order.has("shipment_name")) {
            setShipmentName(order.getString("shipment_name"));
        }
        if (order.has("shipment_postcode")) {
            setShipmentPostcode(order.getString("shipment_postcode"));
        }
        if (order.has("shipment_trade_no")) {
            setShipmentTradeNo(order.getString("shipment_trade_no"));
        }
        if (order.has("size")) {
            setSize(order.getString("size"));
        }
        if (order.has("evaluation")) {
            setEvaluation(order.getString("evaluation"));
        }
        if (order.has("created_at")) {
            setCreatedAt(order.getString("created_at"));
        }
        if (order.has("coupon_number")) {
            // optJSONObject returns null when "coupon_number" is not a JSON object, for example a
            // JSON null, and that null is then passed to the Couponnumber constructor.
            Couponnumber local_coupon = new Couponnumber(
                    order.optJSONObject("coupon_number"));
            setCouponnumber(local_coupon);
        }
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this order; it is
     * null when setProducts was never called.
     */
    public ArrayList<GoodsItem> getProducts() {
        return products;
    }

    /**
     * Replaces any coupon parsed by the JSON constructor.
     */
    public void setCouponnumber(Couponnumber couponnumber) {
        this.couponnumber = couponnumber;
    }

    /**
     * The single product is independent of the products list; setting one never touches the other.
     */
    public void setProduct(GoodsItem product) {
        this.product = product;
    }

    public GoodsItem getProduct() {
        return this.product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProducts(ArrayList<GoodsItem> products) {
        this.products = products;
    }

    public String getProductId() {
        return productId;
    }

    public void setSaleTotal(String saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getSaleTotal() {
        return saleTotal;
    }

    /**
     * Maps the given argument, not the status field, to a display label. Each known STATUS_ code
     * is replaced by its label, and any other value, including null, comes back unchanged.
     * Comparisons are exact, so "STATUS_PAY" does not match "STATUS_PAYED". No label equals a
     * later code, so at most one replacement applies; for example, "UNKNOWN" returns "UNKNOWN".
     */
    public String localizeStatus(String status) {
        if ("STATUS_CANCEL".equals(status)) {
            status = "已经取消";
        }
        if ("STATUS_PAYED".equals(status)) {
            status = "已支付";
        }
        if ("STATUS_PAY".equals(status)) {
            status = "待支付";
        }
        if ("STATUS_FINISHED".equals(status)) {
            status = "已完成";
        }
        if ("STATUS_RETURN".equals(status)) {
            status = "已退货";
        }
        if ("STATUS_SHIPED".equals(status)) {
            status = "已发货";
        }
        if ("".equals(status)) {
            status = "";
        }
        return status;
    }

    public Couponnumber getCouponnumber() {
        return this.couponnumber;
    }

    /**
     * Stores the value as given; no code-to-label conversion happens here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    public void setShipmentPostcode(String shipmentPostcode) {
        this.shipmentPostcode = shipmentPostcode;
    }

    public String getShipmentPostcode() {
        return this.shipmentPostcode;
    }

    public void setShipmentTradeNo(String shipmentTradeNo) {
        this.shipmentTradeNo = shipmentTradeNo;
    }

    public String getShipmentTradeNo() {
        return this.shipmentTradeNo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactMobile() {
        return this.contactMobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * Totals are kept as the strings received, and nothing in this class parses or formats them as
     * numbers.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return this.total;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductCount() {
        return this.productCount;
    }

    /**
     * Flag fields such as isCancel, isGift and isFinished are plain strings, so their spelling is
     * whatever the server or the caller passes in.
     */
    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getIsCancel() {
        return this.isCancel;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getIsGift() {
        return this.isGift;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getIsFinished() {
        return this.isFinished;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluation() {
        return this.evaluation;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return this.size;
    }

    /**
     * Each field appears under its JSON-style key. Nested product, couponnumber and products print
     * through their own toString, and null fields print as "null".
     */
    @Override
    public String
    toString() {
        return "Order{" +
                "serial_number='" + serialNumber + '\'' +
                ", total='" + total + '\'' +

                ", shipment_name='" + shipmentName + '\'' +
                ", shipment_address='" + shipmentAddress + '\'' +
                ", shipment_mobile='" + shipmentMobile + '\'' +
                ", shipment_postcode='" + shipmentPostcode + '\'' +
                ", shipment_trade_no='" + shipmentTradeNo + '\'' +
                ", contact_name='" + contactName + '\'' +
                ", contact_mobile='" + contactMobile + '\'' +

                ", created_at='" + createdAt + '\'' +
                ", product_count='" + productCount + '\'' +
                ", product=" + product +
                ", is_cancel='" + isCancel + '\'' +
                ", is_gift='" + isGift + '\'' +
                ", sale_total='" + saleTotal + '\'' +
                ", is_finished='" + isFinished + '\'' +
                ", status_desc='" + statusDesc + '\'' +
                ", evaluation='" + evaluation + '\'' +
                ", id='" + id + '\'' +
                ", size='" + size + '\'' +
                ", product_id='" + productId + '\'' +
                ", couponnumber=" + couponnumber +
                ", products=" + products +
                ", status='" + status + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
    public void setShipmentName(String shipmentName) {
        this.shipmentName = shipmentName;
    }

    public String getShipmentName() {
        return shipmentName;
    }
    public void setShipmentAddress(String shipmentAddress) {
        this.shipmentAddress = shipmentAddress;
    }

    public String getShipmentAddress() {
        return shipmentAddress;
    }
    public void setShipmentMobile(String shipmentMobile) {
        this.shipmentMobile = shipmentMobile;
    }

    public String getShipmentMobile() {
        return shipmentMobile;
    }
}
