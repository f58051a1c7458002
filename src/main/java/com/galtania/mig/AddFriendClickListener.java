/*
 * Handles the friend-add button of the user options dialog. A click sends the chat command "/f "
 * plus the chosen username through the owning fragment, then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class AddFriendClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final String username;
    final Dialog dialog;

    AddFriendClickListener(UserOptionsClickListener listener, String username, Dialog dialog) {
        this.listener = listener;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.sendMessage("/f " + username);
        dialog.dismiss();
    }
}
