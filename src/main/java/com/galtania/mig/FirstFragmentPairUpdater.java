package com.galtania.mig;

/**
 * Passes two values to the first fragment's nickname update.
 */
class FirstFragmentPairUpdater implements Runnable {

    final String firstText;
    final String secondText;
    final MyActivity activity;

    FirstFragmentPairUpdater(MyActivity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Both values go through to updateContactNickname in the same order; index 0 must hold a
     * SuperAwesomeCardFragment.
     */
    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(0)).updateContactNickname(firstText, secondText);
    }
}
