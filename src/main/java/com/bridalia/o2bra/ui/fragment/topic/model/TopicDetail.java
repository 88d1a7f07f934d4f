/*
 * Header row for a topic, filled by TopicDetailMapper from the network topic model with author,
 * title, content blocks, tags and description.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.TopicContent;
import com.bridalia.o2bra.model.User;

import java.util.List;

public class TopicDetail implements DisplayItem{
    public User author;
    public String title;
    public List<TopicContent> content;
    public List<Tag> relationTopic;
    public String description;
}
