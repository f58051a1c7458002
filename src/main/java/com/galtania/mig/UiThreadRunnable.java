/*
 * Runnable run on a background thread that posts FragmentRemoveRunnable to the activity's UI
 * thread.
 */
package com.galtania.mig;

class UiThreadRunnable implements Runnable {

    final ConditionalCloseClick parentClick;

    UiThreadRunnable(ConditionalCloseClick parentClick) {
        this.parentClick = parentClick;
    }

    public void run() {
        parentClick.activity.runOnUiThread(new FragmentRemoveRunnable(this));
    }
}
