package com.teldevik.appbuilder.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldevik.appbuilder.chat.adapters.ViewHolderDirectMessageReceived;
import com.teldevik.appbuilder.chat.managers.ChatManager;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.testutil.TestServer;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.teldevik.appbuilder.testutil.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat, opened as module 8 of the home screen with the intent its button sends, with no user
 * stored: the user logs in with an OTP from the server stand-in first. The broker is a real MQTT
 * broker (Moquette, on NIO) on a free port of this machine; the test holds the restaurant's side:
 * it reads "LT/chat/1" and writes to the user's topic.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private String userTopic;
    private AppServer server;
    private Server broker;
    private MqttClient restaurant;
    private MyApplication app;
    private ActivityController<ChatActivity> chat;
    private Intent chatAfterLogin;
    private final List<String> subscribed = new CopyOnWriteArrayList<>();
    private final List<String> toRestaurant = new CopyOnWriteArrayList<>();

    @Before
    public void startBrokerAndLogIn() throws Exception {
        server = TestServer.start();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        // A free port chosen here: asking the broker for the one it bound races with its binding.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        config.setProperty("port", String.valueOf(port));
        config.setProperty("netty.epoll", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribed.add(message.getTopicFilter());
            }
        });
        String url = "tcp://127.0.0.1:" + port;
        restaurant = new MqttClient(url, "restaurant", new MemoryPersistence());
        restaurant.connect();
        restaurant.subscribe("LT/chat/1", (topic, message) -> toRestaurant.add(new String(message.getPayload(), "UTF-8")));

        app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        prefs.setChatBrokerUrl(url);

        // As the home screen does: the configuration that lists the modules.
        LoginManager.getInstance(app).fetchForceUpdateConfiguration(app.getResources().getInteger(R.integer.restaurant_id));
        waitUntil(() -> prefs.getModules() != null);

        // Module 8 with no user stored: the chat sends the user to log in, and back after it.
        Class<?> module = AppConfiguration.getInstance(app).getConfigurationObject(8).getModuleContext();
        ActivityController<? extends Activity> first = Robolectric.buildActivity(module.asSubclass(Activity.class), new Intent(app, module)).setup();
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, shadowOf(first.get()).getNextStartedActivity()).setup();
        LoginActivity login = loginScreen.get();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        ((TextView) login.findViewById(R.id.txt_phone_no)).setText("9876543210");
        login.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> login.findViewById(R.id.txt_code_manual) != null);
        ((TextView) login.findViewById(R.id.txt_code_manual)).setText(server.lastOtp);
        login.findViewById(R.id.btn_done).performClick();
        // The login screen also asks for the SMS permission; the chat is the screen after it.
        waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                chatAfterLogin = next;
            }
            return chatAfterLogin != null;
        });
        assertTrue(login.isFinishing());
        loginScreen.pause().stop().destroy();
        userTopic = "LT/chat/1/users/" + prefs.getUserId();
        waitUntil(() -> subscribed.contains(userTopic));
    }

    @After
    public void stopBroker() throws Exception {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        restaurant.disconnect();
        broker.stopServer();
        server.stop();
    }

    private RecyclerView openChat() {
        assertEquals(ChatActivity.class.getName(), chatAfterLogin.getComponent().getClassName());
        chat = Robolectric.buildActivity(ChatActivity.class, chatAfterLogin).setup();
        return (RecyclerView) chat.get().findViewById(R.id.recycler_view);
    }

    private void restaurantSays(String text) throws Exception {
        restaurant.publish(userTopic, ("{\"type\":1,\"message\":\"" + text + "\",\"user_name\":\"Cafe\",\"time\":1}").getBytes("UTF-8"), 1, false);
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_message)).getText().toString();
    }

    /** A typed message reaches the restaurant, with the user's id and phone, and its row turns sent. */
    @Test
    public void sendAMessageAndSeeItSent() {
        RecyclerView list = openChat();
        TextView message = (TextView) chat.get().findViewById(R.id.edit_text_message);
        message.setText("  Two coffees, please ");
        chat.get().findViewById(R.id.btn_send).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", message.getText().toString());
        assertEquals("Two coffees, please", text(list, 0));

        waitUntil(() -> toRestaurant.size() == 1);
        JsonObject sent = JsonParser.parseString(toRestaurant.get(0)).getAsJsonObject();
        assertEquals("Two coffees, please", sent.get("message").getAsString());
        assertEquals(new SharedPrefUtils(app).getUserId(), sent.get("user_id").getAsInt());
        assertEquals("9876543210", sent.get("user_phone").getAsString());
        waitUntil(() -> shadowOf(((ImageView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.img_message_status)).getDrawable()).getCreatedFromResId() == R.drawable.icon_message_sent);
    }

    /** On the open chat screen a reply from the restaurant joins the list, with no notification. */
    @Test
    public void receiveAMessageInTheOpenChat() throws Exception {
        RecyclerView list = openChat();
        restaurantSays("Your table is ready");
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ViewHolderDirectMessageReceived);
        assertEquals("Your table is ready", text(list, 0));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /** With the chat screen closed a reply is a notification; opening the chat lists it and clears it. */
    @Test
    public void receiveAMessageAsANotificationWhenTheChatIsClosed() throws Exception {
        restaurantSays("We open at noon");
        waitUntil(() -> shadowOf(notifications()).getNotification(300) != null);
        assertEquals("We open at noon", shadowOf(shadowOf(notifications()).getNotification(300)).getContentText().toString());

        RecyclerView list = openChat();
        shadowOf(getMainLooper()).idle();
        assertEquals("We open at noon", text(list, 0));
        assertNull(shadowOf(notifications()).getNotification(300));
    }

    /** What the restaurant writes while the app is away from the broker arrives when it is back. */
    @Test
    public void aMessageWrittenWhileAwayArrivesOnReconnect() throws Exception {
        assertTrue(broker.disconnectClient("LT_1_" + new SharedPrefUtils(app).getUserId()));
        restaurantSays("Booked for eight");
        waitUntil(() -> !ChatManager.getInstance(app).getMessages().isEmpty());
        assertEquals("Booked for eight", ChatManager.getInstance(app).getMessages().get(0).getMessage());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
