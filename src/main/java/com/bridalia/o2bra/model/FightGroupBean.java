/*
 * Serializable group-purchase state: price, end and system times, remaining count, member users,
 * and group, membership and payment flags, with numbers kept as strings.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

/**
 * 合购对象
 */
public class FightGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String fight_group;
	public String end_time;
	public String sale_price;
	public String less_count;
	public String fight_group_id;
	public String author;
	public String system_time;
	public boolean in_group;

	public List<EditorBean> users;
	public String count;
	public String group_title;
	public boolean is_fight_group;
	public boolean is_group;
	public boolean is_payed;

}
