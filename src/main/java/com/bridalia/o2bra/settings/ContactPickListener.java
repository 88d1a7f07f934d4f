/*
 * Handles a tap on a contact row in AddContansActivity. It looks up the contact at that position,
 * returns its name and mobile to the caller as one space-joined string under result code 777, and
 * closes the activity.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;

import com.zalrobex.common.views.swipelistview.SwipeItemListener;
import com.bridalia.o2bra.common.entity.Contans;

class ContactPickListener extends SwipeItemListener {
    final AddContansActivity activity;
    ContactPickListener(AddContansActivity addContansActivity) {
        this.activity = addContansActivity;
    }

    @Override
    public void onItemClick(int position) {
        Contans people = this.activity.contactAdapter.getContact(position);
        Intent data = new Intent();
        // For name A and mobile 123 the extra is "A 123". A null name becomes the text "null"
        // through String.valueOf.
        data.putExtra("yt.intent.islogin_contans", new StringBuilder(String.valueOf(people.getName())).append(" ").append(people.getMobile()).toString());
        this.activity.setResult(777, data);
        this.activity.finish();
    }
}
