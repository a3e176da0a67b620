/*
 * Runs a BackTask on a shared cached thread pool and posts its result or exception to a ForeTask
 * through a Handler. The Handler is created when the class is initialised and is bound to that
 * thread's Looper, so first use must happen on a thread with a Looper, normally the main thread.
 */
package com.valvalio.hffw.utils;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleTaskUtil {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    static final Handler handler = new Handler();

    public interface BackTask<T> {

        T run();
    }

    public interface ForeTask<T> {

        void run(T result, Exception e);
    }

    public static <T> void postTask(final BackTask<T> backTask, final ForeTask<T> foreTask) {
        executor.execute(new Runnable() {

            // Only one of result and e is set by the task; both are null when run returns null.
            T result;
            Exception e;

            @Override
            public void run() {
                try {
                    result = backTask.run();
                } catch (Exception e1) {
                    e = e1;
                }
                // With a null foreTask the task runs and its result is dropped.
                if (foreTask != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            foreTask.run(result, e);
                        }
                    });
                }
            }
        });
    }
}
