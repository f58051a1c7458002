/*
 * Handles the Offline choice in the presence dialog: it sets the owner activity's textView9 label
 * to "Offline", queues a fixed hex packet string through sendPacketAsync, and then closes the
 * dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class OfflineStatusListener implements View.OnClickListener {
    final PresenceClickListener owner;

    final Dialog dialog;

    OfflineStatusListener(PresenceClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        TextView stats = (TextView)this.owner.activity.findViewById(R.id.textView9);
        stats.setText("Offline");
        this.owner.activity.sendPacketAsync("020258002C0000000E0002000000010100010000000163");

        dialog.dismiss();
    }
}
