package com.galtania.mig;

class BrowserTabOpener implements Runnable {
    final MyActivity activity;
    final String message;

    BrowserTabOpener(MyActivity activity, String message) {
        this.activity = activity; this.message = message;
    }

    public void run() {
        this.activity.runOnUiThread(new BrowserTabAdder(this));
    }
}
