/*
 * Runnable that sets textView10 to "Level " plus the given string, so "12" shows as "Level 12".
 */
package com.galtania.mig;

import android.widget.TextView;

/**
 * Shows the given level as "Level ..." text.
 * 
 * Parameters: Level
 */
class LevelTextRunnable implements Runnable {

    final MyActivity activity;
    final String level;

    LevelTextRunnable(MyActivity activity, String level) {
        this.activity = activity;
        this.level = level;
    }

    public void run() {
        try {
            // A missing view or a failed cast is ignored, leaving the text as it was.
            TextView txt_Status = (TextView) activity.findViewById(R.id.textView10);
            txt_Status.setText("Level " + level);
        } catch (Exception e) {
        }
    }
}
