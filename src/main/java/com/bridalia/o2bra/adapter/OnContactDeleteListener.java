/*
 * Receives the contact whose delete button was tapped in a ContactAdapter row.
 */
package com.bridalia.o2bra.adapter;

import com.bridalia.o2bra.common.entity.Contans;

public interface OnContactDeleteListener {
    public void delete(Contans contact);
}
