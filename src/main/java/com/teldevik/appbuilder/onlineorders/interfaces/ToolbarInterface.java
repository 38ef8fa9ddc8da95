/*
 * Lets a component style and control its host's toolbar, covering colours, title, up button and
 * icon, visibility, menu items and theme, without depending on the host class.
 */
package com.teldevik.appbuilder.onlineorders.interfaces;

import android.view.Menu;

public interface ToolbarInterface {

    void setToolbarBackgroundColor(int color);

    void setToolbarTitleTextColor(int color);

    void setHomeUpEnabled(boolean enabled);

    void setHomeUpIndicator(int resId);

    void setToolbarTitle(String title);

    void toggleToolbarVisibility(boolean visibilty);

    void setToolbarMenu(Menu menu);

    void showMenuItems(boolean visibility);

    void setToolbarTheme(int theme);
}
