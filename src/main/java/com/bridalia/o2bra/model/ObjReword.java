/*
 * Public-field record of a reward entry with an int amount and use type, a detail text and the
 * linked report id.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

public class ObjReword implements Serializable {
	public int id;
	public int amount;
	public String detail;
	public int use_type;
	public int report_id;
	public String created_at;
}
