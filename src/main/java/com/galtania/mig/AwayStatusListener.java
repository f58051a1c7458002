/*
 * Handles the Away choice in the presence dialog: it sets the owner activity's textView9 label to
 * "Away", queues a fixed hex packet string through sendPacketAsync, and then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class AwayStatusListener implements View.OnClickListener {
    final PresenceClickListener owner;

    final Dialog dialog;

    AwayStatusListener(PresenceClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        TextView stats = (TextView)this.owner.activity.findViewById(R.id.textView9);
        stats.setText("Away");

        this.owner.activity.sendPacketAsync("02025800270000000E0002000000010100010000000104");

        dialog.dismiss();
    }
}
