/*
 * Holds one shop order, mostly as strings, plus its optional coupon, bound tags, product list and
 * group-buy details. It can be built three ways: from a few summary values, from a full set of
 * shipment and contact values, or from a server JSON object. Only the JSON constructor fills
 * `validity`, `binds`, `channel` and `product_fight_group`, and it copies each other key only when
 * that key is present. The `@SerializedName` annotations mean Gson maps the JSON keys
 * `coupon_number` and `items` onto `couponnumber` and `productItems`. `getStatusIsOk` turns raw
 * status codes into display labels, separately from the stored `status_desc`.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.model.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {

    /**
     * Set only by the JSON constructor, where the `validity` key is required; the other
     * constructors leave it at 0.
     */
    public int validity;

	private static final long serialVersionUID = 1L;

	/**
	 * Summary form: shipment, contact, id, status and note fields stay null.
	 */
	public Order(String serial_number, String total, String created_at,
			String product_count, Product product, String is_cancel,
			String is_gift, String is_finished, String status_desc) {
		super();
		this.serial_number = serial_number;
		this.total = total;
		this.created_at = created_at;
		this.product_count = product_count;
		this.product = product;
		this.is_cancel = is_cancel;
		this.is_gift = is_gift;
		this.is_finished = is_finished;
		this.status_desc = status_desc;
	}

	public Order() {
		super();
	}

	/**
	 * Full form: still leaves `sale_total`, `desc`, `binds`, `channel`, `couponnumber` and the
	 * other JSON-only fields null.
	 */
	public Order(String serial_number, String total, String shipment_name,
			String shipment_address, String shipment_mobile,
			String shipment_postcode, String shipment_trade_no,
			String contact_name, String contact_mobile, String created_at,
			String product_count, Product product, String is_cancel,
			String is_gift, String is_finished, String status_desc, String id,String status,String note) {
		super();
		this.serial_number = serial_number;
		this.total = total;
		this.shipment_name = shipment_name;
		this.shipment_address = shipment_address;
		this.shipment_mobile = shipment_mobile;
		this.shipment_postcode = shipment_postcode;
		this.shipment_trade_no = shipment_trade_no;
		this.contact_name = contact_name;
		this.contact_mobile = contact_mobile;
		this.created_at = created_at;
		this.product_count = product_count;
		this.product = product;
		this.is_cancel = is_cancel;
		this.is_gift = is_gift;
		this.is_finished = is_finished;
		this.status_desc = status_desc;
		this.id = id;
		this.status = status;
		this.note=note;
	}
	/**
     * 团拼信息
     */
    public FightGroupBean product_fight_group;
	/**
	 * Each key is copied through its setter only when `has` finds it, so absent keys leave fields
	 * null (or -1 for `is_report`). A present key whose value can't be read as the requested type
	 * makes `getString`/`getInt`/`getJSONArray` throw `JSONException`, which aborts the whole
	 * construction.
	 */
	public Order(JSONObject json) throws JSONException{

		// One paid status text is rewritten to a shorter label so both server wordings display the
		// same way; any other text is stored unchanged.
		if (json.has("status_desc")) {
			String statu_desc = json.getString("status_desc");
			if("已经支付".equals(statu_desc)){
				this.setStatus_desc("已支付");
			}else{
				this.setStatus_desc(statu_desc);
			}
		}
		if(json.has("serial_number")) {
			this.setSerial_number(json.getString("serial_number"));
		}
		if (json.has("desc")) {
			this.setDesc(json.getString("desc"));
		}
		if(json.has("total")) {
			this.setTotal(json.getString("total"));
		}
		if (json.has("sale_total")) {
			this.setSale_total(json.getString("sale_total"));
		}
		if(json.has("id")) {
			this.setId(json.getString("id"));
		}
		if(json.has("is_gift")){
			this.setIs_gift(json.getString("is_gift"));
		}
		if(json.has("note")) {
			this.setNote(json.getString("note"));
		}
		if(json.has("contact_mobile")) {
			this.setContact_mobile(json.getString("contact_mobile"));
		}
		if(json.has("status")) {
			this.setStatus(json.getString("status"));
		}
		if(json.has("contact_name")) {
			this.setContact_name(json.getString("contact_name"));
		}
		if(json.has("shipment_address")) {
			this.setShipment_address(json.getString("shipment_address"));
		}
		if(json.has("shipment_mobile")) {
			this.setShipment_mobile(json.getString("shipment_mobile"));
		}
		if(json.has("shipment_areaname")) {
			this.setShipment_areaname(json.getString("shipment_areaname"));
		}
		if(json.has("shipment_name")) {
			this.setShipment_name(json.getString("shipment_name"));
		}
		if(json.has("shipment_postcode")){
			this.setShipment_postcode(json.getString("shipment_postcode"));
		}
		if(json.has("shipment_trade_no")){
			this.setShipment_trade_no(json.getString("shipment_trade_no"));
		}
		if (json.has("shipment_company")) {
			this.setShipment_company(json.getString("shipment_company"));
		}
		if (json.has("size")) {
			this.setSize(json.getString("size"));
		}

		if (json.has("is_delete")) {
			this.setIs_delete(json.getString("is_delete"));
		}
		if (json.has("is_deletable")) {
			this.setIs_deletable(json.getString("is_deletable"));
		}
		// Read with `getInt`, so a non-numeric value throws, unlike the string keys.
		if (json.has("is_report")) {
			this.setIs_report(json.getInt("is_report"));
		}

		if (json.has("created_at")) {
			this.setCreated_at(json.getString("created_at"));
		}

		if (json.has("e_cash")) {
			this.setE_cash(json.getString("e_cash"));
		}
		// Only `channel` is taken from the nested `payment` object; a missing `channel` key gives
		// `optString`'s empty string, and a non-object `payment` makes `optJSONObject` return null
		// so nothing is set.
		if (json.has("payment")) {
			if(json.optJSONObject("payment")!=null&&!"".equals(json.optJSONObject("payment"))){
				this.setChannel(json.optJSONObject("payment").optString("channel"));
			}
		}
		if (json.has("is_e_cash")) {
			this.setIs_e_cash(json.getString("is_e_cash"));
		}
		
		// The nested object goes straight to the `Couponnumber` constructor; `optJSONObject` gives
		// null if the value is not an object.
		if(json.has("coupon_number")){
			this.setCouponnumber(new Couponnumber(json.optJSONObject("coupon_number")));
		}
		
		if (json.has("is_cancel")) {
			this.setIs_cancel(json.getString("is_cancel"));
		}
		if (json.has("is_finished")) {
			this.setIs_finished(json.getString("is_finished"));
		}
		if (json.has("shipping_price")) {
			this.setShipping_price(json.getString("shipping_price"));
		}
		
		// Each array entry becomes a `Tag` from its `id` and `title`; missing keys become empty
		// strings through `optString`. An empty array yields an empty list rather than null.
		if(json.has("binds")){
			JSONArray array = json.getJSONArray("binds");
			ArrayList<Tag> lists=new ArrayList<Tag>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject j = array.getJSONObject(i);
				lists.add(new Tag(j.optString("id"), j.optString("title")));
			}
			this.setBinds(lists);
		}

		// Unlike every other key, this one is read unconditionally: JSON without `validity` throws
		// `JSONException` here, after earlier fields have already been set.
		validity = json.getInt("validity");
		
		// The nested value is fetched as text and parsed by Gson into `FightGroupBean`, so that
		// class's field names must match the JSON keys.
		if(json.has("product_fight_group")){
			Gson gson=new Gson();
			product_fight_group=gson.fromJson(json.getString("product_fight_group"),FightGroupBean.class);
		}
		
	}
	private String serial_number;
	private String total;
	private String shipment_areaname;
	private String shipment_name;
	private String shipment_address;
	private String shipment_mobile;
	private String shipment_postcode;
	private String shipment_trade_no;
	private String contact_name;
	private String contact_mobile;
	private String created_at;
	private String product_count;
	private Product product;
	private String is_cancel;
	private String is_gift;
	private String sale_total;
	private String is_finished;
	private String status_desc;
	private String evaluation;
	private String id;
	private String size;
	private String product_id;
	private String is_delete;
	private String is_e_cash;
	private String e_cash;
	/**
	 * -1 marks "not supplied": it survives whenever the JSON lacks `is_report` or another
	 * constructor is used.
	 */
	private int is_report=-1;
	private String is_deletable;
	private String shipment_company;
	private String desc;

	public List<Tag> getBinds() {
		return binds;
	}

	public String getDesc() {
		return desc;
	}
	/**
	 * Gson reads the `coupon_number` key into this field.
	 */
	@SerializedName("coupon_number")
	private Couponnumber couponnumber;
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setBinds(List<Tag> binds) {
		this.binds = binds;
	}

	private List<Tag> binds;
	private String channel;
	public String getPurchase_attr() {
		return purchase_attr;
	}

	public void setPurchase_attr(String purchase_attr) {
		this.purchase_attr = purchase_attr;
	}

	public String getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}

	private String purchase_attr;
	private String shipping_price;
	/**
	 * No constructor fills this; callers must set it with `setProducts`.
	 */
	private ArrayList<Product> products;
	public ArrayList<Product> getProducts() {
		return products;
	}

	public List<ProductItem> getProductItems() {
		return productItems;
	}

	public String getShipment_company() {
		return shipment_company;
	}

	public void setShipment_company(String shipment_company) {
		this.shipment_company = shipment_company;
	}

	/**
	 * Gson reads the `items` key into this field; no constructor fills it.
	 */
	@SerializedName("items")
	private List<ProductItem> productItems;

	public void setProductItems(List<ProductItem> productItems) {
		this.productItems = productItems;
	}

	public int getIs_report() {
		return is_report;
	}

	public String getIs_deletable() {
		return is_deletable;
	}

	public void setIs_deletable(String is_deletable) {
		this.is_deletable = is_deletable;
	}

	/**
	 * Leaves out `shipment_areaname`, `desc`, `is_delete`, `is_deletable`, `binds`, `validity` and
	 * `product_fight_group`.
	 */
	@Override
	public String toString() {
		return "Order{" +
				"serial_number='" + serial_number + '\'' +
				", total='" + total + '\'' +
				", shipment_name='" + shipment_name + '\'' +
				", shipment_address='" + shipment_address + '\'' +
				", shipment_mobile='" + shipment_mobile + '\'' +
				", shipment_postcode='" + shipment_postcode + '\'' +
				", shipment_trade_no='" + shipment_trade_no + '\'' +
				", contact_name='" + contact_name + '\'' +
				", contact_mobile='" + contact_mobile + '\'' +
				", created_at='" + created_at + '\'' +
				", product_count='" + product_count + '\'' +
				", product=" + product +
				", is_cancel='" + is_cancel + '\'' +
				", is_gift='" + is_gift + '\'' +
				", sale_total='" + sale_total + '\'' +
				", is_finished='" + is_finished + '\'' +
				", status_desc='" + status_desc + '\'' +
				", evaluation='" + evaluation + '\'' +
				", id='" + id + '\'' +
				", size='" + size + '\'' +
				", product_id='" + product_id + '\'' +
				", is_e_cash='" + is_e_cash + '\'' +
				", e_cash='" + e_cash + '\'' +
				", is_report=" + is_report +
				", channel='" + channel + '\'' +
				", shipment_company='" + shipment_company + '\'' +
				", shipping_price='" + shipping_price + '\'' +
				", purchase_attr='" + purchase_attr + '\'' +
				", couponnumber=" + couponnumber +
				", products=" + products +
				", productItems=" + productItems +
				", status='" + status + '\'' +
				", note='"+note+'\''+
				'}';
	}

	public String getE_cash() {
		return e_cash;
	}

	public void setE_cash(String e_cash) {
		this.e_cash = e_cash;
	}

	public String getIs_e_cash() {
		return is_e_cash;
	}

	public void setIs_e_cash(String is_e_cash) {
		this.is_e_cash = is_e_cash;
	}

	public void setIs_report(int is_report) {
		this.is_report = is_report;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	public String getShipment_areaname() {
		return shipment_areaname;
	}

	public void setShipment_areaname(String shipment_areaname) {
		this.shipment_areaname = shipment_areaname;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getSale_total() {
		return sale_total;
	}

	public void setSale_total(String sale_total) {
		this.sale_total = sale_total;
	}

	/**
	 * Maps six status codes to display labels and returns any other input unchanged, including
	 * null. The checks run one after another, but a replaced label never equals a later code, so
	 * at most one replacement happens. For example, "STATUS_SHIPED" returns the shipped label,
	 * while "STATUS_UNKNOWN" comes back as "STATUS_UNKNOWN". The method reads no fields and
	 * changes none.
	 */
	public String getStatusIsOk(String str){
		if ("STATUS_CANCEL".equals(str)) {
			str = "已经取消";
		}
		if ("STATUS_PAYED".equals(str)) {
			str = "已支付";
		}
		if ("STATUS_PAY".equals(str)) {
			str="待支付";
		}
		if ("STATUS_FINISHED".equals(str)) {
			str="已完成";
		}
		if ("STATUS_RETURN".equals(str)) {
			str="已退货";
		}
		if ("STATUS_SHIPED".equals(str)) {
			str="已发货";
		}

		if("".equals(str)){
		}
		return str;
	}

	public Couponnumber getCouponnumber() {
		return couponnumber;
	}

	public void setCouponnumber(Couponnumber couponnumber) {
		this.couponnumber = couponnumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Raw status code from the server; the readable text lives separately in `status_desc`.
	 */
	private String status;
	private String note;
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getNote() {
		return note;
	}
	
	public String getShipment_postcode() {
		return shipment_postcode;
	}


	public void setShipment_postcode(String shipment_postcode) {
		this.shipment_postcode = shipment_postcode;
	}


	public String getShipment_trade_no() {
		return shipment_trade_no;
	}


	public void setShipment_trade_no(String shipment_trade_no) {
		this.shipment_trade_no = shipment_trade_no;
	}


	public String getContact_name() {
		return contact_name;
	}


	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}


	public String getContact_mobile() {
		return contact_mobile;
	}


	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getSerial_number() {
		return serial_number;
	}


	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}


	public String getTotal() {
		return total;
	}


	public void setTotal(String total) {
		this.total = total;
	}


	public String getCreated_at() {
		return created_at;
	}


	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}


	public String getProduct_count() {
		return product_count;
	}


	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}


	public Product getProduct() {
		return product;
	}


	public void setProduct(Product product) {
		this.product = product;
	}


	public String getIs_cancel() {
		return is_cancel;
	}


	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}


	public String getIs_gift() {
		return is_gift;
	}


	public void setIs_gift(String is_gift) {
		this.is_gift = is_gift;
	}


	public String getIs_finished() {
		return is_finished;
	}


	public void setIs_finished(String is_finished) {
		this.is_finished = is_finished;
	}


	public String getStatus_desc() {
		return status_desc;
	}


	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}


	public String getEvaluation() {
		return evaluation;
	}


	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}


	public String getSize() {
		return size;
	}


	public void setSize(String size) {
		this.size = size;
	}


	public String getIs_delete() {
		return is_delete;
	}


	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}


	public String getShipment_name() {
		return shipment_name;
	}


	public void setShipment_name(String shipment_name) {
		this.shipment_name = shipment_name;
	}


	public String getShipment_address() {
		return shipment_address;
	}


	public void setShipment_address(String shipment_address) {
		this.shipment_address = shipment_address;
	}


	public String getShipment_mobile() {
		return shipment_mobile;
	}


	public void setShipment_mobile(String shipment_mobile) {
		this.shipment_mobile = shipment_mobile;
	}


}
