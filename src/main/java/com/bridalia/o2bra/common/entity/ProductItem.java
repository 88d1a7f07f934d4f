package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * An entry of an order's "items"; Order keeps the list and nothing reads an entry's content.
 */
public class ProductItem implements Serializable {
}
