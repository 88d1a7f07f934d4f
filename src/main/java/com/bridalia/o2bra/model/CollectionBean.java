/*
 * Gson target for a collection: title, intro, cover and video urls, like state, two editor users
 * and a list of cards. Fields are private and filled by reflection. Only cards, video_url and
 * user_editor have setters, so those are the values callers can replace after parsing.
 */
package com.bridalia.o2bra.model;

import com.bridalia.o2bra.util.GetQualityUtil;

import java.util.List;

/**
 * 合集
 */
public class CollectionBean {

    private String               id;
    private String               title;
    private String               intro;
    private String               likes_count;
    private String               cover_url;
    private String               video_url;
    private String               created_at;
    private boolean              is_liked;
    /**
     * user_editor and editor are separate keys, each giving its own User; either may be null when
     * its key is absent.
     */
    private User                 user_editor;
    private User                 editor;
    private List<CollectionCardBean> cards;

    public void setCards(List<CollectionCardBean> cards) {
        this.cards = cards;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<CollectionCardBean> getCards() {
        return cards;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getLikes_count() {
        return likes_count;
    }

    /**
     * Returns cover_url after GetQualityUtil.getUrlQuality, so callers never see the raw value.
     */
    public String getCover_url() {
        return GetQualityUtil.getInstance().getUrlQuality(cover_url);
    }

    public boolean is_liked() {
        return is_liked;
    }


    public User getEditor() {
        return editor;
    }

    public String getCreated_at() {
        return created_at;
    }

    public User getUser_editor() {
        return user_editor;
    }

    public void setUser_editor(User user_editor) {
        this.user_editor = user_editor;
    }
}
