/*
 * Finds the four views of the add-on screen by id, casts them into the fragment's fields, and
 * forwards close and done taps to onCloseClick and onDoneClick. Each lookup is required, so a
 * layout missing one of these ids fails during bind, and the error names the quoted field. unbind
 * clears the same four fields so the fragment stops holding the views.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class AddOnFragment$$ViewBinder<T extends AddOnFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.text_product_name, "field 'textProductName'");
        target.textProductName = finder.castView(view, R.id.text_product_name, "field 'textProductName'");

        // The listener below goes on this close-button view, so it must be set before the next
        // lookup reassigns view.
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseClick'");
        target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");


        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onCloseClick();
            }
        });

        view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
        target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");

        view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneClick'");
        target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onDoneClick();
            }
        });




    }

    @Override
    public void unbind(T target) {

        target.textProductName = null;
        target.btnClose = null;
        target.expandableListView = null;
        target.btnDone = null;

    }
}
