/*
 * Holds one picture URL and caption, and hands out the URL after passing it through
 * GetQualityUtil.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.io.Serializable;

public class PictureBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Gson accepts either url or image_url as the key for this field.
     */
    @SerializedName(value = "url",alternate = "image_url")
    private String image_url;
    private String text;

    public String getText() {
        return text;
    }

    /**
     * Returns GetQualityUtil's getUrlQuality result computed from the raw stored URL on every
     * call; setImage_url stores the raw value, so a set followed by a get need not return the same
     * string.
     */
    public String getImage_url() {
        return GetQualityUtil.getInstance().getUrlQuality(image_url);
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
