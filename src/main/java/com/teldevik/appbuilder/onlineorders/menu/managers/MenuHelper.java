/*
 * Passes a menu's categories to EventBus subscribers: the constructor stores the Menus and at once
 * calls sortData, which posts the category list on the default bus.
 */
package com.teldevik.appbuilder.onlineorders.menu.managers;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.menu.models.Category;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MenuHelper {
    private Menus menus;
    EventBus eventBus;

    public MenuHelper(Context context, Menus mMenus) {
        this.menus = mMenus;
        this.eventBus = EventBus.getDefault();
        sortData();
    }

    /**
     * Posts the list object as it is; menus and its menu must be non-null, or this throws
     * NullPointerException.
     */
    public void sortData() {
        List<Category> categories = menus.getMenu().getCategories();
        eventBus.post(categories);
    }


}
