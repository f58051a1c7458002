/*
 * Handles the Busy choice in a presence dialog: it writes Busy into the status label, sends a
 * fixed status packet in the background and closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class BusyClickListener implements View.OnClickListener {
    final PresenceClickListener host;
    final Dialog dialog;

    BusyClickListener(PresenceClickListener host, Dialog dialog) {
        this.host = host; this.dialog = dialog;
    }

    public void onClick(View view) {

        ((TextView) this.host.activity.findViewById(R.id.textView9)).setText("Busy");

        // The packet is a fixed hex literal rather than one built by packetCodec.
        host.activity.sendPacketAsync("02025800290000000E0002000000010400010000000103");
        dialog.dismiss();
    }
}
