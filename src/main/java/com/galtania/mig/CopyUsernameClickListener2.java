/*
 * Copies one user's name to the system clipboard, confirms with a toast shown through the
 * activity, and closes the user options dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

class CopyUsernameClickListener2 implements View.OnClickListener {
    final UserOptionsItemClickListener owner;
    final String username;
    final Dialog dialog;

    CopyUsernameClickListener2(UserOptionsItemClickListener owner, String username, Dialog dialog) {
        this.owner = owner;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses android.text.ClipboardManager, whose setText takes plain text directly, so no
        // ClipData is built.
        ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(username);
        // The toast goes through the activity, so the confirmation does not depend on the dialog
        // that is dismissed next.
        owner.activity.showToastMessage("Username copied to clipboard");
        dialog.dismiss();
    }
}
