/*
 * Supplies the menu screen's pager with one fragment per title: an optional offers page first,
 * then menu pages that are each either a FreshMenuFragment or a MenuFragment, as useFreshMenu
 * chooses. The page count comes from the titles, so the titles must include the offers page when
 * it is shown.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldevik.appbuilder.onlineorders.menu.fragments.FreshMenuFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.MenuFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.OffersFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsAdapter extends FragmentStatePagerAdapter {
    public static final int TOTAL_TABS = 5;
    public static final int FIRST_TAB = 0;
    public static final int SECOND_TAB = 1;
    public static final int THIRD_TAB = 2;
    public static final int FOURTH_TAB = 3;
    public static final int LAST_TAB = 4;
    /**
     * When true, page 0 is offers and each menu index is one less than its page position.
     */
    private boolean isOfferAvailable = true;

    private List<String> tabsTitle = null;
    /**
     * Held by reference, not copied; it needs one entry per menu page, which is the page count
     * minus one when offers are on.
     */
    private List<Boolean> useFreshMenu = null;

    public TabsAdapter(FragmentManager fm, List<String> tabsTitle, boolean isOfferAvailable, List<Boolean> useFreshMenu) {
        super(fm);
        this.tabsTitle = new ArrayList<>();
        this.tabsTitle.addAll(tabsTitle);
        this.isOfferAvailable = isOfferAvailable;
        this.useFreshMenu = useFreshMenu;
    }

    @Override
    public Fragment getItem(int tab) {
        // With offers, the first tab holds them and menu tabs are shifted by one
        if (isOfferAvailable) {
            if (tab == 0)
                return OffersFragment.newInstance();
            else {
                // For example, with offers on, page 3 reads useFreshMenu.get(2) and builds the
                // fragment for menu index 2.
                if (useFreshMenu.get(tab - 1))
                    return FreshMenuFragment.newInstance(tab - 1);
                else
                    return MenuFragment.newInstance(tab - 1);
            }
        } else {
            if (useFreshMenu.get(tab))
                return FreshMenuFragment.newInstance(tab);
            else
                return MenuFragment.newInstance(tab);
        }

    }

    @Override
    public int getCount() {
        return tabsTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTitle.get(position);
    }
}
