/*
 * Opens LookbookActivity for the tapped lookbook and passes its Item as the "yt.intent.params1"
 * extra.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.lookbook.LookbookActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
  private final LookbookFragment outer;

  ItemClickListener(LookbookFragment outer) {
    this.outer = outer;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent i = new Intent();
    // Position 0 is the pull-to-refresh header
    if (position >= 1) {
      // Subtracts one for the header row, so list position 1 is items index 0; a tap at position 0
      // builds the Intent but starts nothing.
      Item item = outer.items.get(position - 1);
      i.setClass(outer.activity, LookbookActivity.class);
      i.putExtra("yt.intent.params1", item);
      outer.startActivity(i);
    }
  }
}
