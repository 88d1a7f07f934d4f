/*
 * Holds one delivery address and is passed between screens as a Serializable intent extra. The two
 * constructors fill different fields. The first takes a combined region string and splits it into
 * province, city and town, and it sets id. The second takes the parts and their ids and sets
 * addressId, leaving id and region null. Any code that reads region, such as the address list row,
 * must therefore accept null.
 */
package com.bridalia.o2bra.buy;

import java.io.Serializable;

public class Address implements Serializable {
	private String id;// 地址id
	private String addressId;
	private String realName;// 收货人名字
	private String phoneNumber;// 收货人电话号码
	private String region;// 省、市、县区
	private String postcode;// 邮编
	private String address;
	private String province;
	private String city;
	private String town;
	private String proId;
	private String cityId;
	private String townId;

	public Address() {
	}

	/**
	 * region must be non-null, since it is split at once. It is split on tab characters, and only
	 * exactly three pieces fill province, city and town. For example "P\tC\tT" gives province P,
	 * city C and town T, while two or four pieces leave all three null. region itself is kept as
	 * given either way.
	 */
	public Address(String id, String realName, String phoneNumber,
			String region, String address, String postcode) {
		super();
		this.id = id;
		this.realName = realName;
		this.phoneNumber = phoneNumber;
		this.region = region;
		String[] strs = region.split("\t");
		if (strs.length == 3) {
			this.province = strs[0];
			this.city = strs[1];
			this.town = strs[2];
		}
		this.postcode = postcode;
		this.address = address;
	}

	/**
	 * Fills the separate location fields and their ids but not region or id. getRegion therefore
	 * returns null on objects built here until setRegion is called.
	 */
	public Address(String realName, String pNumber, String province,
			String city, String town, String address, String postcode,
			boolean status, boolean defaulted, String ProId, String CityId,
			String TownId, String addressId) {
		this.realName = realName;
		this.phoneNumber = pNumber;
		this.province = province;
		this.city = city;
		this.town = town;
		this.address = address;
		this.postcode = postcode;
		this.proId = ProId;
		this.cityId = CityId;
		this.townId = TownId;
		this.addressId = addressId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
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
	 * Includes every field except id and region.
	 */
	@Override
	public String toString() {
		return "PersonAddressBean [RealName=" + realName + ", PhoneNumber="
				+ phoneNumber + ", Province=" + province + ", City=" + city
				+ ", Town=" + town + ", Address=" + address + ", Postcode="
				+ postcode + ", proId=" + proId + ", cityId=" + cityId
				+ ", townId=" + townId + ", AddressId=" + addressId + "]";
	}

}
