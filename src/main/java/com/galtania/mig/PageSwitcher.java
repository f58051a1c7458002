/*
 * After a tab has been removed from the list, refreshes the pager and selects the tab before the
 * removed index, e.g. removing index 3 selects 2.
 */
package com.galtania.mig;

class PageSwitcher implements Runnable {
    final OptionsMenuHandler parent;
    final int index;

    PageSwitcher(OptionsMenuHandler parent, int index) {
        this.parent = parent; this.index = index;
    }

    public void run() {
        this.parent.activity.pagerAdapter.notifyDataSetChanged();
        this.parent.activity.pager.setCurrentItem(this.index - 1);
    }
}
