package com.galtania.mig;

import java.io.DataOutputStream;
import java.math.BigInteger;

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
            // toByteArray keeps no leading zero bytes and may add a 0x00 sign byte. For example
            // "00FF" is sent as 0x00 0xFF, while "0F" is sent as just 0x0F.
            output.write(new BigInteger(hex, 16).toByteArray());
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToastMessage("Connection Error. Please reconnect!");
            activity.logout();
        }
    }
}
