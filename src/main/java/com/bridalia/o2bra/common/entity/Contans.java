/*
 * Plain holder for a contact's id, name and mobile number, whose setters store values unchecked;
 * any field never set reads as null.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 联系人: id, name and mobile number.
 */
public class Contans implements Serializable {
    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
