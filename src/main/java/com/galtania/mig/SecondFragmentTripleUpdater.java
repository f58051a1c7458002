package com.galtania.mig;

/**
 * Adds a room entry to the second fragment.
 */
class SecondFragmentTripleUpdater implements Runnable {

    final String firstText;
    final String secondText;
    final String thirdText;
    final MyActivity activity;

    SecondFragmentTripleUpdater(MyActivity activity, String firstText, String secondText, String thirdText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Targets page index 1, so at least two pages must exist; with only one, get(1) throws
     * IndexOutOfBoundsException.
     */
    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(1)).addRoom(firstText, secondText, thirdText);
    }
}
