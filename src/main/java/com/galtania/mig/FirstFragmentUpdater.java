/*
 * Runnable that holds one contact's username, status message, presence and id, and when run passes
 * them to addContact on the page at index 0. That page must exist and be a
 * SuperAwesomeCardFragment, or run throws.
 */
package com.galtania.mig;

/**
 * Adds a contact entry to the first fragment.
 */
class FirstFragmentUpdater implements Runnable {

    final String username;
    final String statusMessage;
    final String contactId;
    final MyActivity activity;
    final int presence;

    FirstFragmentUpdater(MyActivity activity, String username, String statusMessage, int presence, String contactId) {
        this.activity = activity;
        this.username = username;
        this.statusMessage = statusMessage;
        this.presence = presence;
        this.contactId = contactId;
    }

    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(0)).addContact(username, statusMessage, presence, contactId);
    }
}
