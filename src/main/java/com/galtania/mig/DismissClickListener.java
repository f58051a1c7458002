/*
 * Click handler that only dismisses the dialog it was built with; the stored activity is kept but
 * never read here.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog on click.
 */
class DismissClickListener implements View.OnClickListener {

    final MyActivity activity;
    final Dialog dialog;

    DismissClickListener(MyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
