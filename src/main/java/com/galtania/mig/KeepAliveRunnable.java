package com.galtania.mig;

/**
 * Every 15 seconds sends a keep-alive packet while logged in and downloads
 * pending emoticons, until the user has logged out.
 */
class KeepAliveRunnable implements Runnable {

    final MyActivity activity;

    KeepAliveRunnable(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Meant to run on its own thread, because it blocks in sleep. It only stops once loggedOut is
     * set or the thread is interrupted.
     */
    public void run() {
        while (true) {
            try {
                if (activity.loggedOut) {
                    return;
                }
                // The keep-alive is sent only while the socket is connected and the user is logged
                // in; emoticon downloads are attempted on every pass.
                if (activity.socket.isConnected() && activity.loggedIn) {
                    activity.sendPacketAsync(activity.packetCodec.buildPingPacket());
                }
                activity.downloadPendingEmoticons();
            } catch (Exception e) {
            }
            try {
                // Interrupting the sleep ends the loop for good.
                Thread.sleep(15000);
            } catch (Exception e) {
                return;
            }
        }
    }
}
