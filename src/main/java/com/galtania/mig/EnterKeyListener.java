/*
 * Sends the chat input when Enter is pressed. On key down, non-empty text goes through
 * sendMessage, then the box is cleared, the chat scrolls to the bottom and gridView1 is hidden if
 * it is showing.
 */
package com.galtania.mig;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {

    final SuperAwesomeCardFragment fragment;

    EnterKeyListener(SuperAwesomeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (!fragment.chatText.getText().toString().isEmpty()) {
                fragment.sendMessage(fragment.chatText.getText().toString());
                fragment.chatText.setText("");
                fragment.scrollChatToBottom();
                if (fragment.gridView1.isShown()) {
                    fragment.gridView1.setVisibility(View.GONE);
                }

            }
            // Every Enter key-down is consumed, even with empty input, so Enter never reaches the
            // text box. Key-up and other keys return false and fall through to the default
            // handling.
            return true;
        }
        return false;
    }
}
