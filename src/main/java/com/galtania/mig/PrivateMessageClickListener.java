package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

import com.galtania.mig.c.ChatItem;

/**
 * Starts a private chat with the entry's user, using the trimmed name for both name arguments.
 */
class PrivateMessageClickListener implements View.OnClickListener {
    final UserOptionsItemClickListener owner;
    final ChatItem entry;
    final Dialog dialog;

    PrivateMessageClickListener(UserOptionsItemClickListener owner, ChatItem entry, Dialog dialog) {
        this.owner = owner;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the private chat (type 3) with no message and shows it.
        owner.activity.deliverMessage(entry.getUsername().trim(), entry.getUsername().trim(), "", 3, "0", true);
        dialog.dismiss();

    }
}
