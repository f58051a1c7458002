package com.galtania.mig;

/**
 * Called when the user switches pages: hides the keyboard and passes the
 * selected page index to the activity.
 */
class ViewPagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final MyActivity activity;

    ViewPagerChangeListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Hides the keyboard before the page index is passed on, so the keyboard does not stay over
     * the new page.
     */
    @Override
    public void onPageSelected(int index) {
        activity.hideKeyboard();
        activity.updateMenu(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
