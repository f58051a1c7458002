/*
 * Item listener for the room-users dialog: it trims the touched row's username from the activity's
 * visitors list and passes it as both name arguments to deliverMessage, with "", 3, "0" and true.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.galtania.mig.c.ChatItem;

/**
 * Opens the touched user through the activity and closes the dialog.
 */
class SpyUserItemClickListener implements AdapterView.OnItemClickListener {

    final Dialog dialog;
    final SpyRoomDialogRunnable parentTask;

    SpyUserItemClickListener(SpyRoomDialogRunnable parentTask, Dialog dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        try {
            String userName = parentTask.activity.visitors.get(position).getUsername().trim();
            parentTask.activity.deliverMessage(userName, userName, "", 3, "0", true);
            // dismiss comes after deliverMessage, so if that call throws, the catch swallows it
            // and the dialog stays open.
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
