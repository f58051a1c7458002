package com.galtania.mig;

/**
 * Passes two values to the first fragment's status message update.
 */
class FirstFragmentPairUpdater implements Runnable {

    final String statusMessage;
    final String contactId;
    final MyActivity activity;

    FirstFragmentPairUpdater(MyActivity activity, String statusMessage, String contactId) {
        this.activity = activity;
        this.statusMessage = statusMessage;
        this.contactId = contactId;
    }

    /**
     * Both values go through to updateContactStatus in the same order; index 0 must hold a
     * SuperAwesomeCardFragment.
     */
    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(0)).updateContactStatus(statusMessage, contactId);
    }
}
