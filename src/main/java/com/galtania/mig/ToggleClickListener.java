package com.galtania.mig;

import android.view.View;

/**
 * Opens the side drawer, or closes it when it is already open.
 */
class ToggleClickListener implements View.OnClickListener {
    final MyActivity activity;

    ToggleClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks whether the drawer holding slideContainer is open to decide between closing it
        // and opening it.
        if (activity.drawerLayout.isDrawerOpen(activity.slideContainer)) {
            activity.drawerLayout.closeDrawers();
        } else {
            activity.drawerLayout.openDrawer(activity.slideContainer);
        }
    }
}
