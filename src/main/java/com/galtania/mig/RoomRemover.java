/*
 * Removes the first room tab (type 4) whose name equals roomName from the fragment list, then
 * refreshes the pager on the UI thread through AdapterRefresher. With no match, nothing changes
 * and no refresh runs. Any exception is swallowed.
 */
package com.galtania.mig;

import java.util.Iterator;

class RoomRemover implements Runnable {
    final MyActivity activity;
    final String roomName;

    RoomRemover(MyActivity activity, String roomName) {
        this.activity = activity; this.roomName = roomName;
    }

    public void run() {
        try {
            Iterator iterator = this.activity.pagerAdapter.fragments.iterator();
            SuperAwesomeCardFragment fragment;
            // Stops at the first tab whose name and type "4" both match; running out of tabs
            // returns early.
            do {
                if(!iterator.hasNext()) {
                    return;
                }

                fragment = (SuperAwesomeCardFragment)iterator.next();
            } while(!fragment.getRoomName().equals(this.roomName) || !fragment.getType().equals("4"));

            // Removing by object happens after the loop has ended, so the iterator is not used
            // again once the list changes.
            this.activity.pagerAdapter.fragments.remove(fragment);
            this.activity.runOnUiThread(new AdapterRefresher(this));
        } catch (Exception e) {
        }

    }
}
