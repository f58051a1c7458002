/*
 * Builds a spy-room packet through packetCodec for the room typed into the spy dialog, sends it in
 * the background and closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SpyRoomClickListener implements View.OnClickListener {
    final OptionsMenuHandler parent;
    final EditText input;
    final Dialog dialog;

    SpyRoomClickListener(OptionsMenuHandler parent, EditText input, Dialog dialog) {
        this.parent = parent; this.input = input; this.dialog = dialog;
    }

    public void onClick(View view) {

        this.parent.activity.sendPacketAsync(this.parent.activity.packetCodec.buildSpyRoomPacket(this.input.getText().toString()));
        this.dialog.dismiss();
    }
}
