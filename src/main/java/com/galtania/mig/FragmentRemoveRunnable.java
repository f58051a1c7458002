package com.galtania.mig;

/**
 * Sends the close packet matching the page type, then removes the page.
 */
class FragmentRemoveRunnable implements Runnable {

    final UiThreadRunnable parentRunnable;

    FragmentRemoveRunnable(UiThreadRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    /**
     * The close packet must be sent before the page is removed, because it reads getType and
     * getRoomName from that page. Types other than "4" and "5" send nothing.
     */
    public void run() {
        if (((SuperAwesomeCardFragment) parentRunnable.parentClick.activity.pagerAdapter.fragments.get(parentRunnable.parentClick.index)).getType().equals("4")) {
            parentRunnable.parentClick.activity.sendPacketAsync(parentRunnable.parentClick.activity.packetCodec.buildLeaveRoomPacket(((SuperAwesomeCardFragment) parentRunnable.parentClick.activity.pagerAdapter.fragments.get(parentRunnable.parentClick.index)).getRoomName()));
        }
        if (((SuperAwesomeCardFragment) parentRunnable.parentClick.activity.pagerAdapter.fragments.get(parentRunnable.parentClick.index)).getType().equals("5")) {
            parentRunnable.parentClick.activity.sendPacketAsync(parentRunnable.parentClick.activity.packetCodec.buildLeaveGroupPacket(((SuperAwesomeCardFragment) parentRunnable.parentClick.activity.pagerAdapter.fragments.get(parentRunnable.parentClick.index)).getRoomName()));
        }
        // After the removal, notifyDataSetChanged refreshes the pager. The pager then shows the page
        // before, which is at least index 1 because only index 2 and above are removed.
        parentRunnable.parentClick.activity.pagerAdapter.fragments.remove(parentRunnable.parentClick.index);
        parentRunnable.parentClick.activity.pagerAdapter.notifyDataSetChanged();
        parentRunnable.parentClick.activity.pager.setCurrentItem(parentRunnable.parentClick.index - 1);
    }
}
