/*
 * Blocks a user: on click it asks the activity's packet codec for a block packet for the stored
 * name, hands that packet to sendPacketAsync and then closes the options dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class BlockUserClickListener2 implements View.OnClickListener {
    final UserOptionsItemClickListener owner;
    final String username;
    final Dialog dialog;

    BlockUserClickListener2(UserOptionsItemClickListener owner, String username, Dialog dialog) {
        this.owner = owner;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Building the packet is left to packetCodec, and sending is left to sendPacketAsync.
        owner.activity.sendPacketAsync(owner.activity.packetCodec.buildBlockPacket(username));
        dialog.dismiss();
    }
}
