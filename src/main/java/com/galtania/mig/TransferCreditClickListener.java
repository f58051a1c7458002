/*
 * Handles the credit-transfer button of the user options dialog. It has MyActivity load a web page
 * whose query names the username as recipient, then dismisses the dialog; the username arrives
 * already trimmed.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class TransferCreditClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final String username;
    final Dialog dialog;
    TransferCreditClickListener(UserOptionsClickListener listener, String username, Dialog dialog) {
        this.listener = listener;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((MyActivity)listener.fragment.getActivity()).loadWebPageAsync("http://mig.me/sites/touch/account/transfer_credit?recipient_username=" + username);
        dialog.dismiss();
    }
}
