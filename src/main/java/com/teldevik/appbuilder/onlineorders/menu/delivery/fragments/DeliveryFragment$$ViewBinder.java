/*
 * Connects each view of the delivery screen's layout to the matching field of a DeliveryFragment
 * and sends six button clicks to its handler methods. bind looks up every id through the Finder,
 * casts the view to the field's declared type and stores it. unbind sets the same 29 fields back
 * to null. ButterKnife.bind in the fragment's onCreateView reaches this class, so every field
 * written here can be used from that call until unbind runs. The fields are package-private, so
 * this class has to stay in the fragment's package to write them.
 */
package com.teldevik.appbuilder.onlineorders.menu.delivery.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

/**
 * T is bounded by DeliveryFragment, so the same binder also fills the inherited fields of any
 * subclass.
 */
public class DeliveryFragment$$ViewBinder<T extends DeliveryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view. findRequiredView throws when an id is absent, and the quoted
   * description names the field and method that needed it. A layout edit that drops one of these
   * ids therefore fails at bind time rather than later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description lists both the field and the click method because this one view feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.btn_deliver_immediately, "field 'btnDeliveryImmediate' and method 'onDeliveryImmediateClick'");
    target.btnDeliveryImmediate = finder.castView(view, R.id.btn_deliver_immediately, "field 'btnDeliveryImmediate'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap runs onDeliveryImmediateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeliveryImmediateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_deliver_later, "field 'btnDeliveryLater' and method 'onDeliveryLaterClick'");
    target.btnDeliveryLater = finder.castView(view, R.id.btn_deliver_later, "field 'btnDeliveryLater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeliveryLaterClick();
      }
    });
    // The day and time containers only get fields and no listener; clicks go to the buttons
    // btnDeliveryDay and btnDeliveryTime bound further down.
    view = finder.findRequiredView(source, R.id.deliver_later_day, "field 'deliveryLaterDay'");
    target.deliveryLaterDay = finder.castView(view, R.id.deliver_later_day, "field 'deliveryLaterDay'");
    view = finder.findRequiredView(source, R.id.deliver_later_time, "field 'deliveryLaterTime'");
    target.deliveryLaterTime = finder.castView(view, R.id.deliver_later_time, "field 'deliveryLaterTime'");
    view = finder.findRequiredView(source, R.id.layout_new_address, "field 'layoutNewAddress'");
    // layoutNewAddress is declared as a plain View, so the found view is stored without castView.
    // The same holds for layoutLastAddress, loadingLayout and errorLayout.
    target.layoutNewAddress = view;
    view = finder.findRequiredView(source, R.id.layout_last_address, "field 'layoutLastAddress'");
    target.layoutLastAddress = view;
    view = finder.findRequiredView(source, R.id.edit_text_name, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.edit_text_name, "field 'editTextName'");
    view = finder.findRequiredView(source, R.id.edit_text_email, "field 'editTextEmail'");
    target.editTextEmail = finder.castView(view, R.id.edit_text_email, "field 'editTextEmail'");
    view = finder.findRequiredView(source, R.id.edit_text_phone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.edit_text_phone, "field 'editTextPhone'");
    view = finder.findRequiredView(source, R.id.edit_text_address, "field 'editTextAddress'");
    target.editTextAddress = finder.castView(view, R.id.edit_text_address, "field 'editTextAddress'");
    view = finder.findRequiredView(source, R.id.edit_text_landmark, "field 'editTextLandmark'");
    target.editTextLandmark = finder.castView(view, R.id.edit_text_landmark, "field 'editTextLandmark'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.edit_text_feedback, "field 'editTextFeedback'");
    target.editTextFeedback = finder.castView(view, R.id.edit_text_feedback, "field 'editTextFeedback'");
    // btnEditUserDetails and btnEditUserAddress are text views in the fragment but still get click
    // listeners. editUserDetails opens the contact dialog and editUserAddress pushes the address
    // list.
    view = finder.findRequiredView(source, R.id.btn_edit_user_details, "field 'btnEditUserDetails' and method 'editUserDetails'");
    target.btnEditUserDetails = finder.castView(view, R.id.btn_edit_user_details, "field 'btnEditUserDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editUserDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_user_address, "field 'btnEditUserAddress' and method 'editUserAddress'");
    target.btnEditUserAddress = finder.castView(view, R.id.btn_edit_user_address, "field 'btnEditUserAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editUserAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.delivery_addressee_name, "field 'deliveryAddresseeName'");
    target.deliveryAddresseeName = finder.castView(view, R.id.delivery_addressee_name, "field 'deliveryAddresseeName'");
    view = finder.findRequiredView(source, R.id.delivery_addressee_email, "field 'deliveryAddresseeEmail'");
    target.deliveryAddresseeEmail = finder.castView(view, R.id.delivery_addressee_email, "field 'deliveryAddresseeEmail'");
    view = finder.findRequiredView(source, R.id.delivery_addressee_phone, "field 'deliveryAddresseePhone'");
    target.deliveryAddresseePhone = finder.castView(view, R.id.delivery_addressee_phone, "field 'deliveryAddresseePhone'");
    view = finder.findRequiredView(source, R.id.text_delivery_address, "field 'textDeliverAddress'");
    target.textDeliverAddress = finder.castView(view, R.id.text_delivery_address, "field 'textDeliverAddress'");
    // The time button is wired before the day button, but the fragment's btnDeliveryTimeClick
    // refuses to open until a day has been picked, so binding order has no effect on use.
    view = finder.findRequiredView(source, R.id.btn_delivery_time, "field 'btnDeliveryTime' and method 'btnDeliveryTimeClick'");
    target.btnDeliveryTime = finder.castView(view, R.id.btn_delivery_time, "field 'btnDeliveryTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnDeliveryTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delivery_day, "field 'btnDeliveryDay' and method 'btnDeliveryDayClick'");
    target.btnDeliveryDay = finder.castView(view, R.id.btn_delivery_day, "field 'btnDeliveryDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnDeliveryDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "field 'bottomContinueBar'");
    target.bottomContinueBar = finder.castView(view, R.id.bottom_continue_bar, "field 'bottomContinueBar'");
    view = finder.findRequiredView(source, R.id.text_place_order, "field 'textPlacedOrder'");
    target.textPlacedOrder = finder.castView(view, R.id.text_place_order, "field 'textPlacedOrder'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    target.errorScreenMainHeading = finder.castView(view, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    view = finder.findRequiredView(source, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    target.errorScreenErrorDetails = finder.castView(view, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    // Only the fields of the two error-screen buttons are set here. The fragment's
    // setUpErrorHandler attaches their click listeners later, once per error it shows.
    view = finder.findRequiredView(source, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    target.errorScreenRetryButton = finder.castView(view, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    view = finder.findRequiredView(source, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    target.errorScreenCancelButton = finder.castView(view, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
  }

  /**
   * Clears every field written by bind, so the fragment keeps no views once its view is gone.
   * Listeners set in bind stay on the views, and any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.btnDeliveryImmediate = null;
    target.btnDeliveryLater = null;
    target.deliveryLaterDay = null;
    target.deliveryLaterTime = null;
    target.layoutNewAddress = null;
    target.layoutLastAddress = null;
    target.editTextName = null;
    target.editTextEmail = null;
    target.editTextPhone = null;
    target.editTextAddress = null;
    target.editTextLandmark = null;
    target.textCity = null;
    target.editTextFeedback = null;
    target.btnEditUserDetails = null;
    target.btnEditUserAddress = null;
    target.deliveryAddresseeName = null;
    target.deliveryAddresseeEmail = null;
    target.deliveryAddresseePhone = null;
    target.textDeliverAddress = null;
    target.btnDeliveryTime = null;
    target.btnDeliveryDay = null;
    target.bottomContinueBar = null;
    target.textPlacedOrder = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
