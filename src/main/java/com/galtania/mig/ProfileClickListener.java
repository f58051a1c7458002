/*
 * Click handler that closes the navigation drawer and then asks the activity to load the profile
 * web page asynchronously.
 */
package com.galtania.mig;

import android.view.View;

/**
 * Closes the drawer and opens the profile page.
 */
class ProfileClickListener implements View.OnClickListener {

    final MyActivity activity;

    ProfileClickListener(MyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.drawerLayout.closeDrawers();
        activity.loadWebPageAsync("http://mig.me/my/profile/?v=wap");
    }
}
