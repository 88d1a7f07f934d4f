/*
 * A flat product row for topic lists, with whole-number prices and an int id copied from
 * TopicRelationProduct.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

public class TopicProduct implements DisplayItem {

    public int price;
    public int salePrice;
    public boolean isSale;
    public String name;
    public String image;
    public String brandName;
    public int id;
}
