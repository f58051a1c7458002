/*
 * Switch listener that commits the checked state to the mig_web preference right away; both
 * branches store the state as given, so the saved value always equals isChecked.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores the state of the web switch.
 */
class WebSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final MyActivity activity;

    WebSwitchListener(MyActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (!isChecked) {
            editor.putBoolean("mig_web", false);
            editor.commit();
        } else {
            editor.putBoolean("mig_web", true);
            editor.commit();
        }
    }
}
