/*
 * Connects a SplashImagesFragment to its inflated views. bind looks up six views by id, casts each
 * into the matching field of the target, and gives the order-online button a click listener that
 * calls startMainModule; unbind clears those same six fields. The field and method names in the
 * strings are used only in messages about a missing or mistyped view.
 */
package com.teldevik.appbuilder.onlineorders.splash.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomSpacingTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.viewpagerindicator.PageIndicator;

import in.i63.timetotiffin.R;

public class SplashImagesFragment$$ViewBinder<T extends SplashImagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under the source, so every one of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.indicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.btn_order_online, "field 'btnOrderOnline' and method 'startMainModule'");
    target.btnOrderOnline = finder.castView(view, R.id.btn_order_online, "field 'btnOrderOnline'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls startMainModule once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.startMainModule();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_restaurant_details, "field 'restaurantDetails'");
    target.restaurantDetails = finder.castView(view, R.id.ll_restaurant_details, "field 'restaurantDetails'");
    view = finder.findRequiredView(source, R.id.image_placeholder, "field 'placeholder'");
    target.placeholder = finder.castView(view, R.id.image_placeholder, "field 'placeholder'");
    view = finder.findRequiredView(source, R.id.pager_shadow, "field 'pagerShadow'");
    target.pagerShadow = finder.castView(view, R.id.pager_shadow, "field 'pagerShadow'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.pageIndicator = null;
    target.btnOrderOnline = null;
    target.restaurantDetails = null;
    target.placeholder = null;
    target.pagerShadow = null;
  }
}
