package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 设备 as the server registered it.
 */
public class Device implements Serializable {
    String id;

    public String getId() {
        return id;
    }
}
