/*
 * Dispatches toolbar menu clicks against the tab showing in the pager. An item either opens a web
 * page, drives the current tab's webview, toggles a chat option, opens one of three input dialogs
 * that hand their text to a click listener, or acts on the tab itself. Every handled item returns
 * true; an unknown id or any exception, such as an out-of-range current index, returns false. Most
 * items assume the current tab is of the type for which MenuUpdater showed them; back and forward,
 * for example, expect a webview.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class OptionsMenuHandler implements android.support.v7.widget.Toolbar.OnMenuItemClickListener {
    final MyActivity activity;

    OptionsMenuHandler(MyActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        try {
            // Read once per click, so every case below acts on the tab that was showing at that
            // moment.
            int currentItem = this.activity.pager.getCurrentItem();
            switch(item.getItemId()) {
                case R.id.action_searchroom:
                    this.activity.loadWebPageAsync("http://mig.me/sites/touch/chatroom/search?");
                    return true;
                case R.id.action_join:
                    // The three dialogs share one pattern: no title bar, the shared dialog layout,
                    // fields found by id, text and typeface set, shown, then the button listener
                    // attached with the dialog so that the listener can dismiss it.
                    final Dialog joinDialog = new Dialog(this.activity);
                    joinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    joinDialog.setContentView(R.layout.dialog);
                    TextView joinTitle = (TextView)joinDialog.findViewById(R.id.txt_Title);
                    final EditText joinInput = (EditText)joinDialog.findViewById(R.id.txt_Get);
                    Button joinButton = (Button)joinDialog.findViewById(R.id.btn_Get);
                    joinTitle.setText("Join Chatroom");
                    joinInput.setHint("Room Name");
                    joinButton.setText("JOIN");
                    joinButton.setTypeface(this.activity.fontTypeface);
                    joinTitle.setTypeface(this.activity.fontTypeface);
                    joinInput.setTypeface(this.activity.fontTypeface);
                    joinDialog.show();
                    joinButton.setOnClickListener(new JoinRoomClickListener(this, joinInput, joinDialog));

                    return true;
                case R.id.action_spyroom:
                    final Dialog spyDialog = new Dialog(this.activity);
                    spyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    spyDialog.setContentView(R.layout.dialog);
                    TextView spyTitle = (TextView)spyDialog.findViewById(R.id.txt_Title);
                    final EditText spyInput = (EditText)spyDialog.findViewById(R.id.txt_Get);
                    Button spyButton = (Button)spyDialog.findViewById(R.id.btn_Get);
                    spyTitle.setText("Spy Room");
                    spyInput.setHint("Room");
                    // When spying from a room tab (type 4), the input is pre-filled with that
                    // room's name; on other tabs it starts empty.
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("4")) {
                        spyInput.setText(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getRoomName());
                    }

                    spyButton.setText("SPY");
                    spyButton.setTypeface(this.activity.fontTypeface);
                    spyTitle.setTypeface(this.activity.fontTypeface);
                    spyInput.setTypeface(this.activity.fontTypeface);
                    spyDialog.show();
                    spyButton.setOnClickListener(new SpyRoomClickListener(this, spyInput, spyDialog));

                    return true;
                // Back, forward and reload call the current tab's webview directly, so they need a
                // browser tab.
                case R.id.action_forward:
                    ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).webview.goForward();
                    return true;
                case R.id.action_back:
                    ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).webview.goBack();
                    return true;
                // Blocks the user this tab is named after and removes the tab from the list;
                // PageSwitcher then refreshes the adapter and selects the previous index on the UI
                // thread. Removal comes first, so the refresh sees the shorter list.
                case R.id.action_block:
                    this.activity.blockUser(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getRoomName());
                    this.activity.pagerAdapter.fragments.remove(currentItem);
                    this.activity.runOnUiThread(new PageSwitcher(this, currentItem));
                    return true;
                // The tab's room name goes into these page links as a username, which fits private
                // chats, whose tabs are keyed by the sender.
                case R.id.action_chatrooms:
                    this.activity.loadWebPageAsync("http://mig.me/sites/wap/chatroom/user_owned_chatrooms?username=" + ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getRoomName());
                    return true;
                case R.id.action_transferuser:
                    this.activity.loadWebPageAsync("http://mig.me/sites/touch/account/transfer_credit?recipient_username=" + ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getRoomName());
                    return true;
                case R.id.action_profile:
                    this.activity.loadWebPageAsync("http://mig.me/sites/wap/profile/home?username=" + ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getRoomName());
                    return true;
                // The invite dialog keeps currentItem, so the invite targets the tab that was
                // active when the menu was clicked.
                case R.id.action_gc:
                    final Dialog inviteDialog = new Dialog(this.activity);
                    inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    inviteDialog.setContentView(R.layout.dialog);
                    TextView inviteTitle = (TextView)inviteDialog.findViewById(R.id.txt_Title);
                    final EditText inviteInput = (EditText)inviteDialog.findViewById(R.id.txt_Get);
                    Button inviteButton = (Button)inviteDialog.findViewById(R.id.btn_Get);
                    inviteTitle.setText("Invite User to Chat");
                    inviteInput.setHint("Username");
                    inviteButton.setText("INVITE");
                    inviteButton.setTypeface(this.activity.fontTypeface);
                    inviteTitle.setTypeface(this.activity.fontTypeface);
                    inviteInput.setTypeface(this.activity.fontTypeface);
                    inviteDialog.show();
                    inviteButton.setOnClickListener(new InviteUserClickListener(this, currentItem, inviteInput, inviteDialog));

                    return true;
                case R.id.action_roomprofile:
                    this.activity.loadWebPageAsync("http://mig.me/sites/touch/chatroom/setup?roomName=" + ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getRoomName());
                    return true;
                // Closing the current tab is delegated to closePageAsync with its index.
                case R.id.action_test:
                    this.activity.closePageAsync(currentItem);
                    return true;
                case R.id.action_scroll:
                    ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).scrollChatToBottom();
                    return true;
                // The mig_ items and support load their page inside the current tab when it is a
                // browser (type 6); otherwise the URL goes to loadWebPageAsync.
                case R.id.mig_miniblog:
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("6")) {
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).loadUrl("http://mig.me/wap/home");
                    } else {
                        this.activity.loadWebPageAsync("http://mig.me/wap/home");
                    }

                    return true;
                case R.id.mig_profile:
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("6")) {
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).loadUrl("http://mig.me/my/profile/?v=wap");
                    } else {
                        this.activity.loadWebPageAsync("http://mig.me/my/profile/?v=wap");
                    }

                    return true;
                case R.id.mig_credit:
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("6")) {
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).loadUrl("http://mig.me/sites/wap/account/home");
                    } else {
                        this.activity.loadWebPageAsync("http://mig.me/sites/wap/account/home");
                    }

                    return true;
                case R.id.mig_moresetting:
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("6")) {
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).loadUrl("http://mig.me/sites/wap/wap_portal/more?");
                    } else {
                        this.activity.loadWebPageAsync("http://mig.me/sites/wap/wap_portal/more?");
                    }

                    return true;
                case R.id.mig_merchant:
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("6")) {
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).loadUrl("http://mig.me/sites/wap/merchant/dashboard");
                    } else {
                        this.activity.loadWebPageAsync("http://mig.me/sites/wap/merchant/dashboard");
                    }

                    return true;
                // The support page URL carries the logged-in username as a query parameter.
                case R.id.action_support:
                    if(((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).getType().equals("6")) {
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).loadUrl(this.activity.homeUrl + "?uname=" + this.activity.username);
                    } else {
                        this.activity.loadWebPageAsync(this.activity.homeUrl + "?uname=" + this.activity.username);
                    }

                    return true;
                case R.id.action_reload:
                    ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).webview.reload();

                    return true;
                // item1 to item3 keep their checked state on the menu item, not per tab; each
                // click flips it and pushes the new value to the current tab, e.g. a checked item2
                // unchecks and calls setMentionsOnly(false).
                case R.id.item2:
                    if(!item.isChecked()) {
                        item.setChecked(true);
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).setMentionsOnly(true);
                    } else {
                        item.setChecked(false);
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).setMentionsOnly(false);
                    }

                    return true;
                case R.id.item1:
                    if(!item.isChecked()) {
                        item.setChecked(true);
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).setBotEnabled(true);
                    } else {
                        item.setChecked(false);
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).setBotEnabled(false);
                    }

                    return true;
                case R.id.item3:
                    if(!item.isChecked()) {
                        item.setChecked(true);
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).setRestAfterReply(true);
                    } else {
                        item.setChecked(false);
                        ((SuperAwesomeCardFragment)this.activity.pagerAdapter.fragments.get(currentItem)).setRestAfterReply(false);
                    }

                    return true;
                case R.id.action_logout:
                    this.activity.logout();
                    return true;
            }
        } catch (Exception e) {
        }

        // Reached for ids not listed above and after any exception, telling the toolbar the click
        // was not handled.
        return false;
    }
}
