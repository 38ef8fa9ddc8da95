/*
 * Connects the account-information fragment's view fields to the views of its inflated layout, and
 * sends taps on the pay row to the fragment's pay handler. bind looks up each view by resource id,
 * casts it to the field's declared type and stores it on the target. unbind later clears those
 * same field references. The description strings passed with each lookup name the field or method
 * involved, so a failed lookup or cast reports which binding broke.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class MobikwikAccountInformation$$ViewBinder<T extends MobikwikAccountInformation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source rather than returning null, so
    // every field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.txt_mobikwik_phone, "field 'txtMobikwikPhone'");
    // castView reports a view whose class does not match the field type, using the same id and
    // field description in its message.
    target.txtMobikwikPhone = (CustomFontTextView) finder.castView(view, R.id.txt_mobikwik_phone, "field 'txtMobikwikPhone'");
    view = finder.findRequiredView(source, R.id.txt_mobikwik_email, "field 'txtMobikwikEmail'");
    target.txtMobikwikEmail = (CustomFontTextView) finder.castView(view, R.id.txt_mobikwik_email, "field 'txtMobikwikEmail'");
    view = finder.findRequiredView(source, R.id.txt_mobikwik_balance, "field 'txtMobikwikBalance'");
    target.txtMobikwikBalance = (CustomFontTextView) finder.castView(view, R.id.txt_mobikwik_balance, "field 'txtMobikwikBalance'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = (CustomFontButton) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.txt_mobikwik_amount, "field 'txtMobikwikAmount'");
    target.txtMobikwikAmount = (CustomFontTextView) finder.castView(view, R.id.txt_mobikwik_amount, "field 'txtMobikwikAmount'");
    // loadingLayout and errorLayout are declared as plain View fields, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    target.errorScreenMainHeading = (CustomFontTextView) finder.castView(view, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    view = finder.findRequiredView(source, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    target.errorScreenErrorDetails = (CustomFontTextView) finder.castView(view, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    view = finder.findRequiredView(source, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    target.errorScreenRetryButton = (CustomFontButton) finder.castView(view, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    view = finder.findRequiredView(source, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    target.errorScreenCancelButton = (CustomFontButton) finder.castView(view, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    // The click is wired to the layout_pay container, not to btn_pay itself, so a tap anywhere in
    // that container reaches btnPayClick.
    view = finder.findRequiredView(source, R.id.layout_pay, "method 'btnPayClick'");
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap
    // does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnPayClick();
      }
    });
  }

  /**
   * Nulls all eleven view fields set in bind, so the fragment keeps no references to views after
   * its layout is released.
   */
  @Override public void unbind(T target) {
    target.txtMobikwikPhone = null;
    target.txtMobikwikEmail = null;
    target.txtMobikwikBalance = null;
    target.btnPay = null;
    target.txtMobikwikAmount = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
