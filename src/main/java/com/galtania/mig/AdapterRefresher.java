/*
 * Runs on the UI thread after RoomRemover drops a room tab from the fragment list, so the pager
 * redraws.
 */
package com.galtania.mig;

class AdapterRefresher implements Runnable {
    final RoomRemover task;

    AdapterRefresher(RoomRemover task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.pagerAdapter.notifyDataSetChanged();
    }
}
