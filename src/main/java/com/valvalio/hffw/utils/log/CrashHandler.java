/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. On a crash it
 * logs the throwable through MyLogger and shows an error toast on a fresh thread, then waits 2000
 * ms. It then schedules SplashActivity to launch 2000 ms later through AlarmManager and exits the
 * process with status 2. init(context) must be called first, because it supplies the Context that
 * the toast and the restart use and it records the previous default handler.
 */
package com.valvalio.hffw.utils.log;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    // 程序的Context对象
    private Context mContext;
    // pending intent
    private PendingIntent restartIntent;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The earlier default handler is kept so that a throwable this class declines can still
        // reach it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException declines only a null throwable, so only that case reaches the saved
        // handler. Every other throwable takes the sleep branch, and both paths then restart.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the toast thread time to show its message before the process
                // exits.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        restartTimer();
    }

    /**
     * 自定义错误处理,记录错误信息并提示用户.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        /*
         * 使用Toast来显示异常信息
         */
        new Thread() {
            @Override
            public void run() {
                // A plain thread has no Looper, so one is prepared here for the toast.
                // Looper.loop() then blocks this thread, and systemOut runs only after that loop
                // returns.
                ex.printStackTrace();
                // 准备好Looper
                Looper.prepare();
                // 记录异常日志
                printCrashInfo(ex);
                // toast
                SuperToast superToast = new SuperToast(mContext);
                superToast.setContentText("手机系统发现异常，重启中..");
                superToast.setIcon(R.drawable.icon_light_error,
                        SuperToast.IconPosition.LEFT);
                superToast.show();
                Looper.loop();
                // 打印Log
                systemOut();
            }
        }.start();
        // True is returned at once, while the logging and the toast continue on the new thread.
        return true;
    }

    private void printCrashInfo(Throwable ex) {
        MyLogger.getInstance().e(ex);
    }

    // 打印Log
    private void systemOut() {
    }

    /**
     * 创建重启程序的PI，准备好重启程序
     */
    private void restartApp() {
        Intent intent = new Intent();
        String packageName = mContext.getPackageName();
        intent.setClassName(packageName, "com.valvalio.tcm.user."
                + "common.activity.SplashActivity");
        // Request code 0 with FLAG_IMMUTABLE gives a fixed intent that relaunches SplashActivity
        // inside this app's own package.
        restartIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    private void restartTimer() {
        restartApp();
        // 关闭应用程序
        AlarmManager mgr = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        // RTC schedules by wall-clock time, 2000 ms from now. System.exit(2) follows at once, so
        // the relaunch comes only from the alarm.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
                restartIntent);
        System.exit(2);
        System.gc();
    }
}
