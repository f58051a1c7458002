package com.galtania.mig;

/**
 * Network failure for login: dismisses progress, shows a connection message and closes the
 * activity.
 */
class LoginErrorListener implements com.a.a.u {
    final LoginAct activity;

    LoginErrorListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        activity.dismissProgress();
        activity.showMessage("Please check your connection");
        activity.finish();
    }
}
