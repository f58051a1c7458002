/*
 * Handles the kick button of the user options dialog. It sends "/kick " plus the username as a
 * chat message through the fragment, then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class KickUserClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final String username;
    final Dialog dialog;
    KickUserClickListener(UserOptionsClickListener listener, String username, Dialog dialog) {
        this.listener = listener;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.sendMessage("/kick " + username);
        dialog.dismiss();
    }
}
