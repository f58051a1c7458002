/*
 * Delivers one incoming message, on the UI thread, to the tab it belongs to, and creates that tab
 * when none matches. A tab matches when both its name and its type equal the message's. Private
 * chats (type 3) match on the sender and other types match on the room name. Only the first
 * matching tab receives the message, and run then returns. With no match, the no-more-chats box
 * can drop the message; otherwise a tab is appended and the pager is refreshed, and switchToTab
 * decides whether the new tab is focused or left in the background.
 */
package com.galtania.mig;

import java.util.Iterator;

class IncomingMessageHandler implements Runnable {
    final IncomingMessageTask parent;

    IncomingMessageHandler(IncomingMessageTask parent) {
        this.parent = parent;
    }

    public void run() {
        // private chat tabs are keyed by the sender, all other tabs by the room name
        if(parent.type == 3) {
            boolean notFound = true;
            Iterator iterator = this.parent.activity.pagerAdapter.fragments.iterator();

            // continue skips tabs that do not match; a match is delivered and falls through to the
            // single return; running out of tabs with notFound still true leads to a new tab.
            while (true) {
                if (iterator.hasNext()) {
                    SuperAwesomeCardFragment fragment = (SuperAwesomeCardFragment) iterator.next();
                    // getType returns a string, so the int type is compared as text, e.g. 3
                    // becomes "3".
                    if (!fragment.getRoomName().equals(this.parent.username) || !fragment.getType().equals("" + this.parent.type)) {
                        continue;
                    }

                    // A failure while delivering is swallowed, but the tab still counts as found,
                    // so no second tab is created.
                    try {
                        fragment.receiveMessage(this.parent.username, this.parent.message, this.parent.isOutgoing);
                        int curItem = this.parent.activity.pager.getCurrentItem();
                        // A toast appears only when the user is viewing another tab, notifications
                        // are on and the message has text.
                        if (!((SuperAwesomeCardFragment) this.parent.activity.pagerAdapter.fragments.get(curItem)).getRoomName().equals(this.parent.username) && this.parent.activity.newChatNotificationBox.isChecked() && this.parent.message != null && !this.parent.message.isEmpty()) {
                            this.parent.activity.showToastMessage("New private message from " + this.parent.username);
                        }
                    } catch (Exception e) {
                    }

                    notFound = false;
                }

                if (notFound) {
                    // With the box checked, a new private chat is not opened and the message is
                    // dropped after a toast.
                    if (this.parent.activity.noMoreChatsBox.isChecked()) {
                        this.parent.activity.showToastMessage("Ignored Private Chat from " + this.parent.username);
                        return;
                    }

                    int index = this.parent.activity.pagerAdapter.fragments.size();
                    this.parent.activity.pagerAdapter.fragments.add(SuperAwesomeCardFragment.newInstance(this.parent.type, index, this.parent.username));
                    this.parent.activity.pagerAdapter.notifyDataSetChanged();
                    this.parent.activity.pager.setOffscreenPageLimit(this.parent.activity.pagerAdapter.getCount() - 1);
                    int curItem2 = this.parent.activity.pager.getCurrentItem();
                    // The new tab is appended at the end, so curItem2 still points at the tab the
                    // user was on; without switchToTab that tab keeps focus and shows its
                    // keyboard.
                    if (!this.parent.switchToTab) {
                        ((SuperAwesomeCardFragment) this.parent.activity.pagerAdapter.fragments.get(curItem2)).showChatKeyboard();
                    } else {
                        this.parent.activity.pager.setCurrentItem(index, true);
                    }

                    ((SuperAwesomeCardFragment) this.parent.activity.pagerAdapter.fragments.get(index)).receiveMessage(this.parent.username, this.parent.message, this.parent.isOutgoing);
                    // This check reads the tab showing after any switch, so a jump to the new tab
                    // suppresses the toast.
                    if (!((SuperAwesomeCardFragment) this.parent.activity.pagerAdapter.fragments.get(this.parent.activity.pager.getCurrentItem())).getRoomName().equals(this.parent.username) && this.parent.activity.newChatNotificationBox.isChecked()) {
                        this.parent.activity.showToastMessage("New private message from " + this.parent.username);
                        return;
                    }
                }

                return;
            }

        } else {
            boolean notFound = true;
            Iterator iterator = this.parent.activity.pagerAdapter.fragments.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    SuperAwesomeCardFragment fragment = (SuperAwesomeCardFragment) iterator.next();
                    if (!fragment.getRoomName().equals(this.parent.roomName) || !fragment.getType().equals("" + this.parent.type)) {
                        continue;
                    }

                    try {
                        fragment.receiveMessage(this.parent.username, this.parent.message, this.parent.isOutgoing);
                    } catch (Exception e) {
                    }

                    notFound = false;
                }

                if (notFound) {
                    // Room tabs (type 4) are opened even when the box is checked. Other types are
                    // dropped, with a toast only for type 5 and only when notifications are on.
                    if (this.parent.activity.noMoreChatsBox.isChecked() && this.parent.type != 4) {
                        if (this.parent.type == 5 && this.parent.activity.newChatNotificationBox.isChecked()) {
                            this.parent.activity.showToastMessage("Ignored Group Chat");
                            return;
                        }

                        return;
                    }

                    int index = this.parent.activity.pagerAdapter.fragments.size();
                    this.parent.activity.pagerAdapter.fragments.add(SuperAwesomeCardFragment.newInstance(this.parent.type, index, this.parent.roomName));
                    this.parent.activity.pagerAdapter.notifyDataSetChanged();
                    this.parent.activity.pager.setOffscreenPageLimit(this.parent.activity.pagerAdapter.getCount() - 1);
                    int curItem = this.parent.activity.pager.getCurrentItem();
                    // Room tabs are always brought to the front; other types move to the front
                    // only with switchToTab.
                    if (this.parent.switchToTab || this.parent.type == 4) {
                        this.parent.activity.pager.setCurrentItem(index, true);
                    } else {
                        ((SuperAwesomeCardFragment) this.parent.activity.pagerAdapter.fragments.get(curItem)).showChatKeyboard();
                    }

                    ((SuperAwesomeCardFragment) this.parent.activity.pagerAdapter.fragments.get(index)).receiveMessage(this.parent.username, this.parent.message, this.parent.isOutgoing);
                }

                // Reached once a match has been delivered or the no-match case handled, so at most
                // one tab receives the message.
                return;
            }
        }
    }
}
