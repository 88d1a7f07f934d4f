package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

/**
 * Public field names double as JSON keys, so renaming one breaks parsing; missing flags and counts
 * become false and 0.
 */
public class TopicComment implements Serializable{

    /**
     * id : 28
     * content : 回复456
     * is_anonymous : false
     * pictures : []
     * likes_count : 0
     * replies_count : 0
     * is_liked : false
     * is_reward : false
     * user : {}
     * at_user : {}
     */

    public int id;
    public String content;
    public boolean is_anonymous;
    public int likes_count;
    public int replies_count;
    public boolean is_liked;
    public boolean is_reward;
    public String created_at;
    public User user;
    public User at_user;
    public List<PictureBean> pictures;
    public boolean is_at_user_anonymous;
    public boolean is_replied;


}
