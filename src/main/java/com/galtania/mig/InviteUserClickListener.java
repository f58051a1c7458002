/*
 * Sends an invite for the username typed into the invite dialog. The packet depends on the type of
 * the tab at the stored index: private chats (type 3) and group chats (type 5) get different
 * packets, other types send nothing, and the dialog closes in every case.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class InviteUserClickListener implements View.OnClickListener {
    final OptionsMenuHandler parent;
    /**
     * Tab index taken when the menu item was clicked; the tab's type is read again at click time.
     */
    final int index;
    final EditText input;
    final Dialog dialog;

    InviteUserClickListener(OptionsMenuHandler parent, int index, EditText input, Dialog dialog) {
        this.parent = parent; this.index = index; this.input = input; this.dialog = dialog;
    }

    public void onClick(View view) {
        if(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.index)).getType().equals("3")) {
            // The tab name goes first and the typed user second here; buildGroupInvitePacket below
            // takes them in the opposite order.
            this.parent.activity.sendPacketAsync(this.parent.activity.packetCodec.buildInvitePacket(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.index)).getRoomName(), this.input.getText().toString()));
        }

        if(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.index)).getType().equals("5")) {
            this.parent.activity.sendPacketAsync(this.parent.activity.packetCodec.buildGroupInvitePacket(this.input.getText().toString(), ((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.index)).getRoomName()));
        }

        this.dialog.dismiss();
    }
}
