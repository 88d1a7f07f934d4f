/*
 * Public fields linking a purchase id, contact mobile and address id to the bought Product.
 */
package com.bridalia.o2bra.model;

public class PurchaseBean {
    public String id;
    public String contact_mobile;
    public String user_address_id;
    public Product product;
}
