/*
 * Handles the copy-message button of the user options dialog. It puts the chosen Contact's message
 * text on the clipboard, shows a confirmation toast through MyActivity and closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galtania.mig.c.Contact;

class CopyMessageClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final Contact message;
    final Dialog dialog;

    CopyMessageClickListener(UserOptionsClickListener listener, Contact message, Dialog dialog) {
        this.listener = listener;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service object is also an android.text.ClipboardManager, since the newer
        // content class extends it, so setText stores plain text.
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) listener.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(message.getMessage());
        ((MyActivity) listener.fragment.getActivity()).showToastMessage("Message copied to clipboard");
        dialog.dismiss();
    }
}
