/*
 * Handles taps in the emoticon grid. It takes the tapped Value from the fragment's emoticons and
 * passes its value through the fragment's hexToString. The result is appended, after a space, to
 * the chat input, and any failure, such as a stale position, is ignored.
 */
package com.galtania.mig;

import android.view.View;
import android.widget.AdapterView;

import com.galtania.mig.c.Value;

class MentionClickListener implements AdapterView.OnItemClickListener {

    final EmoticonDialogClickListener listener;
    MentionClickListener(EmoticonDialogClickListener listener) { this.listener = listener; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Value emo = listener.fragment.emoticons.get(position);
            listener.fragment.chatText.setText(listener.fragment.chatText.getText().toString() + " "+ listener.fragment.hexToString(emo.getValue()));
        } catch (Exception ex) {
        }
    }
}
