/*
 * Finds a contact row's name, mobile, check-icon and delete-button views once, then stores itself
 * as the row's tag so ContactAdapter.getView can recover it from recycled rows.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class ContactViewHolder {

    final ContactAdapter adapter;
    
    TextView nameView;
    TextView mobileView;
    ImageView checkIcon;
    
    ImageView deleteButton;    //删除按钮

    public ContactViewHolder(ContactAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.contact_name);
        mobileView = (TextView) view.findViewById(R.id.contact_mobile);
        checkIcon = (ImageView) view.findViewById(R.id.check_icon);
        
        deleteButton = (ImageView) view.findViewById(R.id.adapter_contact_delete);
        
        // ContactAdapter.getView casts getTag straight after this constructor, so without the tag
        // it would get null for every new row.
        view.setTag(this);
    }

}
