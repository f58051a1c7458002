/*
 * Saves the state of the "mig_web" check box to the activity's shared preferences each time it is
 * toggled.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class WebCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyActivity activity;

    WebCheckListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write "mig_web" with the new state and commit synchronously, so the stored
        // flag matches the box once each change returns.
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (!isChecked){
            editor.putBoolean("mig_web", false);
            editor.commit();
        }else{
            editor.putBoolean("mig_web", true);
            editor.commit();
        }
    }
}
