/*
 * Shows a short toast with a fixed message on the login activity each time it is run, as a
 * Runnable that can be posted.
 */
package com.galtania.mig;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {
    final LoginAct activity;
    final String message;

    ToastRunnable2(LoginAct activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Uses the activity as the Context and LENGTH_SHORT as the duration.
        Toast.makeText(activity,message, Toast.LENGTH_SHORT).show();
    }
}
