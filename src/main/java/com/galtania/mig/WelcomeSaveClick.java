/*
 * Click handler for the welcome dialog's SET button: it stores the typed text under
 * mig_room_welcome, commits, then closes the dialog, reaching the preferences through the parent
 * switch listener.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

/**
 * Stores the entered welcome message.
 */
class WelcomeSaveClick implements View.OnClickListener {

    final EditText input;
    final Dialog dialog;
    final WelcomeSwitchListener parentListener;

    WelcomeSaveClick(WelcomeSwitchListener parentListener, EditText input, Dialog dialog) {
        this.parentListener = parentListener;
        this.input = input;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String input = this.input.getText().toString();
        SharedPreferences.Editor editor = parentListener.activity.prefs.edit();
        // Empty text is saved too, replacing any earlier message.
        editor.putString("mig_room_welcome", input);
        editor.commit();
        dialog.dismiss();
    }
}
