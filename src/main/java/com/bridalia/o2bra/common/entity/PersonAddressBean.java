/*
 * Holds one postal address: recipient name, phone, province/city/town names and ids, postcode,
 * street address and two ids. One constructor takes a tab-joined area string and splits it into
 * province, city and town; the other takes those parts separately, together with their ids. The
 * rest is plain getters and setters.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

public class PersonAddressBean implements Serializable {
	
	public String getArea_Name() {
		return Area_Name;
	}
	public void setArea_Name(String area_Name) {
		Area_Name = area_Name;
	}
	private String id;
	private String RealName;//真实姓名
	private String PhoneNumber;//手机号码
	private String Area_Name;//区域名称 用\t分隔开
	private String Province;//省
	private String City;//市
	private String Town;//区域
	private String Postcode;//邮编
	private String Address;//详细地址
	private String proId;
	private String cityId;
	private String townId;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddressId() {
		return AddressId;
	}
	public void setAddressId(String addressId) {
		AddressId = addressId;
	}
	/**
	 * Kept apart from `id`: each constructor fills only one of the two.
	 */
	private String AddressId;
	public PersonAddressBean() {
		super();
	}
	
	
	
	
	/**
	 * `area_Name` must be non-null, since it is split straight away; the province, city and town
	 * ids stay null in this form.
	 */
	public PersonAddressBean(String id, String realName, String phoneNumber,
			String area_Name, String address, String postcode) {
		this.id = id;
		this.RealName = realName;
		this.PhoneNumber = phoneNumber;
		this.Area_Name = area_Name;
		// "A\tB\tC" sets Province=A, City=B, Town=C; any other piece count, such as "A\tB", leaves
		// all three null while `Area_Name` still keeps the full string.
		String[] split = area_Name.split("\t");
		if (split.length == 3) {
			this.Province = split[0];
			this.City = split[1];
			this.Town = split[2];
		}
		
		this.Postcode = postcode;
		this.Address = address;
	}
	/**
	 * `id` and `Area_Name` stay null when built this way.
	 */
	public PersonAddressBean(String realName, String phoneNumber,
			String province, String city, String town, String address,
			String postcode, boolean isDefault,boolean isLocation,String proId,String cityId,String townId,String AddressId) {
		super();
		this.RealName = realName;
		this.PhoneNumber = phoneNumber;
		this.Province = province;
		this.City = city;
		this.Town = town;
		this.Address = address;
		this.Postcode = postcode;
		this.proId = proId;
		this.cityId = cityId;
		this.townId = townId;
		this.AddressId = AddressId;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		this.RealName = realName;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.PhoneNumber = phoneNumber;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		this.Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		this.City = city;
	}
	public String getTown() {
		return Town;
	}
	public void setTown(String town) {
		this.Town = town;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getPostcode() {
		return Postcode;
	}
	public void setPostcode(String postcode) {
		this.Postcode = postcode;
	}
	
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getTownId() {
		return townId;
	}
	public void setTownId(String townId) {
		this.townId = townId;
	}
	/**
	 * Omits `id` and `Area_Name`.
	 */
	@Override
	public String toString() {
		return "PersonAddressBean [RealName=" + RealName + ", PhoneNumber="
				+ PhoneNumber + ", Province=" + Province + ", City=" + City
				+ ", Town=" + Town + ", Address=" + Address + ", Postcode="
				+ Postcode + ", proId=" + proId + ", cityId=" + cityId
				+ ", townId=" + townId + ", AddressId=" + AddressId + "]";
	}
	
	
	
}
