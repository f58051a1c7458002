/*
 * Click handler that closes its dialog and then calls the activity's logout, in that order, so the
 * dialog is gone before logout runs.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and logs out.
 */
class DismissAndResetClickListener implements View.OnClickListener {

    final MyActivity activity;
    final Dialog dialog;

    DismissAndResetClickListener(MyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.logout();
    }
}
