/*
 * Handles taps in an emoticon grid, with the same effect as MentionClickListener but holding the
 * fragment directly. It appends the tapped Value, passed through hexToString, after a space to the
 * chat input and ignores any failure.
 */
package com.galtania.mig;

import android.view.View;
import android.widget.AdapterView;

import com.galtania.mig.c.Value;

class UserSelectClickListener implements AdapterView.OnItemClickListener {

    final SuperAwesomeCardFragment fragment;
    UserSelectClickListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Value emo = fragment.emoticons.get(position);
            fragment.chatText.setText(fragment.chatText.getText().toString() + " "+ fragment.hexToString(emo.getValue()));
        } catch (Exception ex) {
        }
    }
}
