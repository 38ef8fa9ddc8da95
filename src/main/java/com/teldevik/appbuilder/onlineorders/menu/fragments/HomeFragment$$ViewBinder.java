/*
 * Connects HomeFragment's annotated view fields to an inflated layout and clears them again. bind
 * looks up each required view by id in the given source, casts it where the field has a narrower
 * type, and stores it on the target. The quick cart view also gets a click listener that forwards
 * to the target's onClick. unbind sets every one of those fields back to null.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class HomeFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.menu.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error, so a layout missing any of these views fails here.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // No cast is needed because the field is declared as a plain View.
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.menu_screen_quick_cart_view, "field 'quickCartView' and method 'onClick'");
    target.quickCartView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled, then calls doClick, which opens the cart through target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_screen_quick_cart_total_text, "field 'quickCartTotalText'");
    target.quickCartTotalText = finder.castView(view, R.id.menu_screen_quick_cart_total_text, "field 'quickCartTotalText'");
    view = finder.findRequiredView(source, R.id.menu_screen_quick_cart_minimum_order_text, "field 'quickCartMinimumOrderText'");
    target.quickCartMinimumOrderText = finder.castView(view, R.id.menu_screen_quick_cart_minimum_order_text, "field 'quickCartMinimumOrderText'");
    view = finder.findRequiredView(source, R.id.menu_screen_quick_cart_next_button, "field 'quickCartNextButton'");
    target.quickCartNextButton = finder.castView(view, R.id.menu_screen_quick_cart_next_button, "field 'quickCartNextButton'");
    view = finder.findRequiredView(source, R.id.menu_screen_quick_cart_total_meals_count, "field 'QuickCartTotalMealsCount'");
    target.QuickCartTotalMealsCount = finder.castView(view, R.id.menu_screen_quick_cart_total_meals_count, "field 'QuickCartTotalMealsCount'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the old view hierarchy, and each one
    // stays null until the next bind.
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.quickCartView = null;
    target.quickCartTotalText = null;
    target.quickCartMinimumOrderText = null;
    target.quickCartNextButton = null;
    target.QuickCartTotalMealsCount = null;
  }
}
