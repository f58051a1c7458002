/*
 * Click handler on the login screen that opens the shared input dialog for the server host. The
 * field starts with the stored mig_ip value or a built-in default host, and SAVE hands on to
 * IpSaveClick, which stores the host and then asks for the port.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows a dialog on the login page for setting the gateway address.
 */
class GatewayDialogClick implements View.OnClickListener {

    final LoginAct loginActivity;

    GatewayDialogClick(LoginAct loginActivity) {
        this.loginActivity = loginActivity;
    }

    public final void onClick(View v) {
        final Dialog dialog = new Dialog(loginActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_Title);
        final EditText txt_Get = (EditText) dialog.findViewById(R.id.txt_Get);
        Button btn_Get = (Button) dialog.findViewById(R.id.btn_Get);
        txt_Title.setText("Gateway");
        txt_Get.setHint("gateway");
        // When mig_ip was never saved the default host appears, so the user edits it instead of
        // typing from scratch.
        txt_Get.setText(loginActivity.prefs.getString("mig_ip", "gateway.mig33.com"));
        btn_Get.setText("SAVE");
        btn_Get.setTypeface(loginActivity.fontTypeface);
        txt_Title.setTypeface(loginActivity.fontTypeface);
        txt_Get.setTypeface(loginActivity.fontTypeface);
        dialog.show();
        btn_Get.setOnClickListener(new IpSaveClick(this, txt_Get, dialog));
    }
}
