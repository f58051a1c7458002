package com.galtania.mig;

/**
 * Stops the refreshing state of the second fragment.
 */
class SecondFragmentRefresher implements Runnable {

    final MyActivity activity;

    SecondFragmentRefresher(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Needs a second page at index 1 that is a SuperAwesomeCardFragment.
     */
    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(1)).stopRefreshing();
    }
}
