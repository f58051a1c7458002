/*
 * Handles the copy-username button of the user options dialog. It puts the username on the
 * clipboard, shows a toast through MyActivity, then dismisses the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class CopyUsernameClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final String username;
    final Dialog dialog;

    CopyUsernameClickListener(UserOptionsClickListener listener, String username, Dialog dialog) {
        this.listener = listener;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) listener.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The username was already trimmed by UserOptionsClickListener, so no surrounding spaces
        // are copied.
        clipboard.setText(this.username);
        ((MyActivity) listener.fragment.getActivity()).showToastMessage("Username copied to clipboard");
        dialog.dismiss();
    }
}
