/*
 * Click handler for the host dialog: stores the text under mig_ip, closes that dialog and opens a
 * second one for the port. The port field starts with the stored mig_port or 9119, and its SAVE
 * button goes to SavePortClickListener with this handler, the field and the new dialog. Together
 * with GatewayDialogClick this forms a two-step host-then-port prompt.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 *
 * Save the IP and continue to save Port in another dialog
 */
class IpSaveClick implements View.OnClickListener {

    final GatewayDialogClick parentClick;
    final EditText input;
    final Dialog dialog;

    IpSaveClick(GatewayDialogClick parentClick, EditText input, Dialog dialog) {
        this.parentClick = parentClick;
        this.input = input;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String input = this.input.getText().toString();
        SharedPreferences.Editor editor = parentClick.loginActivity.prefs.edit();
        // The text is stored unchecked; an empty or malformed host is saved as typed.
        editor.putString("mig_ip", input);
        // commit writes synchronously, so the value is stored before the port dialog opens.
        editor.commit();
        dialog.dismiss();
        final Dialog dialog1 = new Dialog(parentClick.loginActivity);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog);
        TextView txt_Title = (TextView) dialog1.findViewById(R.id.txt_Title);
        final EditText txt_Get = (EditText) dialog1.findViewById(R.id.txt_Get);
        Button btn_Get = (Button) dialog1.findViewById(R.id.btn_Get);
        txt_Title.setText("Port");
        txt_Get.setHint("Port");
        txt_Get.setText(parentClick.loginActivity.prefs.getString("mig_port", "9119"));
        btn_Get.setText("SAVE");
        btn_Get.setTypeface(parentClick.loginActivity.fontTypeface);
        txt_Title.setTypeface(parentClick.loginActivity.fontTypeface);
        txt_Get.setTypeface(parentClick.loginActivity.fontTypeface);
        dialog1.show();
        btn_Get.setOnClickListener(new SavePortClickListener(this, txt_Get, dialog1));
    }
}
