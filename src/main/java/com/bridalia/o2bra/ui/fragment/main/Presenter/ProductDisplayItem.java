/*
 * Pairs one list entry, a Product or ProductChannel in ProductNavPresenter, with a total count,
 * plus header and footer flags marking a channel list's ends.
 */
package com.bridalia.o2bra.ui.fragment.main.Presenter;

import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;

/**
 * 描述： 列表展示条目，把数据和总数结合在一起
 */
public class ProductDisplayItem implements DisplayItem {


    public ProductDisplayItem(Object item, int total) {
        this.item = item;
        this.total = total;
    }

    public ProductDisplayItem() {
    }

    public Object item;
    public int total;

    // 标记首个和尾条目
    public boolean header;
    public boolean footer;

    public static class Header {

    }

    public static class Footer {

    }


}
