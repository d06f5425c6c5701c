/*
 * Supplies the three fragments of the main pager, building a new one whenever the pager asks for a
 * position. FragmentPagerAdapter keeps the fragments it has made under its own tags, so getItem
 * runs only for a page that has none yet.
 */
package com.calrira.animalsmemorykidsgame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrira.animalsmemorykidsgame.fragment.GameFragment;
import com.calrira.animalsmemorykidsgame.fragment.MenuFragment;
import com.calrira.animalsmemorykidsgame.fragment.SplashInfoFragment;

/**
 * Pages of the main pager: 0 splash or info, 1 menu, 2 game.
 */
public class SplashViewPagerAdapter extends FragmentPagerAdapter {

    public SplashViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SplashInfoFragment();

            case 1:
                return new MenuFragment();

            // Any position other than 0 and 1 yields a GameFragment.
            default:
                return new GameFragment();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the cases above, since the pager asks only for positions below this
        // count.
        return 3;
    }
}
