/*
 * Click handler for the feedback dialog's button: it reads the text before dismissing, then calls
 * sendFeedback on the activity reached through the parent click handler. Empty input is passed on
 * as it is.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Closes the dialog and passes the entered text to the activity.
 */
class FeedbackSendClick implements View.OnClickListener {

    final EditText input;
    final FeedbackDialogClick parentClick;
    final Dialog dialog;

    FeedbackSendClick(FeedbackDialogClick parentClick, EditText input, Dialog dialog) {
        this.parentClick = parentClick;
        this.input = input;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String input = this.input.getText().toString();
        dialog.dismiss();
        parentClick.activity.sendFeedback(input);
    }
}
