/*
 * Runnable that puts the given text into the view textView11, ignoring any exception, such as a
 * missing view, so nothing changes then.
 */
package com.galtania.mig;

import android.widget.TextView;

/**
 * Sets the title text.
 */
class TitleTextRunnable implements Runnable {

    final String text;
    final MyActivity activity;

    TitleTextRunnable(MyActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        try {
            TextView txt_Status = (TextView) activity.findViewById(R.id.textView11);
            txt_Status.setText(text);
        } catch (Exception e) {
        }
    }
}
