/*
 * Public-field holder for a member profile entry with ids, name, size, avatar and int counters
 * that read as 0 when missing.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

public class LookbookDivision implements Serializable {
    public String user_id;
    public String name;
    public String size;
    public String avatar;
    public String girl_id;
    public int fans_count;
    public int follow_status;
    public int report_count;
}
