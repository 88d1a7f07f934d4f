/*
 * Public fields for product description content: editor, picture list, type tag and body text.
 */
package com.bridalia.o2bra.model;

import java.util.List;

public class ProductGirlBean {
    public String editor;
    public List<PictureBean> pictures;
    public String type;
    public String content;
}
