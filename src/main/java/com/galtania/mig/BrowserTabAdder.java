/*
 * Appends a browser tab (type 6) for the opener's URL, refreshes the pager and slides to the new
 * tab, running on the UI thread through BrowserTabOpener.
 */
package com.galtania.mig;

class BrowserTabAdder implements Runnable {
    final BrowserTabOpener parent;

    BrowserTabAdder(BrowserTabOpener parent) {
        this.parent = parent;
    }

    public void run() {
        // The new tab's index is the list size before the add, e.g. with 4 tabs it lands at index
        // 4.
        int index = this.parent.activity.pagerAdapter.fragments.size();
        this.parent.activity.pagerAdapter.fragments.add(SuperAwesomeCardFragment.newInstance(6, index, this.parent.url));
        this.parent.activity.pagerAdapter.notifyDataSetChanged();
        // Keeps every other page alive so tab fragments are not destroyed off screen; with 5 tabs
        // the limit becomes 4.
        this.parent.activity.pager.setOffscreenPageLimit(this.parent.activity.pagerAdapter.getCount() - 1);
        this.parent.activity.pager.setCurrentItem(index, true);
    }
}
