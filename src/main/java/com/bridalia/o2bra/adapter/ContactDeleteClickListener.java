/*
 * Passes a tap on a row's delete button to the adapter's OnContactDeleteListener, along with the
 * contact at the position captured when the row was bound.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Contans;

class ContactDeleteClickListener implements View.OnClickListener {
    
    final ContactAdapter adapter;
    final int position;
    
    ContactDeleteClickListener(ContactAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The entry is looked up at click time, so it is whatever the list holds at that index
        // when the tap happens.
        adapter.deleteListener.delete(adapter.contacts.get(position));

    }

}
