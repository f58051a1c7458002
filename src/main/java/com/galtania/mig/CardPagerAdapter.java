package com.galtania.mig;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/*
 * Pager adapter holding the card fragments
 */
public class CardPagerAdapter extends android.support.v4.app.ab {

    final MyActivity activity;
    /**
     * Every entry must be a SuperAwesomeCardFragment; b(int) casts each one.
     */
    ArrayList fragments = new ArrayList();

    public CardPagerAdapter(MyActivity activity, android.support.v4.app.t fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Returns the tab title of the page at that position.
     */
    @Override
    public CharSequence b(int position) {
        return ((SuperAwesomeCardFragment) fragments.get(position)).getTabName();
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public Fragment a(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int a(Object object) {
        // no stable position: every page is recreated when the data changes
        return -2;
    }
}
