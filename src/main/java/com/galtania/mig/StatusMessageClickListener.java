/*
 * Opens a dialog with no title for editing the status message. The drawer is closed first. The
 * reused dialog layout gets its title, hint and button text set here, and the edit box is
 * prefilled from the activity's textView8. The update button is handed to
 * StatusMessageSaveClickListener, which reads the box only when clicked, so it sends whatever has
 * been typed by then.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class StatusMessageClickListener implements View.OnClickListener {
    final MyActivity activity;

    StatusMessageClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, which follows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt_Title);
        final EditText mEdit = (EditText) dialog.findViewById(R.id.txt_Get);
        Button btn_update = (Button) dialog.findViewById(R.id.btn_Get);
        txt.setText("Update Status Message");
        mEdit.setHint("Status Message");
        // The edit box starts from the text shown on screen rather than from any stored value.
        mEdit.setText(((TextView)activity.findViewById(R.id.textView8)).getText().toString());
        btn_update.setText("UPDATE");
        btn_update.setTypeface(activity.fontTypeface);txt.setTypeface(activity.fontTypeface);mEdit.setTypeface(activity.fontTypeface);

        // The dialog is shown before the save listener is attached, which is fine because both
        // steps run on the UI thread.
        dialog.show();

        btn_update.setOnClickListener(new StatusMessageSaveClickListener(this, mEdit, dialog));
    }
}
