/*
 * Closes the tab at the scheduled index on the UI thread. A room (type 4) or group chat (type 5)
 * is left on the server first, then the tab is removed and the one before it is selected.
 */
package com.galtania.mig;

class TabCloser implements Runnable {
    final TabCloseScheduler parent;

    TabCloser(TabCloseScheduler parent) {
        this.parent = parent;
    }

    public void run() {
        try {
            // Indices 0 and 1 are never closed, so the first two tabs always stay.
            if(this.parent.index != 0 && this.parent.index != 1) {
                if(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.parent.index)).getType().equals("4")) {
                    this.parent.activity.sendPacketAsync(this.parent.activity.packetCodec.buildLeaveRoomPacket(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.parent.index)).getRoomName()));
                }

                if(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.parent.index)).getType().equals("5")) {
                    this.parent.activity.sendPacketAsync(this.parent.activity.packetCodec.buildLeaveGroupPacket(((SuperAwesomeCardFragment)this.parent.activity.pagerAdapter.fragments.get(this.parent.index)).getRoomName()));
                }

                // The leave packet is built before the removal, while the index still points at
                // this tab; an out-of-range index throws and is ignored.
                this.parent.activity.pagerAdapter.fragments.remove(this.parent.index);
                this.parent.activity.pagerAdapter.notifyDataSetChanged();
                // Selects the previous tab, e.g. closing index 3 shows 2.
                this.parent.activity.pager.setCurrentItem(this.parent.index - 1);

            }
        } catch (Exception ignored) {
        }

    }
}
