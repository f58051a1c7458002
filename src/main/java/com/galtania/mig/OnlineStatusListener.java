/*
 * Handles the Online choice in the presence dialog: it sets the owner activity's textView9 label
 * to "Online", queues a fixed hex packet string through sendPacketAsync, and then closes the
 * dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class OnlineStatusListener implements View.OnClickListener {
    final PresenceClickListener owner;

    final Dialog dialog;

    OnlineStatusListener(PresenceClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        TextView stats = (TextView)this.owner.activity.findViewById(R.id.textView9);
        stats.setText("Online");
        this.owner.activity.sendPacketAsync("020258002E0000000E0002000000016300010000000101");

        dialog.dismiss();
    }
}
