/*
 * Shows a list of Messages in a RecyclerView, each as a sent or a received bubble. Because the
 * view type is the position, each row gets its own holder, built for that position's message. The
 * holder constructors fill in the text and time, and binding later only refreshes the sent or
 * pending icon on sent rows. The list instance is shared with the caller, who appends to it and
 * then notifies the adapter.
 */
package com.teldevik.appbuilder.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.Messages;

import in.i63.timetotiffin.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Messages> messages;
    int resource;
    DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    SharedPrefUtils sharedPrefUtil;
    String userPhone;

    // Constructor
    public MessageAdapter(Context context, List<Messages> messages) {

        this.context = context;
        resource=R.layout.layout_direct_message_received;
        this.messages=messages;

        sharedPrefUtil = new SharedPrefUtils(context);
        userPhone = sharedPrefUtil.getUserPhone();
    }

    // The view type is the item position (see getItemViewType), so it indexes the message list
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        // A message state of 1 marks an outgoing message, and any other value is shown as
        // received.
        if (messages.get(viewType).getMessageState()==1) {
            int rowLayout=R.layout.layout_direct_message_sent;
            View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
            mViewHolder = new ViewHolderDirectMessageSent(context, view, messages.get(viewType));
        } else {
            int rowLayout=R.layout.layout_direct_message_received;
            View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
            mViewHolder = new ViewHolderDirectMessageReceived(context, view, messages.get(viewType));
        }
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Messages direct_message = messages.get(position);
        // Received rows have no status icon, so nothing is rebound for them. Text and time were
        // set when the holder was made and are not refreshed here.
        if (holder instanceof ViewHolderDirectMessageSent) {
            ((ViewHolderDirectMessageSent) holder).imgMessageStatus.setImageResource(direct_message.getIsSent() ? R.drawable.icon_message_sent : R.drawable.icon_message_pending);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a distinct type per position, a holder is only reused for the same position, so the
        // message it was built with stays matched to its row.
        return position;
    }

}
