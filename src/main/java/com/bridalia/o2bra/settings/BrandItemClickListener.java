package com.bridalia.o2bra.settings;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.adapter.SelectableTypesAdapter;
import com.bridalia.o2bra.adapter.TypeViewHolder;

/**
 * Toggles a brand row's check box on tap and stores its new state in the adapter's static
 * checkedStates map, keyed by list position.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
   final SelectBrandActivity activity;

   BrandItemClickListener(SelectBrandActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The row view's tag must be a TypeViewHolder, or this cast fails.
      TypeViewHolder holder = (TypeViewHolder)view.getTag();
      holder.checkBox.toggle();
      SelectableTypesAdapter adapter = this.activity.brandAdapter;
      SelectableTypesAdapter.checkedStates.put(position, holder.checkBox.isChecked());
   }
}
