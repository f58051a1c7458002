/*
 * Switch listener that commits the checked state to the mig_room_kick preference at once; both
 * branches store the state as given, so the saved value always equals isChecked.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores the state of the auto kick switch.
 */
class KickSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MyActivity activity;

    KickSwitchListener(MyActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (!isChecked) {
            editor.putBoolean("mig_room_kick", false);
            editor.commit();
        } else {
            editor.putBoolean("mig_room_kick", true);
            editor.commit();
        }
    }
}
