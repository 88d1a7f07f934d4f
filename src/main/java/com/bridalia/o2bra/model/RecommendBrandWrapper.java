package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 推荐品牌 screen's name for its requests (RecommendBrandActivity takes its tag from this class).
 */
public class RecommendBrandWrapper implements Serializable {
}
