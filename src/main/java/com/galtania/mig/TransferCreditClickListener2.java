/*
 * Opens the credit-transfer page for a user: the stored name fills the recipient parameter of a
 * fixed address, the address goes to loadWebPageAsync, and the options dialog closes.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class TransferCreditClickListener2 implements View.OnClickListener {
    final UserOptionsItemClickListener owner;
    final String username;
    final Dialog dialog;

    TransferCreditClickListener2(UserOptionsItemClickListener owner, String username, Dialog dialog) {
        this.owner = owner;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is added to the address exactly as stored.
        owner.activity.loadWebPageAsync("http://mig.me/sites/touch/account/transfer_credit?recipient_username="+username);
        dialog.dismiss();
    }
}
