/*
 * Saves the state of the large-text check box to the activity's shared preferences each time it is
 * toggled.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class LargeTextCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyActivity activity;

    LargeTextCheckListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write the "large_text" key with the box's new state and commit
        // synchronously, so the stored flag matches the box once each change returns.
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (!isChecked){
            editor.putBoolean("large_text", false);
            editor.commit();
        }else{
            editor.putBoolean("large_text", true);
            editor.commit();
        }
    }
}
