package com.galtania.mig;

/**
 * Updates a contact's level in the first fragment.
 */
class FirstFragmentIntUpdater implements Runnable {

    final MyActivity activity;
    final int number;
    final String text;

    FirstFragmentIntUpdater(MyActivity activity, int number, String text) {
        this.activity = activity;
        this.number = number;
        this.text = text;
    }

    /**
     * Index 0 must exist and be a SuperAwesomeCardFragment; nothing here catches a failing cast or
     * a missing page.
     */
    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(0)).updateContactLevel(number, text);
    }
}
