/*
 * Handles the banner response for RecommendActivity. On success it parses the first result string
 * into a BannerBean stored on the activity and, when that bean has a cover, loads the cover into
 * the activity's channelImage and shows it. error and failed do nothing, so the image keeps the
 * visibility it already had.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.BannerBean;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BannerCallback implements OperatorCallback {
    final RecommendActivity activity;
    
    BannerCallback(RecommendActivity activity){
        this.activity = activity;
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
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            activity.banner =new BannerBean(jsonObject);
            
            // When StrUtils.isNullStr rejects the cover, channelImage is left untouched.
            if(!StrUtils.isNullStr(activity.banner.getCover())){
                ImageLoader.getInstance().displayImage(activity.banner.getCover(), activity.channelImage);
                activity.channelImage.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // If the text is not a JSON object, parsing fails before the assignment, so
            // activity.banner keeps its previous value.
            e.printStackTrace();
        }
        
    }


}
