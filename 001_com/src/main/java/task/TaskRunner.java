package task;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks off the main thread on a shared pool of daemon threads. A task's exception is logged
 * and does not stop the pool.
 */
public final class TaskRunner {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TaskRunner-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private TaskRunner() {
    }

    public static void post(final Runnable task) {
        if (task == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("TaskRunner", "task failed", e);
                }
            }
        });
    }
}
