/*
 * Passes a contact delete request to the activity reached through an AddContactsCallback. It
 * closes any opened list items before calling deleteContact.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.entity.Contans;
import com.bridalia.o2bra.adapter.OnContactDeleteListener;

class ContansDeleteForwarder implements OnContactDeleteListener {
	final AddContactsCallback forwarder;

	ContansDeleteForwarder(AddContactsCallback callback) {
		forwarder = callback;
	}
	@Override
	public void delete(Contans bean) {
		forwarder.activity.contactList.closeOpenedItems();
		forwarder.activity.deleteContact(bean);

	}

}
