/*
 * Runnable that forwards a presence value and contact id to updateContactPresence on the page at
 * index 0, which must be a SuperAwesomeCardFragment or the cast throws.
 */
package com.galtania.mig;

/**
 * Updates a contact's presence in the first fragment.
 */
class FirstFragmentIntUpdater implements Runnable {

    final MyActivity activity;
    final int presence;
    final String contactId;

    FirstFragmentIntUpdater(MyActivity activity, int presence, String contactId) {
        this.activity = activity;
        this.presence = presence;
        this.contactId = contactId;
    }

    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(0)).updateContactPresence(presence, contactId);
    }
}
