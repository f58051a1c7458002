/*
 * Handles the OK button of the emoticon dialog; a click only dismisses the dialog it was given.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final EmoticonDialogClickListener listener;
    final Dialog dialog;
    DialogDismissListener(EmoticonDialogClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
