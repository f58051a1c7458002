package com.galtania.mig;

/**
 * Hides the progress when the request fails.
 */
class ErrorCallback implements com.a.a.u {

    final MyActivity activity;

    ErrorCallback(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the progress is hidden; the error is not shown.
     */
    public void a(com.a.a.aa error) {
        activity.dismissProgress();
    }
}
