/*
 * Holds one incoming message's fields and hands them to IncomingMessageHandler on the UI thread,
 * so the receive path can start from any thread.
 */
package com.galtania.mig;

class IncomingMessageTask implements Runnable {
    final MyActivity activity;
    final int type;
    final String username;
    final String message;
    /**
     * Kept as a String and passed unchanged to receiveMessage.
     */
    final String isOutgoing;
    final boolean switchToTab;
    final String roomName;

    IncomingMessageTask(MyActivity activity, int type, String username, String message, String isOutgoing, boolean switchToTab, String roomName) {
        this.activity = activity; this.type = type; this.username = username; this.message = message; this.isOutgoing = isOutgoing; this.switchToTab = switchToTab; this.roomName = roomName;
    }

    public void run() {
        this.activity.runOnUiThread(new IncomingMessageHandler(this));
    }
}
