/*
 * Turns a server reply into the contact list of AddContansActivity and rebuilds that screen's
 * adapter. The callback writes straight into the activity's contacts list and contactList view.
 * error and failed do nothing, so the screen keeps what it showed. Each new adapter gets a
 * ContansDeleteForwarder that wraps this callback.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.entity.Contans;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.ContactAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddContactsCallback implements OperatorCallback {
   final AddContansActivity activity;

   AddContactsCallback(AddContansActivity activity) {
      this.activity = activity;
   }

   @Override
   public void error() {
   }

   @Override
   public void failed() {
   }

   @Override
   public void success(List<?> list) {
      // The first list element must be the raw JSON text, because the cast fails on any other
      // type.
      String response = (String)list.get(0);

      try {
         JSONArray contactArray = (new JSONObject(response)).getJSONArray("usercontacts");
         // The list is cleared only after the array is found, so a reply without "usercontacts"
         // keeps the old contacts. A missing key inside an item throws partway through, leaving
         // the list partly refilled and the old adapter in place.
         this.activity.contacts.clear();

         for(int i = 0; i < contactArray.length(); ++i) {
            JSONObject item = contactArray.getJSONObject(i);
            Contans contans = new Contans();
            contans.setName(item.getString("name"));
            contans.setId(item.getString("id"));
            contans.setMobile(item.getString("mobile"));
            this.activity.contacts.add(contans);
         }

         this.activity.contactAdapter = new ContactAdapter(this.activity.contacts, this.activity.getApplicationContext(), this.activity.loginSource, this.activity.getTypeface(), new ContansDeleteForwarder(this));
         this.activity.contactList.setAdapter(this.activity.contactAdapter);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
