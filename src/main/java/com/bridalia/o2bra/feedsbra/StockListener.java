/*
 * Fills BarInfoActivity.sizeList from a stock reply, shows the available sizes as one line in
 * sizeText, then sends handler message 3. error and failed change nothing.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StockListener implements OperatorCallback {
    final BarInfoActivity activity;
    
    StockListener(BarInfoActivity activity){
        this.activity =activity;
    }
    
    @Override
    public void error() {
        
    }

    @Override
    public void failed() {
        
    }

    @Override
    public void success(List<?> result) {
        String jsonStr = (String)result.get(0);
         
         // The list is cleared before parsing so that a repeated load replaces the sizes instead
         // of appending to them. A parse error still leaves it emptied or only partly refilled.
         activity.sizeList.clear();
         try {
             JSONObject jsonObject = new JSONObject(jsonStr);
             // Sizes come from count.stocks, and each entry needs count and size. A missing key
             // stops parsing with the entries added so far kept, and the size text and handler
             // message below are skipped. A missing stocks array means no sizes.
             JSONObject optJSONObject = jsonObject.getJSONObject("count");
             // desc is also required: if the count object lacks it, parsing throws before any size
             // is read.
             String skuDesc = optJSONObject.getString("desc");
             JSONArray optJSONArray = optJSONObject.optJSONArray("stocks");
             for(int i=0;optJSONArray != null && i<optJSONArray.length();i++){
                 Skus skus = new Skus();
                 JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                 String count = jsonObject2.getString("count");
                 String size = jsonObject2.getString("size");
                 skus.setCount(count);
                 skus.setSize(size);
                 activity.sizeList.add(skus);
             }
             
             // With no sizes, sizeLayout keeps whatever visibility it had and sizeText is left
             // unchanged.
             if(!activity.sizeList.isEmpty()){
                 activity.sizeLayout.setVisibility(View.VISIBLE);
                 StringBuilder sb = new StringBuilder();
                 if(activity.sizeList.size()==1){
                     sb.append(activity.sizeList.get(0).getSize());
                     activity.sizeText.setText(sb.toString());
                 }else{
                     // Sizes are joined with four spaces and nothing after the last one. For
                     // example, S, M and L give "S    M    L".
                     for(int i=0;i<activity.sizeList.size();i++){
                         Skus skus = activity.sizeList.get(i);
                         if(i!=activity.sizeList.size()-1){
                             sb.append(skus.getSize()+"    ");
                         }else{
                             sb.append(skus.getSize());
                         }
                     }
                     activity.sizeText.setText(sb.toString());
                 }
                 
             }
             
             // Message 3 is sent whether or not any size was found, but it is skipped when parsing
             // throws.
             activity.handler.sendEmptyMessage(3);
         } catch (JSONException e) {
             e.printStackTrace();
         }
         
        
    }

  
}
