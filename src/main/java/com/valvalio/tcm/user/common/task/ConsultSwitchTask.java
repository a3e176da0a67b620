/*
 * Schedules a delayed check that asks the server to switch the current user's consult to another
 * doctor if that consult still has no reply. The static entry point posts a task through
 * TaskCache. When the task runs, it checks the local message table, pulls messages from the
 * server, checks again, and only then calls MyService.switchConsultor. On success, the new consult
 * is shown either in the open detail screen or as a system notification. On failure, the same
 * instance reposts itself with a growing delay, so at most three switch requests are made.
 */
package com.valvalio.tcm.user.common.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.TaskCache;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.my.PushMessageReceiver;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;

import java.util.List;

public class ConsultSwitchTask implements Runnable {
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000). The first run waits this long, and
     * each retry waits a multiple of it.
     */
    private static final long DELAY = 5 * 60 * 1000L;

    private String consultId;
    private String userId;

    /**
     * Counts switch attempts for this instance. Retries repost this same object, so the count
     * carries over between runs instead of restarting at 1.
     */
    private int tryCount = 1;// 重试次数

    /**
     * Private, so tasks are only created through start, which rejects null ids.
     */
    private ConsultSwitchTask(String consultId, String userId) {
        this.consultId = consultId;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Does nothing if a different user is logged in than the one the task was scheduled for,
        // or if a reply is already stored locally.
        if (userId.equals(UserCache.getMyUserId()) && !hasReplied()) {
            PushMessageReceiver.pullAndProcessMessageFromServer(MyApplication.getInstance(),
                    new PushMessageReceiver.OnPulledMessageListener() {

                @Override
                public void onPulled(List<Message> msgs) {
                    // hasReplied is checked again after the server pull completes, in case the
                    // pull brought in a reply that the first check could not see.
                    if (!hasReplied()) {
                        // 易中医服务换医生
                        MyService.switchConsultor(consultId, new OnResponseListener() {

                            @Override
                            public void onResponse(ResponseObject responseObject) {
                                // On success, the switched consult is shown in place only when the
                                // detail screen for this same consult is in front and the app is
                                // flagged online. Otherwise a notification is posted.
                                if (responseObject.isSuccess()) {
                                    ConsultListItem consult = responseObject.getData(ConsultListItem.class);
                                    // 如果正在查看这个问题，就在页面中直接反映出来
                                    if (MyApplication.getInstance().getCurrentActivity() instanceof QuestionsDetailActivity
                                            && MyApplication.isOnline && consultId.equals(MyApplication.consultId)) {
                                        ((QuestionsDetailActivity) MyApplication.getInstance().getCurrentActivity())
                                                .switchConsult(consult);
                                    } else {
                                        // 发送一个通知
                                        Notification.Builder builder = new Notification.Builder(MyApplication.getInstance());
                                        builder.setSmallIcon(R.drawable.ic_launcher);
                                        builder.setDefaults(Notification.DEFAULT_LIGHTS);
                                        builder.setAutoCancel(true);
                                        builder.setWhen(System.currentTimeMillis());
                                        builder.setTicker("易中医");

                                        Intent intent = new Intent(MyApplication.getInstance(),
                                                QuestionsDetailActivity.class);
                                        intent.putExtra("data", consult);
                                        // The request code is the consult id, so each consult
                                        // keeps its own pending intent and FLAG_UPDATE_CURRENT
                                        // only refreshes the extras for the same consult.
                                        PendingIntent pendingIntent = PendingIntent
                                                .getActivity(MyApplication.getInstance(), consult.getConsultId().intValue(), intent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        // Replaces the lights-only default set earlier, so the
                                        // posted notification also plays the default sound.
                                        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                                        builder.setContentIntent(pendingIntent);

                                        // 设定通知的消息
                                        builder.setContentTitle("易中医").setContentText(
                                                "为您找到了新的医生来回答您的问题，点击查看");

                                        // 发出notification
                                        NotificationManager nm = (NotificationManager) MyApplication
                                                .getInstance().getSystemService(
                                                        Context.NOTIFICATION_SERVICE);
                                        // The consult id is also the notification id, so a later
                                        // switch for the same consult replaces this notification
                                        // instead of adding a second one.
                                        nm.notify(consult.getConsultId().intValue(), builder.build());
                                    }
                                } else {
                                    // Retry trace: after the first failed call, tryCount becomes 2
                                    // and the task runs again in 10 minutes. After the second
                                    // failure it becomes 3, with a 15-minute delay. A third
                                    // failure stops retrying.
                                    if (tryCount < 3) {
                                        tryCount++;
                                        TaskCache.postTask(ConsultSwitchTask.this, DELAY * tryCount);
                                    }
                                }
                            }

                        });
                    }
                }

            });
        }
    }

    /**
     * Schedules the first run five minutes from now for the user logged in at this moment. run
     * later checks that the same user is still logged in.
     */
    public static void startSwitchTask(String consultId) {
        ConsultSwitchTask.start(consultId, UserCache.getMyUserId(), DELAY);
    }

    private static void start(String consultId, String userId, long delay) {
        // A null consult id or user id silently schedules nothing.
        if (consultId != null && userId != null) {
            TaskCache.postTask(new ConsultSwitchTask(consultId, userId), delay);
        }
    }

    /**
     * True when the local message table holds at least one message for this consult, addressed to
     * the current user, whose mediaType does not start with '-'. A null or empty query result
     * counts as no reply.
     */
    private boolean hasReplied() {
        // 单引号转义，防止拼接出错误的查询条件
        List<Message> msgs = MyApplication.dbUtil.findAllByWhere(Message.class,
                " mediaType not like '-%' and receiverId='"
                        + String.valueOf(UserCache.getMyUserId()).replace("'", "''") + "' and sessionId='"
                        + consultId.replace("'", "''") + "'");
        return null != msgs && !msgs.isEmpty();
    }
}
