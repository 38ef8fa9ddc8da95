/*
 * Fetches a restaurant outlet's menu through a MenuApi proxy built by ServiceGenerator. The
 * request is asynchronous, and the Menus result or the error arrives in the supplied Retrofit
 * callback.
 */
package com.teldevik.appbuilder.onlineorders.menu.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.MenuApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;

import retrofit.Callback;

public class MenuService {

    private MenuApi menuApi;


    public MenuService(Context context) {
        menuApi = null;
        menuApi = ServiceGenerator.createService(MenuApi.class, context);
    }

    public synchronized void fetchMenu(int restaurant_id, int outlet_id, Callback<Menus> menuCallback) {
        menuApi.fetchMenu(restaurant_id, outlet_id, menuCallback);
        } 
    }
