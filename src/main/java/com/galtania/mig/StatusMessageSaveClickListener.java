/*
 * Saves a status message: on click it encodes the edit box's current text with the activity's
 * packet codec, passes the packet to sendPacketAsync and closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class StatusMessageSaveClickListener implements View.OnClickListener {
    final StatusMessageClickListener owner;
    final EditText mEdit;
    final Dialog dialog;

    StatusMessageSaveClickListener(StatusMessageClickListener owner, EditText mEdit, Dialog dialog) {
        this.owner = owner;
        this.mEdit = mEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // There is no check on the text, so an empty message is encoded and sent as well.
        owner.activity.sendPacketAsync(owner.activity.packetCodec.buildStatusMessage(mEdit.getText().toString()));
        dialog.dismiss();
    }
}
