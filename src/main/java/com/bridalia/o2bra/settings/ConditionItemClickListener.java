/*
 * Ends the search-condition screen with the tapped entry. It returns code 1 with a type's name and
 * id when typesSelected is set, and otherwise code 2 with a tag's text and an empty id.
 */
package com.bridalia.o2bra.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridalia.common.entity.Tags;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.util.ColorBase;

class ConditionItemClickListener implements AdapterView.OnItemClickListener {
   final SearchConditioActivity activity;

   ConditionItemClickListener(SearchConditioActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ((TextView)view.findViewById(R.id.tv_title)).setTextColor(ColorBase.TEXT);
      // The flag decides which adapter the position indexes into, so it must match the adapter the
      // list currently shows.
      if(this.activity.typesSelected) {
         Types type = this.activity.typesAdapter.getType(position);
         this.activity.finishWithResult(1, type.getName(), type.getId());
      } else {
         Tags tag = this.activity.tagsAdapter.getTagItem(position);
         this.activity.finishWithResult(2, tag.getText(), "");
      }

   }
}
