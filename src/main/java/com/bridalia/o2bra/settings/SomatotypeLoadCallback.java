/*
 * Parses the "user_somatotypes" array of a successful reply into Somatotype objects. They are
 * appended to MoreActivity's somatypeList in reply order. Errors and failures are ignored, and
 * parse problems are only logged.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.Somatotype;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SomatotypeLoadCallback implements OperatorCallback {
	final MoreActivity activity;

	SomatotypeLoadCallback(MoreActivity activity) {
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
		String json = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing key makes getJSONArray throw, ending in the catch. An empty array returns
			// without touching the list.
			JSONArray array = jsonObject.getJSONArray("user_somatotypes");
			if (array == null || array.length() == 0)
				return;
			// An entry missing a required key, or with a non-integer wide, radian or soft, throws
			// and stops the loop. Entries already added stay in the list.
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Somatotype type = new Somatotype();
				type.setId(object.getString("id"));
				type.setWeight(object.getString("weight"));
				type.setUsedSize(object.getString("usedsize"));
				type.setWide(object.getInt("wide"));
				type.setRadian(object.getInt("radian"));
				type.setSoft(object.getInt("soft"));
				type.setHeight(object.getString("height"));
				type.setUsedBrand(object.getString("usedbrand"));
				type.setBandSize(object.getString("brasize"));
				type.setCupStyles(object.getString("cupstyles"));
				type.setBandSize(object.getString("bandsize"));
				type.setUserId(object.getString("user_id"));
				type.setBrasize(object.getString("brasize"));
				type.setBustsize(object.getString("bustsize"));
				activity.somatypeList.add(type);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
