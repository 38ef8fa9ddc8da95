/*
 * Supplies a ViewPager with one OfferImageFragment per entry in the Offers object, and each
 * fragment gets that offer's image under the "offer_url" argument key. The page count is read from
 * the same list on every call, so it follows the list's current size.
 */
package com.teldevik.appbuilder.onlineorders.splash.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldevik.appbuilder.onlineorders.menu.offers.fragments.OfferImageFragment;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offer;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;

public class OfferImageTabAdapter extends FragmentStatePagerAdapter {

    private Offers offers;

    public OfferImageTabAdapter(FragmentManager fm,Offers offers) {
        super(fm);
        this.offers=offers;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when a page needs a new fragment, with
        // position from 0 to getCount() - 1.
        Fragment fragment = OfferImageFragment.newInstance();
        Bundle arguments=new Bundle();
        arguments.putString("offer_url",((Offer) offers.getOffers().get(position)).getOfferImage());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return offers.getOffers().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
