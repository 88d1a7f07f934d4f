/*
 * Holds one product record and fills it from server JSON in three ways: Gson (using the field
 * names and the @SerializedName aliases), two org.json constructors, or the lighter parse method.
 * The one-argument constructor reads a detail-style object with count and size. The (json, status)
 * constructor also reads suit_size, p_code, the nested stock status and desc, and a Gson-decoded
 * fight_group. Nested pictures become Picture objects through setJson2Pics, and related products
 * are built by setJson2Rels, which calls parse on each entry. getCover and Picture.getOriginal
 * pass the stored URL through GetQualityUtil, so a getter can return text that differs from the
 * stored field.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品
 */
public class Product implements Serializable {

	private static final long serialVersionUID = -5983846590224745666L;

	private String id;

	private String title;

	private String cost_price; // 成本
	
	private String sale_price; // 售价
	
	private String orig_price; // 原价
	
	private int is_sale;
	
	private String created_at;
	
	private String updated_at;
	
	private String description;// 简介

	private String suit_brasize;

	/**
	 * The constructors copy the brand fields out of the nested "brand" object, while parse takes
	 * only the name, from a flat "brand_name" key.
	 */
	private String brand$name;
	
	private String brand$description;// 品牌简介
	
	private String brand$logo;

	
	/**
	 * Set only by setJson2Rels or setRelations; entries built by setJson2Rels carry just the keys
	 * that parse reads.
	 */
	private Product[] relations;// 关联商品

	private String countdown;
	
	private String noticecount;//到货提醒
	
	private String follow_count;

	private String kind$name;
	
	private String kind$code;
	
	private String suit_size;
	
	/**
	 * Boxed Boolean that starts as false; no constructor or parse call here changes it, so only
	 * setIsSelect does.
	 */
	private Boolean isSelect = false; // 是否被选中
	
	private Picture[] pictures;// 图片
	
	private String buy_start;
	
	private String buy_end;
	
	/**
	 * Gson accepts either "cover" or "front" for this field, matching the two hand parsers: the
	 * first constructor reads "front" and parse reads "cover".
	 */
	@SerializedName(value="cover",alternate={"front"})
	private String cover;
	
	private String size;
	
	private String status;
	
	private String desc;
	
	private String count;//库存数量
	
	/**
	 * No constructor or parse fills this list, so it stays null until setStockses is called.
	 */
	private ArrayList<Skus> stockses; // 当前商品所有库存信息
	
	private int is_show;//是否显示
	
	private String product_attr;//产品属性
	
	/**
	 * Gson also maps "product_fight_group" here, but the (json, status) constructor reads a
	 * different key, "fight_group".
	 */
	@SerializedName(value="fightGroupBean",alternate={"product_fight_group"})
	private FightGroupBean fightGroupBean;//拼团实体
	
	private String tip_type;
	
	/**
	 * A primitive, so it is false unless setHas_pending_report is called; nothing in this class
	 * reads it from JSON.
	 */
	private boolean has_pending_report;
	
	private String p_code;
	
	public Product() {
		super();
	}
	
