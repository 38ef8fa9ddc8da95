/*
 * Binds the product fragment's views from a layout source. Each required view is looked up by id,
 * cast to its field's type and stored on the target fragment. The done button gets a debounced
 * click listener that calls the fragment's onDoneClick. unbind clears the three view fields.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class FreshMenuProductFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.menu.fragments.FreshMenuProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method being bound, so a failed lookup or cast can
    // report which binding broke.
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.img_product_image, "field 'productImage'");
    target.productImage = (ImageView) finder.castView(view, R.id.img_product_image, "field 'productImage'");
    view = (View) finder.findRequiredView(source, R.id.text_product_name, "field 'textProductName'");
    target.textProductName = (CustomFontTextView) finder.castView(view, R.id.text_product_name, "field 'textProductName'");
    view = (View) finder.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap on done
    // triggers a single back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the view fields keeps the fragment from holding views once its layout is gone; the
    // done listener stays on its view.
    target.listView = null;
    target.productImage = null;
    target.textProductName = null;
  }
}
