/*
 * Sign-in response fields: success and show flags, description, amount, count and content text.
 */
package com.bridalia.o2bra.model;

public class SignMessageBean {

    public boolean success;

    public String desc;

    public int amount;

    public int count;

    public String content;

    public boolean is_show;

}
