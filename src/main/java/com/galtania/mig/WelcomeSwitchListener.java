/*
 * Switch listener that, on every change, opens the shared input dialog filled with the stored
 * mig_room_welcome text and wires SET to WelcomeSaveClick. It also commits the new state to
 * mig_room_welcome_status right away, without waiting for the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Asks for the auto welcome message and stores the switch state.
 */
class WelcomeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MyActivity activity;

    WelcomeSwitchListener(MyActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final SharedPreferences.Editor editor = activity.prefs.edit();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_Title);
        final EditText txt_Get = (EditText) dialog.findViewById(R.id.txt_Get);
        Button btn_Get = (Button) dialog.findViewById(R.id.btn_Get);
        txt_Title.setText("Auto Welcome Message");
        // The hint says % stands for the username; this class does not replace it, it only stores
        // the text.
        txt_Get.setHint("Use % as username");
        txt_Get.setText(activity.prefs.getString("mig_room_welcome", ""));
        btn_Get.setText("SET");
        btn_Get.setTypeface(activity.fontTypeface);
        txt_Title.setTypeface(activity.fontTypeface);
        txt_Get.setTypeface(activity.fontTypeface);
        dialog.show();
        btn_Get.setOnClickListener(new WelcomeSaveClick(this, txt_Get, dialog));
        // The dialog opens whether the switch was turned on or off, and closing it without SET
        // keeps the old message while the status is already saved.
        if (!isChecked) {
            editor.putBoolean("mig_room_welcome_status", false);
            editor.commit();
        } else {
            editor.putBoolean("mig_room_welcome_status", true);
            editor.commit();
        }
    }
}
