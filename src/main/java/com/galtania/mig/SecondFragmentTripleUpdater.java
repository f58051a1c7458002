/*
 * Runnable that holds a room's name, users and category strings and, when run, passes them in that
 * order to addRoom on the page at index 1.
 */
package com.galtania.mig;

/**
 * Adds a room entry to the second fragment.
 */
class SecondFragmentTripleUpdater implements Runnable {

    final String name;
    final String users;
    final String category;
    final MyActivity activity;

    SecondFragmentTripleUpdater(MyActivity activity, String name, String users, String category) {
        this.activity = activity;
        this.name = name;
        this.users = users;
        this.category = category;
    }

    public void run() {
        ((SuperAwesomeCardFragment) activity.pagerAdapter.fragments.get(1)).addRoom(name, users, category);
    }
}
