/*
 * Passes the room name typed into the join dialog to the activity's joinRoom as typed, an empty
 * string included, and then closes the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class JoinRoomClickListener implements View.OnClickListener {
    final OptionsMenuHandler parent;
    final EditText input;
    final Dialog dialog;

    JoinRoomClickListener(OptionsMenuHandler parent, EditText input, Dialog dialog) {
        this.parent = parent; this.input = input; this.dialog = dialog;
    }

    public void onClick(View view) {

        this.parent.activity.joinRoom(this.input.getText().toString());
        this.dialog.dismiss();
    }
}
