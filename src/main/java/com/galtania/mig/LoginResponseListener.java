/*
 * Reads the login server's JSON array reply. The first entry whose status is "1" has its msg shown
 * and its url stored on the activity, then reveals and fades in the logo and stops the loop. Any
 * other status shows that entry's msg and finishes the activity. A malformed entry shows a
 * connection message and finishes.
 */
package com.galtania.mig;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements com.android.volley.Response.Listener {
    final LoginAct activity;

    LoginResponseListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object aResponse) {
        // Volley passes the response untyped, and the cast requires the request to have produced a
        // JSON array.
        processLoginResponse((JSONArray) aResponse);
    }


    public void processLoginResponse(JSONArray aResponse) {
        // The progress dialog closes before parsing, so it also closes on an empty array, where
        // nothing else happens.
        activity.dismissProgress();

        JSONObject jItem;
        for(int i=0;i<aResponse.length();i++) {

            try {

                jItem = aResponse.getJSONObject(i);
                String status = jItem.getString("status");
                if(status.equals("1")){
                    activity.showMessage(jItem.getString("msg"));
                    activity.url = jItem.getString("url");

                    activity.logoView.setVisibility(View.VISIBLE);
                    activity.logoView.startAnimation(activity.fadeIn);
                    // Returning ends the loop, so entries after the first success are ignored.
                    return;

                }else{
                    activity.showMessage(jItem.getString("msg"));
                    // finish() does not stop the loop, so later entries are still read and their
                    // messages are shown.
                    activity.finish();
                }

            } catch (JSONException e) {
                // A missing key or an entry that is not an object ends up here, and the loop then
                // goes on to the next entry.
                e.printStackTrace();
                activity.showMessage("Please check your connection");
                activity.finish();
            }

        }

    }
}
