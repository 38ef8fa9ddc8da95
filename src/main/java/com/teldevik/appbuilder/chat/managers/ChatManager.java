/*
 * Stores chat messages in a local MessagesDao table and posts every stored message on the default
 * EventBus so open screens can refresh. Outgoing text is saved, posted, then serialized with Gson
 * and handed to the application's publish method. Incoming JSON is parsed, saved and, when no
 * activity is flagged running, shown as a notification. The remaining methods count unread rows,
 * mark rows read or flip the sent flag on rows of that same table. One shared instance is created
 * lazily and holds the application context.
 */
package com.teldevik.appbuilder.chat.managers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.teldevik.appbuilder.chat.ChatActivity;
import com.teldevik.appbuilder.chat.models.ChatMessage;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.dao.Messages;
import com.teldevik.appbuilder.onlineorders.dao.MessagesDao;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.List;

public class ChatManager {
    private Context context;
    private MessagesDao messagesDao;
    private EventBus eventBus;

    SharedPrefUtils sharedPrefUtil;
    private static ChatManager _instance=null;

    /**
     * Only getInstance calls this, so the DAO opened here through DaoHelper is shared by every
     * caller.
     */
    private ChatManager(Context context){
        this.context=context;
        this.eventBus=EventBus.getDefault();
        DaoHelper daoSession=DaoHelper.newInstance(context);
        this.messagesDao=daoSession.getMessageDao();
        this.sharedPrefUtil=new SharedPrefUtils(context);
    }

    /**
     * The application context of the first call is kept for the life of the instance, and the contexts
     * passed on later calls are ignored.
     */
    public static ChatManager getInstance(Context context){
        if(_instance==null){
            _instance =new ChatManager(context.getApplicationContext());
        }
        return _instance;
    }
    /*
    send message to direct chat
     */
    public void sendMessage(int type,String message){
        // The row is saved and posted before publishing, so the sender's screen shows it at once.
        // isRead is true so own messages stay out of unread counts, and isSent stays false until
        // changeMessageSentStatus or changeImageMessageSentStatus sets it.
        Messages messages=new Messages();
        messages.setMessage(message);
        messages.setMessageType(type);
        messages.setMessageState(1);
        messages.setSentTime(System.currentTimeMillis());
        messages.setIsRead(true);
        messages.setIsSent(false);
        messagesDao.insert(messages);
        eventBus.post(messages);
        // The ChatMessage adds the user id, name and phone from shared preferences and takes its
        // own timestamp from a second clock read.
        ChatMessage chatMessage=new ChatMessage(type,new SharedPrefUtils(context).getUserId(),message,
                new SharedPrefUtils(context).getUserName(),new SharedPrefUtils(context).getUserPhone(),System.currentTimeMillis());
        ((MyApplication) context.getApplicationContext()).publish(new Gson().toJson(chatMessage));
    }
    /**
     * Malformed JSON makes Gson throw, and the exception is swallowed with the object left null,
     * so nothing is stored, posted or notified for that input.
     */
    public void receiveMessage(String message){
        ChatMessage chatMessageFromJson=null;
        try{
            chatMessageFromJson = new Gson().fromJson(message, ChatMessage.class);
        }catch (Exception e){

        }
        if(chatMessageFromJson!=null) {
                Messages messages = new Messages();
                messages.setMessage(chatMessageFromJson.getMessage());
                messages.setMessageType(chatMessageFromJson.getType());
                // State 2 is what received rows get, as state 1 is for rows written by
                // sendMessage; only the received time is set here.
                messages.setMessageState(2);
                messages.setReceivedTime(System.currentTimeMillis());
                messagesDao.insert(messages);
                eventBus.post(messages);
                MyLogger.e("posting", "received message");
                // While an activity is flagged running, the EventBus post above is the only
                // signal; otherwise a system notification carries the message text.
                if (!MyApplication.isActivityRunning) {
                    MyLogger.e("activity notification", "not running");
                    ChatManager.getInstance(context).createNotification(chatMessageFromJson.getMessage());

                } else {
                    MyLogger.e("activity", "allready running");
                }

        }
    }