	/**
	 * Each getString or getInt throws JSONException when its key is missing, and the catch below
	 * only prints it. The object is then left half filled, in read order. For example, with no
	 * "countdown" key, id, title, the three prices, is_sale and cover are set, but description and
	 * every later field stay null or 0.
	 */
	public Product(JSONObject jsonObject){
		super();
		try {
			setId(jsonObject.getString("id"));
			setTitle(jsonObject.getString("title"));
			setOrig_price(jsonObject.getString("orig_price"));
			setCost_price(jsonObject.getString("cost_price"));
			setSale_price(jsonObject.getString("sale_price"));
			if(jsonObject.has("is_sale")){
				setIs_sale(jsonObject.getInt("is_sale"));
			}
			// isNull is true for both a missing key and a JSON null, so cover stays null instead
			// of throwing or holding the text "null".
			if(!jsonObject.isNull("front")){
				setCover(jsonObject.getString("front"));
			}
			setCountdown(jsonObject.getString("countdown"));
			setDescription(jsonObject.getString("description"));
			setFollow_count(jsonObject.getString("follow_count"));
			// Replaces the is_sale set a few lines above. optInt returns 0 when the key is absent
			// or not numeric, so the earlier has/getInt check only matters if it throws.
			setIs_sale(jsonObject.optInt("is_sale"));
			// Re-parses the text of "kind" as an object. A missing or malformed value throws here,
			// and brand, pictures and every later field stay unset.
			JSONObject kindObject = new JSONObject(jsonObject.getString("kind"));
			setKind$name(kindObject.getString("name"));
			setKind$code(kindObject.getString("code"));
			// setJson2Pics returns null, not an empty array, when "pictures" is empty, so callers
			// of getPictures must handle null.
			setPictures(setJson2Pics(jsonObject.getJSONArray("pictures")));
			setSuit_brasize(jsonObject.getString("suit_brasize"));
			setBuy_end(jsonObject.getString("buy_end"));
			setBuy_start(jsonObject.getString("buy_start"));
			setCreated_at(jsonObject.getString("created_at"));
			setIs_show(jsonObject.getInt("is_show"));
			setSize(jsonObject.optString("sizes"));
			setNoticecount(jsonObject.optString("noticecount"));
			JSONObject brendObject = new JSONObject(jsonObject.getString("brand"));
			setBrand$name(brendObject.getString("name"));
			setBrand$logo(brendObject.getString("logo"));
			setBrand$description(brendObject.getString("description"));
			// Here tip_type comes from inside the kind object, while the (json, status)
			// constructor reads it from the top level. optString gives "" when it is absent.
			setTip_type(kindObject.optString("tip_type"));
			setCount(jsonObject.getString("count"));
			// Overwrites the "sizes" value stored a few lines earlier. If "size" is missing,
			// getString throws and the "sizes" value remains, but product_attr is then not read.
			setSize(jsonObject.getString("size"));
			if(jsonObject.has("product_attr")){
				setProduct_attr(jsonObject.getString("product_attr"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the richer shape. Here id is read only after the prices, is_sale, countdown,
	 * description and follow_count, so a missing key among those leaves id null. "stock" must be a
	 * real nested object that holds both status and desc.
	 */
	public Product(JSONObject jsonObject,int status){
		super();
		try {
			setCost_price(jsonObject.getString("cost_price"));
			setSale_price(jsonObject.getString("sale_price"));
			setOrig_price(jsonObject.getString("orig_price"));
			if(jsonObject.has("is_sale")){
				setIs_sale(jsonObject.getInt("is_sale"));
			}
			if(jsonObject.has("p_code")){
				setP_code(jsonObject.getString("p_code"));
			}
			setCountdown(jsonObject.getString("countdown"));
			setDescription(jsonObject.getString("description"));
			setFollow_count(jsonObject.getString("follow_count"));
			// As in the other constructor, this optInt result replaces the earlier getInt value
			// and is 0 when is_sale is absent.
			setIs_sale(jsonObject.optInt("is_sale"));
			setId(jsonObject.getString("id"));
			JSONObject kindObject = new JSONObject(jsonObject.getString("kind"));
			setKind$name(kindObject.getString("name"));
			setKind$code(kindObject.getString("code"));
			setPictures(setJson2Pics(jsonObject.getJSONArray("pictures")));
			setSuit_brasize(jsonObject.getString("suit_brasize"));
			setBuy_end(jsonObject.getString("buy_end"));
			setBuy_start(jsonObject.getString("buy_start"));
			setIs_show(jsonObject.getInt("is_show"));
			setSuit_size(jsonObject.getString("suit_size"));
			setStatus(jsonObject.getJSONObject("stock").getString("status"));
			setDesc(jsonObject.getJSONObject("stock").getString("desc"));
			setSize(jsonObject.optString("sizes"));
			setNoticecount(jsonObject.optString("noticecount"));
			setTitle(jsonObject.getString("title"));
			JSONObject brendObject = new JSONObject(jsonObject.getString("brand"));
			setBrand$name(brendObject.getString("name"));
			setBrand$logo(brendObject.getString("logo"));
			setBrand$description(brendObject.getString("description"));
			setTip_type(jsonObject.optString("tip_type"));
			// The Gson decode throws JsonSyntaxException, a runtime exception rather than
			// JSONException. So malformed fight_group data escapes this constructor instead of
			// being caught below.
			if(jsonObject.has("fight_group")){
				setFightGroupBean(new Gson().fromJson(jsonObject.getString("fight_group"), FightGroupBean.class));
			}
			if(jsonObject.has("product_attr")){
				setProduct_attr(jsonObject.getString("product_attr"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getProduct_attr() {
		return product_attr;
	}

	public void setProduct_attr(String product_attr) {
		this.product_attr = product_attr;
	}
	


	public FightGroupBean getFightGroupBean() {
		return fightGroupBean;
	}

	public void setFightGroupBean(FightGroupBean fightGroupBean) {
		this.fightGroupBean = fightGroupBean;
	}

	public String getTip_type() {
		return tip_type;
	}

	public void setTip_type(String tip_type) {
		this.tip_type = tip_type;
	}

	public Boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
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

	public void setIs_sale(int is_sale) {
		this.is_sale = is_sale;
	}

	public int getIs_sale() {
		return is_sale;
	}

	public String getSuit_size() {
		return suit_size;
	}

	public void setSuit_size(String suit_size) {
		this.suit_size = suit_size;
	}

	public String getKind$code() {
		return kind$code;
	}

	public void setKind$code(String kind$code) {
		this.kind$code = kind$code;
	}

	public ArrayList<Skus> getStockses() {
		return stockses;
	}

	public void setStockses(ArrayList<Skus> stockses) {
		this.stockses = stockses;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setNoticecount(String noticecount) {
		this.noticecount = noticecount;
	}

	public String getNoticecount() {
		return noticecount;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	/**
	 * Returns the URL after GetQualityUtil has rewritten it, while toString prints the raw field.
	 */
	public String getCover() {
		return GetQualityUtil.getInstance().getUrlQuality(cover);
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getBuy_start() {
		return buy_start;
	}

	public void setBuy_start(String buy_start) {
		this.buy_start = buy_start;
	}

	public String getBuy_end() {
		return buy_end;
	}

	public void setBuy_end(String buy_end) {
		this.buy_end = buy_end;
	}

	public Picture[] getPictures() {
		return pictures;
	}

	public void setPictures(Picture[] pictures) {
		this.pictures = pictures;
	}


	public String getSuit_brasize() {
		return suit_brasize;
	}

	public void setSuit_brasize(String suit_brasize) {
		this.suit_brasize = suit_brasize;
	}

	public String getBrand$name() {
		return brand$name;
	}

	public void setBrand$name(String brand$name) {
		this.brand$name = brand$name;
	}

	public String getBrand$description() {
		return brand$description;
	}

	public void setBrand$description(String brand$description) {
		this.brand$description = brand$description;
	}

	public String getBrand$logo() {
		return brand$logo;
	}

	public void setBrand$logo(String brand$logo) {
		this.brand$logo = brand$logo;
	}

	public Product[] getRelations() {
		return relations;
	}

	public void setRelations(Product[] relations) {
		this.relations = relations;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public String getFollow_count() {
		return follow_count;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	public String getKind$name() {
		return kind$name;
	}

	public void setKind$name(String kind$name) {
		this.kind$name = kind$name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCost_price() {
		return cost_price;
	}

	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}

	public String getOrig_price() {
		return orig_price;
	}

	public void setOrig_price(String orig_price) {
		this.orig_price = orig_price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	

	public String getP_code() {
		return p_code;
	}

	public void setP_code(String p_code) {
		this.p_code = p_code;
	}

	public boolean isHas_pending_report() {
		return has_pending_report;
	}

	public void setHas_pending_report(boolean has_pending_report) {
		this.has_pending_report = has_pending_report;
	}

	/**
	 * Builds one Picture per array element, in order: an array of three objects gives a
	 * three-element array. Each element must be a JSON object, or getJSONObject throws. A null or
	 * empty array yields null.
	 */
	protected Picture[] setJson2Pics(JSONArray jsonArray) throws JSONException {
		if (jsonArray == null || jsonArray.length() < 1)
			return null;

		Picture pics[] = new Picture[jsonArray.length()];
		for (int i = 0; i < pics.length; i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			Picture pic = new Picture(object);
			pics[i] = pic;
		}

		return pics;
	}
	
	/**
	 * 解析关联商品
	 * */
	public void setJson2Rels(JSONArray relations) throws JSONException{
		// An empty or null input returns early and leaves any existing relations untouched; it
		// does not clear them.
		if(relations == null || relations.length() < 1)
			return;
		Product[] rels = new Product[relations.length()];
		Product p;
		JSONObject json;
		for(int i = 0 ; i<rels.length;i++){
			json = relations.getJSONObject(i);
			// Each related product starts empty and gets only what parse reads: id, title, brand
			// name, prices, is_sale and cover.
			p = new Product();
			p.parse(json);
			rels[i]=p;
		}
		// Replaces the whole array at once, so earlier relations are dropped rather than merged.
		this.relations = rels;
	}
	//parse product data 
	public void parse(JSONObject json)throws JSONException{
		
		// Only keys that are present overwrite fields, so calling parse on a filled Product merges
		// the new values into it. is_sale must be numeric, or getInt throws.
		if(json.has("id"))
			setId(json.getString("id"));
		if(json.has("title"))
			setTitle(json.getString("title"));
		if(json.has("brand_name"))
			setBrand$name(json.getString("brand_name"));
		if(json.has("sale_price"))
			setSale_price(json.getString("sale_price"));
		if(json.has("is_sale"))
			setIs_sale(json.getInt("is_sale"));
		if(json.has("orig_price"))
			setOrig_price(json.getString("orig_price"));
		if(json.has("cover"))
			setCover(json.getString("cover"));
	}
	
	/**
	 * True only when is_sale is exactly 1. The 0 that results from a missing key gives false.
	 */
	public boolean isShowOriginalPrice(){
		return is_sale == 1;
	}

	/**
	 * Leaves out updated_at, product_attr, fightGroupBean, tip_type, has_pending_report and
	 * p_code. Related products print through their own toString, but Picture does not override
	 * toString, so pictures print in Object's default form.
	 */
	@Override
	public String toString() {
		return "Product{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", cost_price='" + cost_price + '\'' +
				", sale_price='" + sale_price + '\'' +
				", orig_price='" + orig_price + '\'' +
				", is_sale=" + is_sale +
				", created_at='" + created_at + '\'' +
				", description='" + description + '\'' +
				", suit_brasize='" + suit_brasize + '\'' +
				", brand$name='" + brand$name + '\'' +
				", brand$description='" + brand$description + '\'' +
				", brand$logo='" + brand$logo + '\'' +
				", relations=" + Arrays.toString(relations) +
				", countdown='" + countdown + '\'' +
				", noticecount='" + noticecount + '\'' +
				", follow_count='" + follow_count + '\'' +
				", kind$name='" + kind$name + '\'' +
				", kind$code='" + kind$code + '\'' +
				", suit_size='" + suit_size + '\'' +
				", isSelect=" + isSelect +
				", pictures=" + Arrays.toString(pictures) +
				", buy_start='" + buy_start + '\'' +
				", buy_end='" + buy_end + '\'' +
				", cover='" + cover + '\'' +
				", size='" + size + '\'' +
				", status='" + status + '\'' +
				", desc='" + desc + '\'' +
				", count='" + count + '\'' +
				", stockses=" + stockses +
				", is_show=" + is_show +
				'}';
	}

	/**
	 * One image entry with optional price data. The JSON constructor sets only keys that are
	 * present, leaving the others null or 0.
	 */
	public static class Picture implements Serializable {

		private static final long serialVersionUID = -1922104604819800570L;

		private String product_id;

		private String front;

		private String description;

		private String follow_id;

		private String method;

		private String position;

		private String title;

		private String original;

		private String sale_price; // 售价
		
		private String orig_price; // 原价
		
		private int is_sale;
		
		public Picture() {
			super();
		}
		
		public Picture(JSONObject json) throws JSONException{
			if(json.has("product_id"))
				setProduct_id(json.getString("product_id"));
			if(json.has("front"))
				setFront(json.getString("front"));
			if(json.has("orig_price"))
				setOrig_price(json.getString("orig_price"));
			if(json.has("sale_price"))
				setSale_price(json.getString("sale_price"));
			if(json.has("title"))
				setTitle(json.getString("title"));
			if(json.has("follow_id"))
				setFollow_id(json.getString("follow_id"));
			if(json.has("method"))
				setMethod(json.getString("method"));
			if(json.has("description"))
				setDescription(json.getString("description"));
			if(json.has("original"))
				setOriginal(json.getString("original"));
			if(json.has("position"))
				setPosition(json.getString("position"));
			// Present but non-numeric is_sale throws JSONException, which the enclosing
			// setJson2Pics passes on to its caller.
			if(json.has("is_sale"))
				setIs_sale(json.getInt("is_sale"));
		}

		/**
		 * Rewritten through GetQualityUtil, unlike getFront, which returns its URL unchanged.
		 */
		public String getOriginal() {
			return GetQualityUtil.getInstance().getUrlQuality(original);
		}

		public void setOriginal(String original) {
			this.original = original;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getProduct_id() {
			return product_id;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public String getFront() {
			return front;
		}

		public void setFront(String front) {
			this.front = front;
		}

		public String getFollow_id() {
			return follow_id;
		}

		public void setFollow_id(String follow_id) {
			this.follow_id = follow_id;
		}

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public String getTitle() {
			return title;
		}

		

		public void setTitle(String title) {
			this.title = title;
		}
		

		public String getSale_price() {
			return sale_price;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public String getOrig_price() {
			return orig_price;
		}

		public void setOrig_price(String orig_price) {
			this.orig_price = orig_price;
		}

		public int getIs_sale() {
			return is_sale;
		}

		public void setIs_sale(int is_sale) {
			this.is_sale = is_sale;
		}
		/**
		 * Same rule as the product-level check: true only when is_sale equals 1.
		 */
		public boolean isShowOriginalPrice(){
			return is_sale == 1;
		}
		
		
	}

}
