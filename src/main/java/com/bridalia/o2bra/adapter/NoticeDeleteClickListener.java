/*
 * Reports a tap on a notice row's delete image to the adapter's NoticeDeleteListener, passing the
 * notice at the position stored when the row was bound.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.NoticeBean;

class NoticeDeleteClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final int position;

    NoticeDeleteClickListener(NoticeAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The notice is looked up when the tap happens, so it is whatever the list holds at that
        // position by then.
        adapter.listener.delete(adapter.notices.get(position));
    }
}
