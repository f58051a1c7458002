/*
 * Runnable that puts the given text into the view textView8; a missing view or a failed cast is
 * ignored, leaving the old text.
 */
package com.galtania.mig;

import android.widget.TextView;

/**
 * Sets the status text.
 * Parameters: Status text
 */
class StatusTextRunnable implements Runnable {
 
    final MyActivity activity;
    final String text;

    StatusTextRunnable(MyActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        try {
            TextView txt_Status = (TextView) activity.findViewById(R.id.textView8);
            txt_Status.setText(text);
        } catch (Exception e) {
        }
    }
}
