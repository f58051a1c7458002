/*
 * Handles the save button of the port dialog. It stores the typed text as-is, without parsing it
 * as a number, under "mig_port" in the login activity's preferences, then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

class SavePortClickListener implements View.OnClickListener {

    final IpSaveClick settings;
    final EditText portInput;
    final Dialog dialog;

    SavePortClickListener(IpSaveClick settings, EditText portInput, Dialog dialog) {
        this.settings = settings;
        this.portInput = portInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // save port
        String port = portInput.getText().toString();
        SharedPreferences.Editor e = settings.parentClick.loginActivity.prefs.edit();
        e.putString("mig_port", port);
        // commit writes the change synchronously, so the port is saved before the dialog goes
        // away.
        e.commit();
        // dismiss menu
        dialog.dismiss();
    }

}
