/*
 * Volley success listener that casts the response to a JSONArray, hides the progress and shows a
 * toast with the msg string of each element.
 */
package com.galtania.mig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hides the progress and shows the "msg" of every entry in the response array.
 */
class JsonMessageCallback implements com.android.volley.Response.Listener {

    final MyActivity activity;

    JsonMessageCallback(MyActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object obj) {
        displayMessages((JSONArray) obj);
    }

    public void displayMessages(JSONArray array) {
        activity.dismissProgress();
        for (int i = 0; i < array.length(); i++) {
            JSONObject objects;
            // An element that is not an object or lacks msg is skipped, and the loop carries on
            // with the rest.
            try {
                objects = array.getJSONObject(i);
                activity.showToastMessage(objects.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
