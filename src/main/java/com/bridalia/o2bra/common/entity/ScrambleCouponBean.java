/*
 * Plain coupon holder with public fields and no logic; order_scope and count are ints that default
 * to 0, while surplus_count and receive_count are strings.
 */
package com.bridalia.o2bra.common.entity;

public class ScrambleCouponBean {

	public String id;//优惠券ID
	public String price;//优惠券价格
	public String discount;//优惠券折扣
	public String description;//优惠券介绍
	public String method;//领取优惠券方式
	public String start_date;
	public String end_date;
	public int order_scope;
	public int count;
	public String use_restriction;//优惠券使用限制
	public String title;
	public String surplus_count;//优惠券剩余数量
	public String receive_count;
	public String receive_end_date;//领取有效期限
}
