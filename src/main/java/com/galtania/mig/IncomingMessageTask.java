package com.galtania.mig;

class IncomingMessageTask implements Runnable {
    final MyActivity activity;
    final int type;
    final String username;
    final String message;
    final String detail;
    final boolean switchToTab;
    final String roomName;

    IncomingMessageTask(MyActivity activity, int type, String username, String message, String detail, boolean switchToTab, String roomName) {
        this.activity = activity; this.type = type; this.username = username; this.message = message; this.detail = detail; this.switchToTab = switchToTab; this.roomName = roomName;
    }

    public void run() {
        this.activity.runOnUiThread(new IncomingMessageHandler(this));
    }
}
