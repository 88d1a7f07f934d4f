/*
 * Wraps a single LookBookBean that Gson fills from the JSON key "lookbook", so the field name need
 * not match the key.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.annotations.SerializedName;

public class LookBookWrapper {
    @SerializedName("lookbook")
    LookBookBean lookBookBean;

    public LookBookBean getLookBookBean() {
        return lookBookBean;
    }

    public void setLookBookBean(LookBookBean lookBookBean) {
        this.lookBookBean = lookBookBean;
    }
}
