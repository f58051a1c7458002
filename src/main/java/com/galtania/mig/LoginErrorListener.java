/*
 * Handles a failed login request by closing the progress dialog, showing a connection message and
 * ending the login screen.
 */
package com.galtania.mig;

class LoginErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginAct activity;

    LoginErrorListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgress();
        activity.showMessage("Please check your connection");
        // Any network error therefore ends the login activity, whatever the cause.
        activity.finish();
    }
}
