/*
 * Click handler that only dismisses its dialog, like DismissClickListener; its activity field is
 * not read here.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog on click.
 */
class DismissDialogClick implements View.OnClickListener {

    final Dialog dialog;
    final MyActivity activity;

    DismissDialogClick(MyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
