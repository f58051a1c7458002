/*
 * Holds a tab index and runs TabCloser on the UI thread, so a tab can be closed from any thread.
 */
package com.galtania.mig;

class TabCloseScheduler implements Runnable {
    final MyActivity activity;
    final int index;

    TabCloseScheduler(MyActivity activity, int index) {
        this.activity = activity; this.index = index;
    }

    public void run() {
        this.activity.runOnUiThread(new TabCloser(this));
    }
}
