/*
 * Startup screen data: a display duration, a URL, and an Imager holding several image URLs. Gson
 * fills the image URLs from JSON keys that are the numeric strings 960, 1334, 1136 and 2208.
 * Imager is a non-static inner class, so each one is bound to a SplashModel. Neither class
 * declares a serialVersionUID.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 启动页面的数据model
 */
public class SplashModel implements Serializable {

    /**
     * Primitive int, so duration is 0 when the key is missing; any caller using it as a delay gets
     * none.
     */
    private int duration;
    private String url;
    /**
     * The JSON key images fills the field named imagers.
     */
    @SerializedName("images")
    private Imager imagers;

    public void setImagers(Imager imagers) {
        this.imagers = imagers;
    }

    public Imager getImagers() {
        return imagers;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Inner class, so each Imager keeps a hidden reference to a SplashModel, and Java
     * serialization of an Imager also writes that enclosing SplashModel.
     */
    public class Imager implements Serializable {
        /**
         * Keys are numeric strings, so the annotation is the only link between each key and its
         * field.
         */
        @SerializedName("960")
        private String imgSplash960;
        @SerializedName("1334")
        private String imgSplash1334;
        /**
         * The field named imgSplash1336 is filled from the key 1136, not 1336.
         */
        @SerializedName("1136")
        private String imgSplash1336;
        @SerializedName("2208")
        private String imgSplash2208;


        public void setImgSplash960(String imgSplash960) {
            this.imgSplash960 = imgSplash960;
        }

        public void setImgSplash1334(String imgSplash1334) {
            this.imgSplash1334 = imgSplash1334;
        }

        public void setImgSplash1336(String imgSplash1336) {
            this.imgSplash1336 = imgSplash1336;
        }

        public void setImgSplash2208(String imgSplash2208) {
            this.imgSplash2208 = imgSplash2208;
        }


        public String getImgSplash960() {
            return imgSplash960;
        }

        public String getImgSplash1334() {
            return imgSplash1334;
        }

        public String getImgSplash1336() {
            return imgSplash1336;
        }

        public String getImgSplash2208() {
            return imgSplash2208;
        }
    }
}
