package com.galtania.mig;

import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.galtania.mig.c.ChatItem;

/**
 * Shows a dialog listing the users of a room; users also found in the
 * second list are marked online.
 *
 * Parameters:
 *      RoomName, ";"-separated users to mark, ";"-separated users to list
 */
class SpyRoomDialogRunnable implements Runnable 
{
    final MyActivity activity;
    final String roomName, moderators, userNames;

    SpyRoomDialogRunnable(MyActivity activity, String roomName, String moderators, String userNames) 
    {
        this.activity = activity;
        this.roomName = roomName;
        this.moderators = moderators;
        this.userNames = userNames;
    }

    /**
     * Builds the dialog and shows it before filling the list, so the entries appear in the dialog
     * that is already visible.
     */
    public void run() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spy_room);
        TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_Title);
        ListView room_users = (ListView) dialog.findViewById(R.id.room_spyusers);
        txt_Title.setText("Users in " + roomName);
        txt_Title.setTypeface(activity.fontTypeface);
        dialog.show();
        room_users.setAdapter(activity.visitorsAdapter);
        // The shared visitors list is cleared so entries from an earlier dialog do not stay; the
        // second clear below has no further effect.
        activity.visitors.clear();
        // A leading ";" lets every name be matched as ";name;". For example ";a;b;" matches "b",
        // but "ab" does not match "b". The last name in moderators only matches if the list ends
        // in ";".
        String moderatorString = ";" + moderators;
        String[] userNames = this.userNames.split(";");
        activity.visitors.clear();
        for (String userName : userNames) {
            // Empty pieces from doubled or trailing ";" are skipped.
            if (userName.length() > 0) {
                ChatItem item = new ChatItem();
                item.setUsername(userName);
                if (moderatorString.contains(";" + userName + ";")) {
                    item.setOnline(true);
                }
                activity.visitors.add(item);
                activity.visitorsAdapter.notifyDataSetChanged();
            }
        }
        room_users.setOnItemClickListener(new SpyUserItemClickListener(this, dialog));
    }
}
