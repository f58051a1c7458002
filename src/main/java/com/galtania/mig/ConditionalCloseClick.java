package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and, unless the page is one of the first two,
 * closes that page.
 * 
 * Parameters:
 *      FragmentIndex(int)
 */
class ConditionalCloseClick implements View.OnClickListener {

    final int index;
    final MyActivity activity;
    final Dialog dialog;

    ConditionalCloseClick(MyActivity activity, int index, Dialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Pages 0 and 1 are fixed and are never removed.
        if (index != 0 && index != 1) {
            // The removal is moved to the UI thread through a new thread; the dialog is dismissed
            // right away.
            new Thread(new UiThreadRunnable(this)).start();
        }
        dialog.dismiss();
    }
}
