/*
 * Opens a user's profile page: the stored name is appended to a fixed profile address, the result
 * is passed to loadWebPageAsync, and the options dialog closes.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class ProfileClickListener2 implements View.OnClickListener {
    final UserOptionsItemClickListener owner;
    final String username;
    final Dialog dialog;

    ProfileClickListener2(UserOptionsItemClickListener owner, String username, Dialog dialog) {
        this.owner = owner;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is appended to the query exactly as stored.
        owner.activity.loadWebPageAsync("http://mig.me/sites/wap/profile/home?username="+username);
        dialog.dismiss();
    }
}
