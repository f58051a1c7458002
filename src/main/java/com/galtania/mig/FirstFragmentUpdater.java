package com.galtania.mig;

/**
 * Adds a contact entry to the first fragment.
 */
class FirstFragmentUpdater implements Runnable {

    final String firstText;
    final String secondText;
    final String thirdText;
    final MyActivity activity;
    final int count;

    FirstFragmentUpdater(MyActivity activity, String firstText, String secondText, int count, String thirdText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.count = count;
        this.thirdText = thirdText;
    }

    /**
     * Runs the cast on fragments index 0, so the first page must be a SuperAwesomeCardFragment
     * when this runs, or a ClassCastException or IndexOutOfBoundsException is thrown.
     */
    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(0)).addContact(firstText, secondText, count, thirdText);
    }
}
