package com.galtania.mig;

/**
 * Hides the progress when the request fails.
 */
class ErrorCallback implements com.android.volley.Response.ErrorListener {

    final MyActivity activity;

    ErrorCallback(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the progress is hidden; the error is not shown.
     */
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgress();
    }
}
