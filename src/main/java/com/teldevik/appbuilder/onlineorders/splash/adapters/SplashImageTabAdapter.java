/*
 * Pages a list of Homescreen entries through a ViewPager and builds one SplashImageFragment per
 * entry. The list is held by reference, so its size at each getCount() call sets the page count.
 */
package com.teldevik.appbuilder.onlineorders.splash.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldevik.appbuilder.onlineorders.dao.Homescreen;
import com.teldevik.appbuilder.onlineorders.splash.fragments.SplashImageFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashImageTabAdapter extends FragmentStatePagerAdapter {

    protected static List<Integer> CONTENT = null;
    protected List<Homescreen> homescreens;
    private int mCount = 0;

    public SplashImageTabAdapter(FragmentManager fm,List<Homescreen> homescreens) {
        super(fm);
        CONTENT = new ArrayList<Integer>();
        this.homescreens = homescreens;
    }

    @Override
    public Fragment getItem(int position) {
        return SplashImageFragment.newInstance(homescreens.get(position));
    }

    @Override
    public int getCount() {
        return homescreens.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returning null gives every page an empty title.
        return null;
    }

    /**
     * Counts outside 1 to 10 are ignored without notifying; for example, setCount(12) leaves
     * mCount unchanged and triggers no refresh.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
