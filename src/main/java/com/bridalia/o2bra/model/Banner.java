package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 广告图: cover image and the url it opens.
 */
public class Banner implements Serializable {
    String id;
    String title;
    String cover;
    String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
