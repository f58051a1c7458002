package com.galtania.mig;

import java.io.DataOutputStream;

/**
 * Sends a custom HEX command to the server
 * Parameters:
 *      Hex(string)
 *
 */

class SendHexRunnable implements Runnable {

    final MyActivity activity;
    final String hexData;

    SendHexRunnable(MyActivity activity, String hexData) {
        this.activity = activity;
        this.hexData = hexData;
    }

    public void run() {
        try {
            String hex = hexData.toUpperCase();
            DataOutputStream output = new DataOutputStream(activity.socket.getOutputStream());
            // Each pair of hex digits is one byte, leading zeros included.
            output.write(activity.packetCodec.hexToString(hex).getBytes("ISO-8859-1"));
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToastMessage("Connection Error. Please reconnect!");
            activity.logout();
        }
    }
}
