/*
 * Handles the profile button of the user options dialog. It has MyActivity load the profile web
 * page with the username in the query, then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class ViewProfileClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final String username;
    final Dialog dialog;

    ViewProfileClickListener(UserOptionsClickListener listener, String username, Dialog dialog) {
        this.listener = listener;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((MyActivity) listener.fragment.getActivity()).loadWebPageAsync("http://mig.me/sites/wap/profile/home?username=" + username);
        dialog.dismiss();
    }
}
