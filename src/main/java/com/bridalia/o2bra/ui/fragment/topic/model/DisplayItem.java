/*
 * A marker type with no methods that lets mixed row models share one list.
 */
package com.bridalia.o2bra.ui.fragment.topic.model;

public interface DisplayItem {
}
