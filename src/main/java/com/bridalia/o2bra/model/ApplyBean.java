/*
 * Application record with contact details, sizes, image lists and linked user and girl objects,
 * mapped by field name.
 */
package com.bridalia.o2bra.model;

import java.util.ArrayList;

public class ApplyBean {
	public String id;
	/**
	 * Starts at -1, which Gson keeps when the JSON omits status.
	 */
	public int status = -1;
	public String name;
	public String birthdate;
	public String job;
	public String phone;
	public String upper_bust_size;
	public String under_bust_size;
	public String email;
	public String address;
	public String cup_size;
	public String intro;
	public String note;
	public ApplyExperienceDivisionBean girl;
    public User   user;

	public ArrayList<String> images;
	public ArrayList<String> id_images;
	public String           id_number;

}
