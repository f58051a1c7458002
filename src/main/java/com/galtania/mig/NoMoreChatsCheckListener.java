/*
 * Saves the state of the "no more chats" check box to the activity's shared preferences each time
 * it is toggled.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NoMoreChatsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyActivity activity;

    NoMoreChatsCheckListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write the "no_more_chats" key with the new state and commit synchronously,
        // so the stored value matches the box once each change returns.
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (!isChecked){
            editor.putBoolean("no_more_chats", false);
            editor.commit();
        }else{
            editor.putBoolean("no_more_chats", true);
            editor.commit();
        }
    }
}
