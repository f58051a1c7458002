package com.galtania.mig;

/**
 * Loads the image for the given path into the activity's image target.
 */
class AvatarLoader implements Runnable {

    final MyActivity activity;
    final String imageUrl;

    AvatarLoader(MyActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    public void run() {
        // The load result goes to activity.emoticonTarget, so that listener must be set before
        // this runs.
        com.squareup.picasso.Picasso.with(activity.getApplicationContext()).load(imageUrl).into(activity.emoticonTarget);
    }
}
