/*
 * Fills the search-condition activity's brand types and tags from one server reply, then shows the
 * types list. Both lists are appended to and never cleared, so a second successful call adds
 * duplicates. error and failed do nothing.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.common.entity.Tags;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.TypesAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchDataCallback implements OperatorCallback {
   final SearchConditioActivity activity;

   SearchDataCallback(SearchConditioActivity activity) {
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
      String response = (String)list.get(0);

      try {
         JSONObject json = new JSONObject(response);
         // Both arrays are read before any item is added. If either key is missing, nothing is
         // added and no adapter is built.
         JSONArray brandArray = json.getJSONArray("brands");
         JSONArray tagArray = json.getJSONArray("tags");

         for(int i = 0; i < brandArray.length(); ++i) {
            JSONObject item = brandArray.getJSONObject(i);
            Types type = new Types();
            type.setId(item.getString("id"));
            type.setName(item.getString("name"));
            // A missing id or name throws here, which stops the loop with the types list partly
            // filled and no adapter set.
            this.activity.types.add(type);
         }

         for(int i = 0; i < tagArray.length(); ++i) {
            JSONObject item = tagArray.getJSONObject(i);
            Tags tag = new Tags();
            tag.setId(item.getString("id"));
            tag.setText(item.getString("text"));
            this.activity.tags.add(tag);
         }

         // Only the types list gets an adapter in this method, while tags are only collected into
         // their list.
         this.activity.typesAdapter = new TypesAdapter(this.activity.types, this.activity.getApplication(), this.activity.classOne, this.activity.getTypeface());
         this.activity.resultList.setAdapter(this.activity.typesAdapter);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
