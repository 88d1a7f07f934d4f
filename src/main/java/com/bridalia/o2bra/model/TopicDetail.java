/*
 * Full topic as Gson parses it: title, description, prize fields, three counts, the author, tags,
 * and an ordered list of TopicContent blocks.
 */
package com.bridalia.o2bra.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicDetail implements Serializable{
    /**
     * id : 1
     * title : string
     * description : string
     * prize :
     * prize_type : cash
     * prize_description : string
     * comments_count : 0
     * hot_comments_count : 0
     * commenters_count : 0
     * tags : [{}]
     * author : {}
     */

    public int id;
    public String title;
    public String description;
    /**
     * Kept as a raw JsonElement so that any JSON type parses without error. Callers must check
     * whether it is a primitive, an object or an array before reading it.
     */
    public JsonElement prize;
    @SerializedName("prize_type")
    public String prizeType;
    @SerializedName("prize_description")
    public String prizeDescription;
    public int comments_count;
    public int hot_comments_count;
    public int commenters_count;
    public User author;
    public List<Tag> tags;
    public List<TopicContent> content;


}
