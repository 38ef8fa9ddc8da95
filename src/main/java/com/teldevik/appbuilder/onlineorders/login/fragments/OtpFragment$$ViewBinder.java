/*
 * Connects OtpFragment's code field and done button to views found in the inflated layout, and
 * routes debounced button clicks to btnDoneClick. Unbind clears both references so the fragment
 * holds no views once its layout is gone.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class OtpFragment$$ViewBinder<T extends OtpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_code_manual, "field 'txtCodeManual'");
    target.txtCodeManual = finder.castView(view, R.id.txt_code_manual, "field 'txtCodeManual'");
    // The button view is looked up once and used both for the field and for the click listener.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'btnDoneClick'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnDoneClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtCodeManual = null;
    target.btnDone = null;
  }
}
