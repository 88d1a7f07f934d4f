/*
 * Public fields for reward display data: icon list, name, count, avatar, detail and fund, all as
 * text.
 */
package com.bridalia.o2bra.model;

import java.util.List;

public class RewardBean {
	public List<PictureBean> icons;
	public String name;
	public String count;
	public String avatar;
	public String detail;
	public String fund;
}
