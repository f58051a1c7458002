package com.galtania.mig;

/**
 * Loads the image for the given path into the activity's image target.
 */
class AvatarLoader implements Runnable {

    final MyActivity activity;
    final String userName;

    AvatarLoader(MyActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    public void run() {
        // The load result goes to activity.connectionListener, so that listener must be set before
        // this runs.
        com.squareup.picasso.Picasso.with(activity.getApplicationContext()).load(userName).into(activity.connectionListener);
    }
}
