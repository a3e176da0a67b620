/*
 * Turns push-service callbacks into app actions. onBind stores the channel and user ids in static
 * fields, registers them with the server through MyService, and restarts binding through
 * BdPushUtil while a shared retry budget lasts. onMessage parses a pass-through message as a
 * command: one command calls pullAndProcessMessageFromServer, which fetches messages and either
 * broadcasts each to an open consultation or raises notifications; the other clears the session
 * and opens the login screen. The tag, notification-click and unbind callbacks have empty bodies.
 */
package com.valvalio.tcm.user.my;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.BdPushUtil;
import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.entity.vo.PushCommand;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.MessageService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.messages.MessageActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.alibaba.fastjson.JSON;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Push消息处理receiver。 onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver
{
    /**
     * Lets callers of pullAndProcessMessageFromServer receive the pulled list; it receives null
     * when the request fails.
     */
    public interface OnPulledMessageListener
    {
        void onPulled(List<Message> messages);
    }

    /** TAG to Log */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * Public static so other code can read the ids from the most recent onBind call.
     */
    public static String channelId;

    /** 其他消息通知ID */
    private static final int OTHER_MSG_NOTIFY_ID = 1;

    public static String baiduUserId;

    /** 绑定失败时重试次数 */
    private static int retryStartWorkCount = 3;

    /**
     * 绑定请求的结果回调。成功时把channel id和user id绑定到服务端。
     *
     * @param context
     *        BroadcastReceiver的执行Context
     * @param errorCode
     *        绑定接口返回值，0 - 成功
     * @param appid
     *        应用id
     * @param userId
     *        应用user id
     * @param channelId
     *        应用channel id
     * @param requestId
     *        向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId)
    {
        // Stored before errorCode is checked, so these fields take the callback's values even when
        // binding failed.
        PushMessageReceiver.channelId = channelId;
        PushMessageReceiver.baiduUserId = userId;
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId="
                + channelId + " requestId=" + requestId;
        MyLogger.getLogger(TAG).i("---TAG---" + responseString + "---errorCode---" + errorCode);
        // errorCode 0 means binding succeeded; only then are the ids registered with the server.
        if (errorCode == 0)
        {
            MyService.bindingBaiduUser(userId, channelId, new OnResponseListener()
            {
                @Override
                public void onResponse(ResponseObject response)
                {
                    if (!response.isSuccess())
                    {
                        // retryStartWorkCount is static and shared with the else branch below, and
                        // the post-decrement tests the old value: 3, 2 and 1 pass, so there are at
                        // most three restarts in all, after which the count goes negative and
                        // every later test fails.
                        if (retryStartWorkCount-- > 0)
                        {
                            // 失败重新取
                            BdPushUtil.start();
                        }
                    }
                }
            });
        }
        else
        {
            // Binding itself failed; this draws on the same retry budget as a failed server
            // registration.
            if (retryStartWorkCount-- > 0)
            {
                // 失败重新取
                BdPushUtil.start();
            }
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *        上下文
     * @param message
     *        推送的消息
     * @param customContentString
     *        自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString)
    {
        String messageString = "易中医收到推送 message=\"" + message + "\" customContentString=" + customContentString;
        MyLogger.getLogger(TAG).i("---TAG---" + messageString);

        // 接收透传消息的函数
        if (message != null)
        {
            try
            {
                // Any parse failure, or a null command reaching the switch (a switch on a null
                // enum throws NullPointerException), is caught and logged below.
                PushCommand pushCommand = JSON.parseObject(message, PushCommand.class);
                switch (pushCommand.getCmd())
                {
                    case GETMESSAGE:
                        // No listener is passed, so the pulled messages are only processed here
                        // and no caller receives the list.
                        pullAndProcessMessageFromServer(context, null);
                        break;
                    // The cookie and cached user are cleared before the login screen opens, so the
                    // new screen starts from a logged-out state.
                    case OTHERLOGIN:
                        // 退回到登录界面，状态重置处理
                        // [0]清除登录状态的Cookie
                        MyApplication.httpUtil.clearCookie();
                        // [1]清空Me单态，用户信息清空，状态重置
                        UserCache.setMe(null);
                        // [2]显示踢下线提示信息
                        SuperToast toast = new SuperToast(context);
                        toast.setContentText("您的帐号已在其他地方登录");
                        toast.show();
                        // [3]跳转至登录Activity
                        Intent loginActivity = new Intent(MyApplication.getInstance(), LoginActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        loginActivity.putExtra("com.valvalio.tcm.extra.AUTO_FINISH", true);
                        MyApplication.getInstance().startActivity(loginActivity);
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                // 推送处理出错时只记录日志
                MyLogger.getLogger(TAG).i(e);
            }
        }
    }

    /**
     * 通过向服务端拉取并且自身处理消息
     * 
     * @param context
     * @param onPulledMessage
     *        可为null
     */
    public static void pullAndProcessMessageFromServer(final Context context, final OnPulledMessageListener onPulledMessage)
    {
        // 从服务端拉数据 并且通知Activity更新列表以及对话信息
        MessageService.getMessagesFromServer(new OnResponseListener()
        {
            @Override
            public void onResponse(ResponseObject response)
            {
                // Stays null when the request fails, and that null is what the listener receives.
                List<Message> messages = null;
                // On success, observers of the content URI are told to reload from the database
                // before the messages are converted and sorted.
                if (response.isSuccess())
                {
                    // 通知界面自行从数据库中取缓存的数据刷新
                    context.getContentResolver().notifyChange(Uri.parse("content://contact.change.database"), null);
                    // 转换为javabean
                    messages = response.getArrayData(Message.class);
                    // Collects every message whose type is not "1" or "2"; after the loop they are
                    // reported together in a single summary notification.
                    List<Message> oMessages = new ArrayList<Message>(); // 所有其他的消息
                    for (int i = 0; i < messages.size(); i++)
                    {
                        Message message = messages.get(i);
                        // Messages of type "1" or "2" are handled one by one, each by its session
                        // id.
                        if ("1".equals(message.getMessageType()) || "2".equals(message.getMessageType()))
                        {
                            // Delivered in-app only when the app is flagged online and the open
                            // consultation matches this message's session; otherwise a
                            // notification is raised. getSessionId() must be non-null here because
                            // equals is called on it.
                            if (MyApplication.isOnline && message.getSessionId().equals(MyApplication.consultId))
                            {
                                // 如果可以接收且开启正在聊天 且聊天对话框对应当前接收到的消息
                                Intent intent = new Intent("tcm.consult.send");
                                intent.putExtra("message", "您有新的消息");
                                intent.putExtra("data", message);
                                // A local broadcast stays inside this process, and the message
                                // itself is carried in the "data" extra.
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                            else // 否则是通知
                            {
                                // 新消息 更新未读消息
                                if (MainActivity.globalMainActivity != null)
                                {
                                    // Refreshes the unread count only while a main activity
                                    // instance is registered.
                                    MainActivity.globalMainActivity.notifyUnreadMsgChanged();
                                }
                                Notification.Builder builder = new Notification.Builder(context);
                                builder.setSmallIcon(R.drawable.ic_launcher);
                                // icon背景闪烁
                                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                                // 通知栏自动删除
                                builder.setAutoCancel(true);
                                builder.setWhen(System.currentTimeMillis());
                                builder.setTicker("易中医");
                                Intent notificationIntent = new Intent(context, QuestionsDetailActivity.class);
                                notificationIntent.putExtra("consultId", message.getSessionId());
                                // The session id, parsed as an int, serves as both the request
                                // code and the notification id. For session "42", code 42 and id
                                // 42 are used, so a later message for the same session replaces
                                // that notification and FLAG_UPDATE_CURRENT refreshes its extras.
                                // A non-numeric id makes parseInt throw NumberFormatException.
                                PendingIntent contentIntent = PendingIntent.getActivity(context, Integer.parseInt(message.getSessionId()), notificationIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                // 设置声音
                                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
                                // The second setDefaults call replaces the lights-only value set
                                // above, so the notification uses both lights and sound.
                                builder.setContentIntent(contentIntent);
                                builder.setContentTitle("易中医").setContentText("您有新的消息");
                                NotificationManager notificationManager = (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.notify(Integer.parseInt(message.getSessionId()), builder.build());
                            }
                        }
                        else
                        {
                            oMessages.add(message);
                        }
                    }
                    // Nothing is shown for the other types when none arrived in this pull.
                    if (!oMessages.isEmpty())
                    {
                        // 新消息 更新未读消息
                        if (MainActivity.globalMainActivity != null)
                        {
                            MainActivity.globalMainActivity.notifyUnreadMsgChanged();
                        }
                        // 显示消息提示
                        Notification.Builder builder = new Notification.Builder(context);
                        builder.setSmallIcon(R.drawable.ic_launcher);
                        // icon背景闪烁
                        builder.setDefaults(Notification.DEFAULT_LIGHTS);
                        // 通知栏自动删除
                        builder.setAutoCancel(true);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setTicker("易中医大众版");
                        Intent notificationIntent = new Intent(context, MessageActivity.class);
                        // Fixed request code 1010 and notification id OTHER_MSG_NOTIFY_ID mean
                        // each pull replaces the previous summary. The count covers only this
                        // pull: three other-type messages produce a text with "3", even if an
                        // earlier summary was never opened.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 1010, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // 设置声音
                        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
                        builder.setContentIntent(contentIntent);
                        builder.setContentTitle("易中医大众版").setContentText("您有" + oMessages.size() + "条新消息");
                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(OTHER_MSG_NOTIFY_ID, builder.build());
                    }
                }
                // Runs on both success and failure, after any notifications have been posted.
                if (onPulledMessage != null)
                {
                    onPulledMessage.onPulled(messages);
                }
            }
        });
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *        上下文
     * @param errorCode
     *        错误码
     * @param successTags
     *        设置成功的tag
     * @param failTags
     *        设置失败的tag
     * @param requestId
     *        请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId)
    {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId)
    {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId)
    {
    }

    /**
     * 通知被打开 的回调函数。
     *
     * @param context
     *        上下文
     * @param title
     *        推送的通知的标题
     * @param description
     *        推送的通知的描述
     * @param customContentString
     *        自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString)
    {
    }

    /**
     * stopWork() 的回调函数。
     *
     * @param context
     *        上下文
     * @param errorCode
     *        错误码
     * @param requestId
     *        请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId)
    {
    }
}
