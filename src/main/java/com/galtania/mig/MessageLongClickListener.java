/*
 * Handles a long press on a chat message. If the text contains the image host string, the whole
 * message is opened as a URL in a viewing activity. The input is then filled with the sender's
 * name and a space, focused, the soft keyboard shown and the cursor put at the end.
 */
package com.galtania.mig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.galtania.mig.c.Contact;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    final SuperAwesomeCardFragment fragment;
    MessageLongClickListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Contact msg = fragment.chatMessages.get(position);
            if (msg.getMessage().contains("b-img.cdn.mig.me")) {
                String url = msg.getMessage();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                fragment.startActivity(i);
            }
            fragment.chatText.setText(msg.getSender() + " ");
            fragment.chatText.requestFocus();
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.chatText, InputMethodManager.SHOW_IMPLICIT);
            // For a sender named "bob" the input holds "bob " and the cursor lands at index 4,
            // ready for typing; if opening the URL threw, none of this prefill happens.
            fragment.chatText.setSelection(fragment.chatText.getText().length());
        } catch (Exception ex) {

        }
        // Always returns true, even after an exception, so the long press is consumed and no
        // ordinary item click follows it.
        return true;
    }
}
