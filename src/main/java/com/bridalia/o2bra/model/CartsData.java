/*
 * Cart response: an error string, an overall total and the cart groups under the carts key.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartsData  implements Serializable {
    
    public String error;
    @SerializedName("total")
    public double total;
    
    @SerializedName("carts")
    public List<Carts> cartses;
}
