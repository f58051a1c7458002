/*
 * Sends the text typed in a chat fragment, clears the input box, scrolls the chat to the bottom
 * and hides gridView1 if it is showing.
 */
package com.galtania.mig;

import android.view.View;

class SendChatClickListener implements View.OnClickListener {
    final SuperAwesomeCardFragment fragment;

    SendChatClickListener(SuperAwesomeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only fully empty input is skipped, so text made only of spaces is still sent.
        if(!fragment.chatText.getText().toString().isEmpty()){
            // An exception in any step silently skips the remaining steps, so the text can stay in
            // the box after a failed send.
            try{
                fragment.sendMessage(fragment.chatText.getText().toString());
                fragment.chatText.setText("");
                fragment.scrollChatToBottom();
                if(fragment.gridView1.isShown()){
                    fragment.gridView1.setVisibility(View.GONE);
                }
            }catch (Exception ex){ }
        }
    }
}
