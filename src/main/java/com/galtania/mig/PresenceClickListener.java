/*
 * Opens a presence dialog with no title that has online, offline, away and busy buttons. The
 * drawer is closed first. The activity's font is applied to the title and all four buttons. Each
 * button is then wired to its own status listener, and each of those listeners is given this
 * object and the dialog.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class PresenceClickListener implements View.OnClickListener {
    final MyActivity activity;

    PresenceClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.presence);
        TextView txt = (TextView) dialog.findViewById(R.id.txt_Title);
        Button online = (Button) dialog.findViewById(R.id.btn_online);
        // This button's id is btm_offline, spelt differently from the other btn_ ids, and must
        // stay so to match the layout.
        Button offline = (Button) dialog.findViewById(R.id.btm_offline);
        Button away = (Button) dialog.findViewById(R.id.btn_away);
        Button busy = (Button) dialog.findViewById(R.id.btn_busy);

        txt.setTypeface(activity.fontTypeface);
        online.setTypeface(activity.fontTypeface);
        offline.setTypeface(activity.fontTypeface);
        away.setTypeface(activity.fontTypeface);
        busy.setTypeface(activity.fontTypeface);

        // Listeners are attached after show(). This works because both steps run on the UI thread
        // before any click can be handled.
        dialog.show();

        online.setOnClickListener(new OnlineStatusListener(this, dialog));
        offline.setOnClickListener(new OfflineStatusListener(this, dialog));
        away.setOnClickListener(new AwayStatusListener(this, dialog));
        busy.setOnClickListener(new BusyClickListener(this, dialog));
    }
}
