/*
 * Plain fields for a report upload: image and tag strings, text, an anonymity flag and a purchase
 * item id.
 */
package com.bridalia.o2bra.model;

import java.util.List;

public class UpLoadExpReportBean {

    public List<String> images;
    public String content;
    public boolean is_anonymous;
    public List<String> tags;
    public int purchase_item_id;


}
