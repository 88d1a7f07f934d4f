/*
 * Callback for selecting or deleting a SomatoTypes record.
 */
package com.bridalia.o2bra.adapter;

import com.bridalia.o2bra.feedsbra.SomatoTypes;

public interface BodyShapeListener
{
    void onItemSelected(SomatoTypes item);

    void delete(SomatoTypes item);
}
