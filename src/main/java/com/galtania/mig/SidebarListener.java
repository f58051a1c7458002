/*
 * Fills the drawer's user list when the drawer opens on a room tab, and empties it on close or
 * when it opens on any other tab type. For rooms, it splits the tab's comma-separated user list
 * into ChatItem entries and marks moderators through the online flag.
 */
package com.galtania.mig;

import android.view.View;

import com.galtania.mig.c.ChatItem;

class SidebarListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final MyActivity activity;

    SidebarListener(MyActivity activity) {
        this.activity = activity;
    }

    public void onDrawerSlide(View view, float offset) {
    }

    public void onDrawerStateChanged(int state) {
    }

    public void onDrawerClosed(View view) {
        this.activity.roomUsers.clear();
        this.activity.roomUsersAdapter.notifyDataSetChanged();
    }

    public void onDrawerOpened(View view) {
        // The keyboard is hidden first so it does not cover the opened drawer.
        this.activity.hideKeyboard();

        int currentItem = this.activity.pager.getCurrentItem();
        String type = ((SuperAwesomeCardFragment) this.activity.pagerAdapter.fragments.get(currentItem)).getType();

        if (type.equals("4")) {
            // An exception here leaves the list holding whatever entries were added before it.
            try {
                // A leading comma is added to both lists: split then yields an empty first entry,
                // which the length check skips, and the moderator list can be searched for
                // ",name," so only whole names match, e.g. ",b," matches b but not bb.
                String users = "," + ((SuperAwesomeCardFragment) this.activity.pagerAdapter.fragments.get(currentItem)).getUserList();
                String moderatorList = "," + ((SuperAwesomeCardFragment) this.activity.pagerAdapter.fragments.get(currentItem)).getModeratorList();
                String[] names = users.split(",");
                activity.roomUsers.clear();

                for(String name:names) {
                    if(name.length() > 0) {
                        ChatItem object = new ChatItem();
                        object.setUsername(name);
                        if(moderatorList.contains("," + name + ",")){
                            object.setOnline(true);
                        }
                        activity.roomUsers.add(object);
                        // The adapter is notified after each added user.
                        activity.roomUsersAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }

        } else {
            this.activity.roomUsers.clear();
            this.activity.roomUsersAdapter.notifyDataSetChanged();
        }

    }
}
