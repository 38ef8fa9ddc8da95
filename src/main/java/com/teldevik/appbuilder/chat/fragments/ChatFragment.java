/*
 * Shows the chat conversation and sends new messages through ChatManager. On view creation it
 * marks unread messages as read and registers with the default EventBus. It copies the stored
 * messages into a list shared with MessageAdapter and scrolls to the newest. Incoming Messages
 * events are marked read, saved, appended and shown, while delivery-token events redraw every row
 * so the status icons update. A text watcher animates the send button whenever the field crosses
 * between empty and non-empty, and onDestroy unregisters from the bus.
 */
package com.teldevik.appbuilder.chat.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.chat.adapters.MessageAdapter;
import com.teldevik.appbuilder.chat.managers.ChatManager;
import com.teldevik.appbuilder.onlineorders.dao.Messages;

import de.greenrobot.event.EventBus;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.text_no_data)
    TextView txtNoData;
    @Bind(R.id.edit_text_message)
    EditText editTextMessage;
    @Bind(R.id.btn_send)
    FloatingActionButton btnSend;

    MessageAdapter messageAdapter = null;
    EventBus eventBus = null;
    List<Messages> messageList;
    private ChatManager chatManager;
    /**
     * Indexed by the animateFab argument, with 0 for a field with text and 1 for an empty field.
     * Both entries hold the same icon, so only the tint visibly differs.
     */
    int[] iconIntArray = {android.R.drawable.ic_menu_send,
            android.R.drawable.ic_menu_send};

    /**
     * Text length after the previous change. afterTextChanged compares against it to catch the
     * moment the field becomes empty or non-empty, and it starts at 0 to match an empty field.
     */
    int textLength;

    private static final int SELECT_PHOTO = 100;

    public static ChatFragment newInstance() {
        ChatFragment chatFragment = new ChatFragment();
        return chatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        chatManager = ChatManager.getInstance(getActivity());

        chatManager.readAllUnreadDirectMessage();
        eventBus = EventBus.getDefault();
        // From here, onEvent receives Messages posts and onEventMainThread receives delivery
        // tokens, until onDestroy unregisters.
        eventBus.register(this);

        // This same list instance backs the adapter. onEvent appends to it directly, so it is a
        // copy: an empty table loads as an immutable empty list.
        messageList = new ArrayList<>(chatManager.getMessages());
        messageAdapter = new MessageAdapter(getActivity(), messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);
        // The newest message is last in the list, so the view opens at the bottom of the
        // conversation.
        recyclerView.scrollToPosition(messageList.size() - 1);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(10.0f);

        editTextMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edge crossings animate. Typing "h" into an empty field goes from 0 to 1 and
                // calls animateFab(0), and then typing "i" (1 to 2) does nothing. Clearing from 2
                // to 0 calls animateFab(1).
                if (s.toString().length() == 0 && textLength != 0) {
                    animateFab(1);
                } else if (s.toString().length() > 0 && textLength == 0) {
                    animateFab(0);
                }
                textLength = s.toString().length();
            }
        });

        return rootView;
    }

    @OnClick(R.id.btn_send)
    public void sendClicked() {
        // Whitespace-only input sends nothing and leaves the field untouched. Otherwise the
        // trimmed text is sent with first argument 1 and the field is cleared, and the watcher
        // then calls animateFab(1).
        if (editTextMessage.getText().toString().trim().length() > 0) {
            chatManager.sendMessage(1, editTextMessage.getText().toString().trim());
            editTextMessage.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Under EventBus's default mode this runs on the posting thread. The read flag is set and
     * saved there, and only the list change and adapter notice move to the UI thread, where the
     * RecyclerView reads the list.
     */
    public void onEvent(final Messages messages) {
        messages.setIsRead(true);
        chatManager.changeMessageStatus(messages);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageList.add(messages);
                // The list and the adapter share one instance, so appending plus this single-item
                // notice is all the adapter needs, and only the new row is inserted instead of
                // redrawing all rows.
                messageAdapter.notifyItemInserted(messageList.size() - 1);
                recyclerView.scrollToPosition(messageList.size() - 1);
            }
        });
    }

    /**
     * The broker took a sent message, and ChatManager marked the sent rows as sent: the rows are
     * bound again, so their status icons follow isSent.
     */
    public void onEventMainThread(IMqttDeliveryToken token) {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * An argument of 0 gives the primary-color look and 1 gives a fixed colour. The button shrinks
     * to 20% around its center over 150 ms and swaps icon and tint when the shrink ends, while it
     * is small. It then grows back to full size over 100 ms.
     */
    protected void animateFab(final int position) {
        // Cancels any animation still running on the button before the new shrink starts.
        btnSend.clearAnimation();
        // Scale down animation
        ScaleAnimation shrink = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(150);     // animation duration in milliseconds
        shrink.setInterpolator(new DecelerateInterpolator());
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Change FAB color and icon
                btnSend.setImageDrawable(getResources().getDrawable(iconIntArray[position]));
                if (position == 1) {
                    btnSend.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#d3d3d3")));
                } else if (position == 0) {
                    btnSend.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.color_primary)));
                }

                // Scale up animation
                ScaleAnimation expand = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expand.setDuration(100);     // animation duration in milliseconds
                expand.setInterpolator(new AccelerateInterpolator());
                btnSend.startAnimation(expand);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        btnSend.startAnimation(shrink);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case SELECT_PHOTO:
                imageReturnedIntent.getData();
                break;
        }
    }
}
