/*
 * Feeds a list of Contans entries into a list view, one row each showing name, mobile, a check
 * icon and a delete button. Rows are reused: the ContactViewHolder built for a new row tags itself
 * on the view, and every bind reads it back from that tag. A selection string holding a name and a
 * mobile separated by a space marks the rows to check. Each bind attaches a
 * ContactDeleteClickListener for that position, which passes the entry to the
 * OnContactDeleteListener given to the constructor.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.o2bra.common.entity.Contans;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

//通讯录联系人 Adapter
public class ContactAdapter extends BaseAdapter {
    /**
     * Never null once setContacts has run; ContactDeleteClickListener reads it directly at click
     * time, so it is package-private.
     */
    ArrayList<Contans> contacts;
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;
    /**
     * Either empty or a name and a mobile joined by one space. The constructor stores its argument
     * as given, while setSelected turns null into an empty string.
     */
    private String selected;

    /**
     * Package-private so ContactDeleteClickListener can call it.
     */
    OnContactDeleteListener deleteListener;

    public ContactAdapter(ArrayList<Contans> contacts, Context context, String selected, Typeface typeface, OnContactDeleteListener deleteListener) {
        setContacts(contacts);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
        this.selected = selected;
        this.deleteListener = deleteListener;
    }

    public Contans getContact(int position) {
        return contacts.get(position);
    }

    public void setSelected(String selected) {
        if (selected != null) {
            this.selected = selected;
        } else {
            this.selected = "";
        }
    }

    /**
     * A null list becomes a new empty list, so getCount returns 0 instead of failing. A non-null
     * list is kept by reference, so later changes to it show once the adapter is notified.
     */
    public void setContacts(ArrayList<Contans> contacts) {
        if (contacts != null) {
            this.contacts = contacts;
        } else {
            this.contacts = new ArrayList<Contans>();
        }
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever earlier entries are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;

        // The holder constructor stores itself as the view's tag, which is why the getTag read
        // below works for new and recycled rows alike.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_contact, null);
            holder = new ContactViewHolder(this, convertView);
        }

        holder = (ContactViewHolder) convertView.getTag();

        Contans contans = this.getContact(position);

        holder.nameView.setText(contans.getName());
        holder.mobileView.setText(contans.getMobile());

        holder.mobileView.setTypeface(typeface);
        holder.nameView.setTypeface(typeface);

        // Only a non-empty selection can show the check icon. A null selection fails the second
        // test, so split never runs on null.
        if (!"".equals(selected) && selected != null) {
            // Example: selected "Ann 555" splits into name "Ann" and mobile "555". Only a contact
            // with exactly those two values shows the icon, and any text after a second space is
            // ignored.
            String name = selected.split(" ")[0];
            String mobile = selected.split(" ")[1];

            if (name.equals(contans.getName()) && mobile.equals(contans.getMobile())) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
        } else {
            // The icon is set in every branch because a recycled row may still be VISIBLE from the
            // entry it showed before.
            holder.checkIcon.setVisibility(View.GONE);
        }
        
        // A new listener on every bind makes a tap report this position and not the one the
        // recycled row held earlier.
        holder.deleteButton.setOnClickListener(new ContactDeleteClickListener(this, position));

        return convertView;
    }

}
