package com.teldevik.appbuilder.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.dao.Messages;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Binds the text and the time of one received message when created. A received row has no
 * status icon, so the adapter never refreshes it.
 */
public class ViewHolderDirectMessageReceived extends RecyclerView.ViewHolder {

    TextView textMessage;
    TextView textMessageTime;
    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");

    public ViewHolderDirectMessageReceived(Context context, View itemView, Messages messages) {
        super(itemView);

        textMessage = (TextView) itemView.findViewById(R.id.txt_message);
        textMessageTime = (TextView) itemView.findViewById(R.id.txt_last_message);

        textMessage.setText(messages.getMessage());

        // A received message keeps its arrival time (receivedTime), in epoch milliseconds.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTimeInMillis(messages.getReceivedTime());
        textMessageTime.setText(dateFormat.format(calendar.getTime()));
    }
}
