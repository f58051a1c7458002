/*
 * Makes the activity's drawer layout visible and runs its fade-in animation; any exception shows
 * an error toast and logs the user out.
 */
package com.galtania.mig;

import android.view.View;

/**
 * Shows the drawer layout and starts its fade-in animation.
 */
class AnimationStartRunnable implements Runnable {

    final MyActivity activity;

    AnimationStartRunnable(MyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.drawerLayout.setVisibility(View.VISIBLE);
            activity.drawerLayout.startAnimation(activity.fadeInAnimation);
        } catch (Exception e) {
            // Both steps share one catch, so a failure in either step ends the session.
            activity.showToastMessage("Error code: 1");
            activity.logout();
        }
    }
}
