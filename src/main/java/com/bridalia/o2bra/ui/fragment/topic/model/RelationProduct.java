/*
 * Wraps a list of TopicProduct entries as a single list row.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

import java.util.List;

public class RelationProduct implements DisplayItem {
    public List<TopicProduct> products;
}