    //method to handle get all messages
    public List<Messages> getMessages(){
        return messagesDao.loadAll();
    }
    /*
    count all unread messages
     */
    public int handleUnreadMessages(){
        // The filter runs inside the query, so the list size is the count; e.g. 10 rows with 3
        // unread return 3.
        List<Messages> messagesList=messagesDao.queryBuilder().
                where(MessagesDao.Properties.IsRead.eq(false)).build().list();
        return messagesList.size();
    }
    //method to handle unread direct message
    public int handleUnreadDirectMessage(String phone){
        List<Messages> messagesList=messagesDao.queryBuilder().list();
        int unreadMessages=0;
        for(int i=0;i<messagesList.size();i++){
            if(!messagesList.get(i).getIsRead()){
                unreadMessages++;
            }
        }
        return unreadMessages;
    }

    /*
    mark all messages as read
     */
    public void readAllUnreadDirectMessage(){
        // Each row gets its own update call; on an empty table nothing is written.
        List<Messages> messagesList=messagesDao.loadAll();
        for(int i=0;i<messagesList.size();i++) {
            messagesList.get(i).setIsRead(true);
            messagesDao.update(messagesList.get(i));
        }
    }
    //method to save the given message
    public void changeMessageStatus(Messages messages){
        // insertOrReplace writes a new row when the key is absent and overwrites the stored row
        // when it exists, so callers pass an entity whose status fields they have changed.
        messagesDao.insertOrReplace(messages);
    }
    //method to handle unsent messages
    public void handleUnsentMessages(){
        resendUnreadDirectMessage();
    }
    public void resendUnreadDirectMessage(){
        List<Messages> messagesList=messagesDao.queryBuilder().where(MessagesDao.Properties.IsSent.eq(false)).build().list();
        for(Messages messages:messagesList){

        }

    }
    /*
    mark unsent messages as sent, stopping at the first message of type 0
     */
    public void changeMessageSentStatus(){
        // Rows are walked in the order the query returns them: those before the first type 0 row
        // are marked sent, and that row and all after it stay unsent; e.g. types 1, 1, 0, 2 mark
        // only the first two.
        List<Messages> messagesList=messagesDao.queryBuilder().where(MessagesDao.Properties.IsSent.eq(false)).build().list();
        for(Messages messages:messagesList){
            if(messages.getMessageType()==0){
                break;
            }
            messages.setIsSent(true);
            messagesDao.insertOrReplace(messages);
        }

    }
    /*
    mark all unsent messages of type 2 as sent
     */
    public void changeImageMessageSentStatus(){
        // Both conditions must hold, so unsent rows of other types are left as they are.
        List<Messages> messagesList=messagesDao.queryBuilder().where(MessagesDao.Properties.IsSent.eq(false),
                MessagesDao.Properties.MessageType.eq(2)).build().list();
        for(Messages messages:messagesList){
            messages.setIsSent(true);
            messagesDao.insertOrReplace(messages);
        }
    }

    public void uploadImage(Uri filePath){
    }

    /**
     * Vibrates for 300 ms and posts a notification with the default notification sound; tapping it
     * opens ChatActivity on top of its declared parent stack, so Back leads up through the
     * parents.
     */
    public void createNotification(String message){
        Vibrator mVibrator;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mVibrator.vibrate(300);
        ChatManager.getInstance(context.getApplicationContext()).handleUnreadMessages();
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("New Chat Message")
                        .setContentText(message)
                        .setSound(soundUri);
        Intent resultIntent = new Intent(context, ChatActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ChatActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused with its extras replaced instead of a second one being created.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 300 makes a newer chat notification replace the one already shown instead
        // of adding another.
        mNotificationManager.notify(300, mBuilder.build());

    }
}
