/*
 * One block of a topic body with text, image size and image_url. Ints are 0 and strings are null
 * when a key is missing.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicContent implements Serializable {

    /**
     * id : 1
     * text : string
     * width : 1
     * height : 1
     * image_url : string
     */

    public int id;
    public String text;
    public int width;
    public int height;
    @SerializedName("image_url")
    public String imageUrl;
}
