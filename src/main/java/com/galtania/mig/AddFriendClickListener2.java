/*
 * Sends a friend-request chat command for one user through the chat page that was open when the
 * user options dialog was built, then closes that dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;

class AddFriendClickListener2 implements View.OnClickListener {
    final UserOptionsItemClickListener owner;
    /**
     * Pager page index captured when the dialog was built, so the command goes to that page even
     * if the pager has moved since.
     */
    final int listPos;
    final String username;
    final Dialog dialog;

    AddFriendClickListener2(UserOptionsItemClickListener owner, int listPos, String username, Dialog dialog) {
        this.owner = owner;
        this.listPos = listPos;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((SuperAwesomeCardFragment) owner.activity.pagerAdapter.fragments.get(listPos)).sendMessage("/f " + username);
        dialog.dismiss();
    }
}
