/*
 * Click handler that closes the drawer and builds a dialog from the shared dialog layout, with
 * feedback texts and the activity's font. The SEND button gets a FeedbackSendClick holding this
 * handler, the input field and the dialog; it later reads the text and passes it on.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Closes the drawer and shows a dialog for entering the feedback message.
 */
class FeedbackDialogClick implements View.OnClickListener {

    final MyActivity activity;

    FeedbackDialogClick(MyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.drawerLayout.closeDrawers();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same R.layout.dialog layout serves other prompts; only the texts and fonts set below
        // tell them apart.
        dialog.setContentView(R.layout.dialog);
        TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_Title);
        final EditText txt_Get = (EditText) dialog.findViewById(R.id.txt_Get);
        Button btn_Get = (Button) dialog.findViewById(R.id.btn_Get);
        txt_Title.setText("Feedback");
        txt_Get.setHint("Your feedback");
        btn_Get.setText("SEND");
        btn_Get.setTypeface(activity.fontTypeface);
        txt_Title.setTypeface(activity.fontTypeface);
        txt_Get.setTypeface(activity.fontTypeface);
        dialog.show();
        btn_Get.setOnClickListener(new FeedbackSendClick(this, txt_Get, dialog));
    }
}
