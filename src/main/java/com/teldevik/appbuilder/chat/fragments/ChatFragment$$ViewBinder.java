/*
 * Binds ChatFragment's message list, empty-state text, message field and send button from its
 * view, failing if any is missing, and wires the button's click to sendClicked. Unbind clears only
 * the four view fields, and the click listener stays attached to the button.
 */
package com.teldevik.appbuilder.chat.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_no_data, "field 'txtNoData'");
    target.txtNoData = finder.castView(view, R.id.text_no_data, "field 'txtNoData'");
    view = finder.findRequiredView(source, R.id.edit_text_message, "field 'editTextMessage'");
    target.editTextMessage = finder.castView(view, R.id.edit_text_message, "field 'editTextMessage'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendClicked'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not call sendClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.txtNoData = null;
    target.editTextMessage = null;
    target.btnSend = null;
  }
}
