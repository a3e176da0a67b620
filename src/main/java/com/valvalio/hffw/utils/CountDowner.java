/*
 * Counts down from initCount to zero on a Handler. Each run lowers count by one, reports it to the
 * listener, and posts itself again after step milliseconds until count reaches zero. running is
 * true while a run is scheduled. canceled stops the chain at the next run. restartFlag makes the
 * pending run reset the count instead of ticking, so start never creates a second chain of posts.
 * pause and cancel only set a flag, and resume continues from the current count.
 */
package com.valvalio.hffw.utils;

import android.os.Handler;

public class CountDowner implements Runnable {

    private int initCount;

    private long step = 1000;

    private int count;

    private boolean canceled = false;

    private boolean running = false;

    private boolean restartFlag = false;

    /**
     * Handler() binds to the Looper of the thread that builds this object; building it on a thread
     * with no Looper throws.
     */
    private Handler handler = new Handler();

    private OnCountDownChangedListener onCountDownChangedListener;

    public CountDowner(int initCount, int step, OnCountDownChangedListener onCountDownChangedListener) {
        this.initCount = initCount;
        this.step = step;
        this.onCountDownChangedListener = onCountDownChangedListener;
        init();
    }

    @Override
    public void run() {
        running = true;
        // A restart was requested while a run was pending: the count resets and the first tick is
        // posted at once.
        if (restartFlag) {
            restartFlag = false;
            init();
            handler.post(this);
        } else if (canceled) {
            running = false;
        } else {
            // The first tick comes straight after start, so with initCount 3 the listener sees 2
            // at once, 1 after one step and 0 after two steps.
            count -= 1;
            if (onCountDownChangedListener != null) {
                onCountDownChangedListener.onCountDownChanged(count);
            }
            if (count > 0) {
                handler.postDelayed(this, step);
            } else {
                // The last tick reports 0 and stops; isFinished then returns true.
                running = false;
            }
        }
    }

    private void init() {
        count = initCount;
        canceled = false;
    }

    /**
     * 使用当前的initCount、step、onCountDownChangedListener值重新启动计数器。
     */
    public void start() {
        if (!running) {
            init();
            handler.post(this);
        } else {
            // Deferring the restart to the pending run keeps only one chain of posts alive.
            restartFlag = true;
        }
    }

    /**
     * 暂停计数器
     */
    public void pause() {
        // The count is kept, so resume carries on from where the countdown stopped.
        cancel();
    }

    /**
     * 恢复计数器，如果计数器未进行则启动
     */
    public void resume() {
        canceled = false;
        // If the cancelled run has not happened yet, clearing the flag lets it keep ticking;
        // nothing new is posted.
        if (!running) {
            if (isFinished()) {
                init();
            }
            handler.post(this);
        }
    }

    /**
     * 取消计数器
     */
    public void cancel() {
        // Takes effect only when the next scheduled run happens, up to one step later.
        canceled = true;
    }

    public int getInitCount() {
        return initCount;
    }

    public void setInitCount(int initCount) {
        this.initCount = initCount;
    }

    public boolean isFinished() {
        return count <= 0;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        // A delay that is already scheduled is not changed; the new step applies from the next
        // reschedule.
        this.step = step;
    }

    public OnCountDownChangedListener getOnCountDownChangedListener() {
        return onCountDownChangedListener;
    }

    public void setOnCountDownChangedListener(OnCountDownChangedListener onCountDownChangedListener) {
        this.onCountDownChangedListener = onCountDownChangedListener;
    }

    public int getCount() {
        return count;
    }

    public boolean isRunning() {
        return running;
    }

    public interface OnCountDownChangedListener {
        public void onCountDownChanged(int count);
    }
}
