/*
 * Handles a tap on a row of the room's user list by showing an options dialog with no title for
 * that user. The row position picks a ChatItem from activity.roomUsers, and the pager's current
 * page is read. These go to one small listener per button, together with the trimmed name and the
 * dialog. The copy-message button and its layout are hidden, which leaves kick, private chat, copy
 * name, add friend, block, profile and credit transfer. Any exception stops the setup silently.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtania.mig.c.ChatItem;

/**
 * Listener that handles a click on an item of the user list and shows the user options dialog.
 */
class UserOptionsItemClickListener implements AdapterView.OnItemClickListener {
    final MyActivity activity;

    UserOptionsItemClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The empty catch also covers an out-of-range position or a missing view id. Whatever ran
        // before the failure stays in effect, for example a dialog that was already shown.
        try {
        // The position indexes roomUsers directly, so that list must be in the same order as the
        // rows of the list that was tapped.
        final ChatItem entry = activity.roomUsers.get(position);
        // Trimmed once here and then shared by the kick, friend, block, profile, credit and copy
        // listeners.
        final String username = entry.getUsername().trim();

        activity.drawerLayout.closeDrawers();
        final Dialog dialog = new Dialog(activity);
        // Read now, so the kick and friend commands go to the page that was open when the row was
        // tapped.
        final int listPos = activity.pager.getCurrentItem();
        // Must precede setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_options);
        TextView txt = (TextView) dialog.findViewById(R.id.txt_Title);
        Button btn_kick = (Button) dialog.findViewById(R.id.btn_kick);
        Button btn_private = (Button) dialog.findViewById(R.id.btn_private);
        Button btn_copy = (Button) dialog.findViewById(R.id.btn_copy_uname);
        Button btn_copymsg = (Button) dialog.findViewById(R.id.btn_copy_msg);
        Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
        Button btn_ban = (Button) dialog.findViewById(R.id.btn_blk_user);
        Button btn_viewprofile = (Button) dialog.findViewById(R.id.btn_profile);
        Button btn_credits = (Button) dialog.findViewById(R.id.btn_credit);
        LinearLayout btn_copyLay = (LinearLayout) dialog.findViewById(R.id.btn_copymsgLay);

        txt.setTypeface(activity.fontTypeface);
        btn_kick.setTypeface(activity.fontTypeface);
        btn_private.setTypeface(activity.fontTypeface);
        btn_copy.setTypeface(activity.fontTypeface);
        btn_copymsg.setTypeface(activity.fontTypeface);
        btn_add.setTypeface(activity.fontTypeface);
        btn_ban.setTypeface(activity.fontTypeface);
        btn_viewprofile.setTypeface(activity.fontTypeface);
        btn_credits.setTypeface(activity.fontTypeface);
        // The dialog is shown before the copy-message controls are hidden and the listeners are
        // attached. All of this runs on the UI thread before any click can be handled.
        dialog.show();

        // Both the button and the layout that holds it are hidden, so the copy-message action is
        // not offered from this list.
        btn_copymsg.setVisibility(View.GONE);
        btn_copyLay.setVisibility(View.GONE);

        // Each listener receives this object, which gives it access to the activity, and the
        // dialog, which it dismisses after acting.
        btn_kick.setOnClickListener(new UserKickClickListener(this, listPos, username, dialog));
        btn_add.setOnClickListener(new AddFriendClickListener2(this, listPos, username, dialog));
        btn_ban.setOnClickListener(new BlockUserClickListener2(this, username, dialog));
        btn_viewprofile.setOnClickListener(new ProfileClickListener2(this, username, dialog));
        btn_credits.setOnClickListener(new TransferCreditClickListener2(this, username, dialog));
        // Private message gets the whole entry and trims its getUsername value.
        btn_private.setOnClickListener(new PrivateMessageClickListener(this, entry, dialog));
        btn_copy.setOnClickListener(new CopyUsernameClickListener2(this, username, dialog));
        } catch (Exception ex) {
        }
    }
}
