/*
 * Binds the profile summary screen's views and buttons from a layout root. bind looks up four
 * required views and stores them in the target's fields, then attaches click listeners that
 * forward to the target's addNewAddress and editUserDetails. unbind later clears only those four
 * fields.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class ProfileSummaryFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.login.fragments.ProfileSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.profile_addresses, "field 'addresses_listView'");
    target.addresses_listView = finder.castView(view, R.id.profile_addresses, "field 'addresses_listView'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.txt_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'textEmail'");
    target.textEmail = finder.castView(view, R.id.txt_email, "field 'textEmail'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.btn_add_new_address, "method 'addNewAddress'");
    // The debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_user_details, "method 'editUserDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserDetails();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the views; only the field references are dropped.
    target.addresses_listView = null;
    target.textName = null;
    target.textEmail = null;
    target.textPhone = null;
  }
}
