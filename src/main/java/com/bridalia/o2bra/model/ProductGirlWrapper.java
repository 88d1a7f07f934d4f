/*
 * Wraps a ProductGirlBean with an icon list and a count; icons and count have getters only, while
 * content is also public.
 */
package com.bridalia.o2bra.model;

import java.util.List;

public class ProductGirlWrapper {
    private List<PictureBean> icons;
    public ProductGirlBean content;
    /**
     * Primitive int, so the count is 0 when absent.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public List<PictureBean> getIcons() {
        return icons;
    }

    public ProductGirlBean getContent() {
        return content;
    }
}
