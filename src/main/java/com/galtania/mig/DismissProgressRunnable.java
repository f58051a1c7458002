/*
 * Closes the login screen's progress dialog when run and ignores any failure in doing so.
 */
package com.galtania.mig;

class DismissProgressRunnable implements Runnable {
    final LoginAct activity;

    DismissProgressRunnable(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, including one from a null dialog, is swallowed.
        try{
            activity.progressDialog.dismiss();
        }catch (Exception ex){}
    }
}
