/*
 * Receives the presenter's results on the main thread: channel entries, product entries and
 * promotion tab data.
 */
package com.bridalia.o2bra.ui.fragment.main.Presenter;

import com.bridalia.o2bra.model.Preferential;

import java.util.List;

/**
 * 描述： 商品模块主View
 */
public interface ProductNavView {

    void showChannel(List<ProductDisplayItem> data);

    void showProducts(List<ProductDisplayItem> data);
    void showTabView(Preferential activity);
}
