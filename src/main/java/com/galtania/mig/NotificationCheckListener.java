/*
 * Saves the state of the new-chat notification check box to the activity's shared preferences each
 * time it is toggled.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyActivity activity;

    NotificationCheckListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write "new_chat_notification" with the new state and commit synchronously,
        // so the stored flag matches the box once each change returns.
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (!isChecked){
            editor.putBoolean("new_chat_notification", false);
            editor.commit();
        }else{
            editor.putBoolean("new_chat_notification", true);
            editor.commit();
        }
    }
}
