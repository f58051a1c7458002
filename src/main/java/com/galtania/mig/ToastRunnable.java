package com.galtania.mig;

import android.widget.Toast;

/**
 *
 * Toast Runnable to show a system message
 * 
 * Parameters: Toast Text
 */
class ToastRunnable implements Runnable {

    final MyActivity activity;
    final String message;

    ToastRunnable(MyActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Toast needs a thread with a Looper, so post this to the UI thread.
     */
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
