/*
 * Connects each view in the offers layout to the matching field of an OffersFragment, and clears
 * those fields again. bind looks up every id in the source through the finder and casts it to the
 * field's declared type. Each lookup is required, so a missing view stops binding with a message
 * naming the field. The copy button also gets a click listener that calls the fragment's copyCode.
 * unbind nulls the same fourteen fields that bind set.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.viewpagerindicator.PageIndicator;

import in.i63.timetotiffin.R;

public class OffersFragment$$ViewBinder<T extends OffersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string naming the field, so a failure reports which binding
   * had no view. Later fields are not set once an earlier lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offer_screen_offer_name, "field 'offerScreenOfferName'");
    target.offerScreenOfferName = finder.castView(view, R.id.offer_screen_offer_name, "field 'offerScreenOfferName'");
    view = finder.findRequiredView(source, R.id.offer_screen_offer_description, "field 'offerScreenOfferDescription'");
    target.offerScreenOfferDescription = finder.castView(view, R.id.offer_screen_offer_description, "field 'offerScreenOfferDescription'");
    view = finder.findRequiredView(source, R.id.offer_screen_offer_description2, "field 'getOfferScreenOfferDescription2'");
    target.getOfferScreenOfferDescription2 = finder.castView(view, R.id.offer_screen_offer_description2, "field 'getOfferScreenOfferDescription2'");
    view = finder.findRequiredView(source, R.id.text_no_offers, "field 'textNoOffers'");
    target.textNoOffers = finder.castView(view, R.id.text_no_offers, "field 'textNoOffers'");
    // The copy button's description names both the field and copyCode, because this one view
    // serves as a field and as a click target.
    view = finder.findRequiredView(source, R.id.offer_screen_copy_offer_button, "field 'offerScreenCopyOfferButton' and method 'copyCode'");
    target.offerScreenCopyOfferButton = finder.castView(view, R.id.offer_screen_copy_offer_button, "field 'offerScreenCopyOfferButton'");
    // The debouncing listener drops rapid repeat clicks. A quick double tap therefore calls
    // copyCode once instead of copying and toasting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.copyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.offer_fragment_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.offer_fragment_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.indicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // loadingLayout and errorLayout are declared as plain View, so the found view is assigned
    // without a cast.
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    target.errorScreenMainHeading = finder.castView(view, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    view = finder.findRequiredView(source, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    target.errorScreenErrorDetails = finder.castView(view, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    view = finder.findRequiredView(source, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    target.errorScreenRetryButton = finder.castView(view, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    view = finder.findRequiredView(source, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    target.errorScreenCancelButton = finder.castView(view, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
  }

  /**
   * Clears every field that bind assigned, so after this call the fragment holds no references to
   * these views. The click listener set on the copy button is left on that view.
   */
  @Override public void unbind(T target) {
    target.offerScreenOfferName = null;
    target.offerScreenOfferDescription = null;
    target.getOfferScreenOfferDescription2 = null;
    target.textNoOffers = null;
    target.offerScreenCopyOfferButton = null;
    target.mainLayout = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
