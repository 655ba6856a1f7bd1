/*
 * Supplies the six pages of a ViewPager. getItem builds a new fragment for each of positions 0 to
 * 5, with the quiz fragment at position 4, and getCount reports the count. A state pager adapter
 * may ask for a page again after dropping it, and each call here returns a fresh instance.
 */
package com.quarevex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the cases in getItem, since getCount returns it as the number of pages.
     */
    private final int PAGES = 6;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return fragment with respect to Position .
     */

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // Each position gets its own new fragment, so no page shares state with another.
        switch (position) {
            case 0:
                fragment = new TabFragment1();
                break;

            case 1:
                fragment = new TabFragment2New();
                break;

            case 2:
                fragment = new TabFragment3();
                break;

            case 3:
                fragment = new TabFragment4();
                break;

            case 4:
                fragment = new TabFragment5();
                break;
                
            case 5:
                fragment = new InfoFragment();
                break;

            default:
                // The pager should ask only for positions 0 to 5; any other position is rejected.
                throw new IllegalArgumentException(
                        "The item position should be less or equal to:" + String.valueOf(PAGES));
        }
        return fragment;
    }

    /**
     * Get the number of pages.
     */

    @Override
    public int getCount() {
        return PAGES;
    }

}
