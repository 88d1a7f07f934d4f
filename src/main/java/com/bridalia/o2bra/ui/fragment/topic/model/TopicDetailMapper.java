/*
 * Maps network topic models into display rows. transformTopicDetail returns two items, a
 * TopicDetail followed by an Award. transformProduct copies a related product field by field into
 * a TopicProduct.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

import com.bridalia.o2bra.model.TopicRelationProduct;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailMapper {
    public static List<DisplayItem> transformTopicDetail(com.bridalia.o2bra.model.TopicDetail topicsDetail) {
        List<DisplayItem> list = new ArrayList<>();
        TopicDetail topicDetail = new TopicDetail();
        // The topic's tags become relationTopic, and the lists are assigned by reference, not
        // copied.
        topicDetail.relationTopic = topicsDetail.tags;
        topicDetail.title = topicsDetail.title;
        topicDetail.content = topicsDetail.content;
        topicDetail.author = topicsDetail.author;
        topicDetail.description = topicsDetail.description;
        list.add(topicDetail);

        Award award = new Award();
        award.caption = topicsDetail.prizeDescription;
        award.type = topicsDetail.prizeType;
        award.prize = topicsDetail.prize;

        // prizeType is compared with equals, so it must not be null. For "product" the title comes
        // from the prize object's name member, for "coupon" from its title member, and for any
        // other type award.title stays null.
        if (topicsDetail.prizeType.equals("product")) {
            // prize must be a JSON object whose name member holds a string, or getAsJsonObject and
            // getAsString throw.
            award.title = topicsDetail.prize.getAsJsonObject().get("name").getAsString();
        } else if (topicsDetail.prizeType.equals("coupon")) {
            award.title = topicsDetail.prize.getAsJsonObject().get("title").getAsString();
        }
        list.add(award);

        return list;
    }

    public static TopicProduct transformProduct(TopicRelationProduct product) {
        TopicProduct topicProduct = new TopicProduct();
        topicProduct.brandName = product.brandName;
        topicProduct.image = product.imageUrl;
        topicProduct.isSale = product.isSale;
        // The original price goes into price and the sale price into salePrice, with isSale copied
        // alongside.
        topicProduct.price = product.origPrice;
        topicProduct.salePrice = product.salePrice;
        topicProduct.name = product.title;
        topicProduct.id = product.id;

        return topicProduct;
    }

}
