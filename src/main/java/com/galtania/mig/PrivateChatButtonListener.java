/*
 * Handles the private-chat button of the user options dialog. It asks MyActivity to open a
 * conversation by passing the message sender twice to deliverMessage with empty text and the fixed
 * values used elsewhere, then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

import com.galtania.mig.c.Contact;

class PrivateChatButtonListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final Contact message;
    final Dialog dialog;
    PrivateChatButtonListener(UserOptionsClickListener listener, Contact message, Dialog dialog) {
        this.listener = listener;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((MyActivity) listener.fragment.getActivity()).deliverMessage(message.getSender(), message.getSender(), "", 3, "0", true);
        dialog.dismiss();
    }
}
