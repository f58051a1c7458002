/*
 * Handles the block button of the user options dialog. A click asks the hosting activity, cast to
 * MyActivity, to block the stored username, then dismisses the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class BlockUserClickListener implements View.OnClickListener {

    final UserOptionsClickListener listener;
    final String username;
    final Dialog dialog;
    BlockUserClickListener(UserOptionsClickListener listener, String username, Dialog dialog) {
        this.listener = listener;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((MyActivity) listener.fragment.getActivity()).blockUser(username);
        dialog.dismiss();
    }
}
