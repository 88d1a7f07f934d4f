package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品筛选条件 from the server: the brands to filter by.
 */
public class FilterCondition implements Serializable {
    List<Brand> brands;

    public List<Brand> getBrands() {
        return brands;
    }
}
