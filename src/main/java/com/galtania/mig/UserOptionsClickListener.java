/*
 * Handles a tap on a chat message by opening the per-user options dialog. It takes the tapped
 * Contact from chatMessages and builds a titleless dialog from the user_options layout. It applies
 * the fragment's typeface to its title and buttons and wires each button to a small listener
 * holding this object, the dialog, and either the trimmed username or the whole message. Those
 * listeners reach the fragment through this object's fragment field, and each dismisses the dialog
 * after acting.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.galtania.mig.c.Contact;

class UserOptionsClickListener implements AdapterView.OnItemClickListener {

    /**
     * The button listeners created here read this field to reach the fragment and its activity.
     */
    final SuperAwesomeCardFragment fragment;
    UserOptionsClickListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception, such as a stale position or a view missing from the layout, ends the
        // method silently. Depending on where it happens, no dialog appears or a shown dialog is
        // left with some buttons unwired.
        try {
            Contact msg = fragment.chatMessages.get(position);
            String username = msg.getSender().trim();
            final Dialog dialog = new Dialog(fragment.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_options);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_Title);
            Button btnkick = (Button) dialog.findViewById(R.id.btn_kick);
            Button btnPrivate = (Button) dialog.findViewById(R.id.btn_private);
            Button btnCopyUser = (Button) dialog.findViewById(R.id.btn_copy_uname);
            Button btnCopyMsg = (Button) dialog.findViewById(R.id.btn_copy_msg);
            Button btnBlockUser = (Button) dialog.findViewById(R.id.btn_blk_user);
            Button btnAdd = (Button) dialog.findViewById(R.id.btn_add);
            Button btnViewProf = (Button) dialog.findViewById(R.id.btn_profile);
            Button btnTransfer = (Button) dialog.findViewById(R.id.btn_credit);

            txtTitle.setTypeface(fragment.typeface);
            btnkick.setTypeface(fragment.typeface);
            btnPrivate.setTypeface(fragment.typeface);
            btnCopyUser.setTypeface(fragment.typeface);
            btnCopyMsg.setTypeface(fragment.typeface);
            btnAdd.setTypeface(fragment.typeface);
            btnBlockUser.setTypeface(fragment.typeface);
            btnViewProf.setTypeface(fragment.typeface);
            btnTransfer.setTypeface(fragment.typeface);

            // Showing the dialog before hiding and wiring buttons still works, since clicks are
            // only handled after this method returns.
            dialog.show();

            // The kick button stays visible only when the fragment's type is "4"; its listener is
            // attached in every case.
            if (!fragment.getType().equals("4")) {
                btnkick.setVisibility(View.GONE);
            }

            btnkick.setOnClickListener(new KickUserClickListener(this, username, dialog));

            btnTransfer.setOnClickListener(new TransferCreditClickListener(this, username, dialog));

            btnViewProf.setOnClickListener(new ViewProfileClickListener(this, username, dialog));

            btnAdd.setOnClickListener(new AddFriendClickListener(this, username, dialog));

            btnPrivate.setOnClickListener(new PrivateChatButtonListener(this, msg, dialog));

            btnBlockUser.setOnClickListener(new BlockUserClickListener(this, username, dialog));

            btnCopyUser.setOnClickListener(new CopyUsernameClickListener(this, username, dialog));

            btnCopyMsg.setOnClickListener(new CopyMessageClickListener(this, msg, dialog));

        } catch (Exception ex) {
        }
    }
}
