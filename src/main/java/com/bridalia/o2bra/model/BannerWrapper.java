package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A list of banners, under the key "banners" (or "notices").
 */
public class BannerWrapper implements Serializable {
    @SerializedName(value = "banners", alternate = {"notices"})
    List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
