/*
 * Holds a URL and hands the creation of its browser tab to BrowserTabAdder on the activity's UI
 * thread.
 */
package com.galtania.mig;

class BrowserTabOpener implements Runnable {
    final MyActivity activity;
    final String url;

    BrowserTabOpener(MyActivity activity, String url) {
        this.activity = activity; this.url = url;
    }

    public void run() {
        this.activity.runOnUiThread(new BrowserTabAdder(this));
    }
}
