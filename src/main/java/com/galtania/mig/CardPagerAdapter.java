package com.galtania.mig;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/*
 * Pager adapter holding the card fragments
 */
public class CardPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    final MyActivity activity;
    /**
     * Every entry must be a SuperAwesomeCardFragment; getPageTitle casts each one.
     */
    ArrayList fragments = new ArrayList();

    public CardPagerAdapter(MyActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Returns the tab title of the page at that position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return ((SuperAwesomeCardFragment) fragments.get(position)).getTabName();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // no stable position: every page is recreated when the data changes
        return POSITION_NONE;
    }
}
