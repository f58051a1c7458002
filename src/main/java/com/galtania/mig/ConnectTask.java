/*
 * Opens the server connection for a login. It clears both login flags, reads host and port from
 * preferences, sends the login packet for the username and then starts listening for packets. Any
 * failure shows a toast, logs out and finishes the activity.
 */
package com.galtania.mig;

import android.util.Log;

import java.net.InetAddress;
import java.net.Socket;

class ConnectTask implements Runnable {
    final MyActivity activity;
    final String username;

    ConnectTask(MyActivity activity, String username) {
        this.activity = activity; this.username = username;
    }

    public void run() {
        try {
            this.activity.loggedIn = false;
            this.activity.loggedOut = false;
            InetAddress address = InetAddress.getByName(this.activity.prefs.getString("mig_ip", "gateway.mig33.com"));
            activity.socket = new Socket();
            Log.d("SCK", "Connecting");
            // The port preference is stored as a string, so a non-numeric value throws here and
            // takes the failure path below.
            this.activity.socket = new Socket(address, Integer.parseInt(this.activity.prefs.getString("mig_port", "9119")));
            this.activity.sendPacketAsync(this.activity.packetCodec.buildLoginPacket(username));
            this.activity.listenForPackets();
        } catch (Exception e) {
            // Errors raised during this cleanup are swallowed, so a failed connect never throws
            // out of run.
            try {
                this.activity.dismissProgress();
                this.activity.showToastMessage("Connection failed");
                this.activity.logout();
                Log.d("SCK", "Connection Failed");
                activity.finish();
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
    }
}
