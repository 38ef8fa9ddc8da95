/*
 * Holds one sent-message row and fills it once, at creation, from the given message. It shows the
 * text, the send time as hour, minute and AM/PM, and an icon for sent or pending. Later,
 * MessageAdapter resets only that icon.
 */
package com.teldevik.appbuilder.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.dao.Messages;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ViewHolderDirectMessageSent extends RecyclerView.ViewHolder {

    ImageView imgMessageStatus;
    TextView textMessage;
    TextView textMessageTime;
    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");



    public ViewHolderDirectMessageSent(Context context, View itemView, Messages messages) {
        super(itemView);

        textMessage = (TextView) itemView.findViewById(R.id.txt_message);
        textMessageTime = (TextView) itemView.findViewById(R.id.txt_last_message);
        imgMessageStatus = (ImageView) itemView.findViewById(R.id.img_message_status);

        textMessage.setText(messages.getMessage());

        // The sent time is read as epoch milliseconds and shown in the device's default zone. For
        // example, a value of 0 in a UTC zone formats as "12:00 AM".
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTimeInMillis(messages.getSentTime());
        String dateStr = dateFormat.format(calendar.getTime());
        textMessageTime.setText(dateStr);

        imgMessageStatus.setImageResource(messages.getIsSent() ? R.drawable.icon_message_sent : R.drawable.icon_message_pending);
    }
}
