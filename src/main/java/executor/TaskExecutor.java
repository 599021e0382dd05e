/*
 * A process-wide singleton around one ThreadPoolExecutor. Callers submit Runnables and can drop
 * the backlog, and the pool is never shut down.
 */
package executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background queue for blocking work such as thumbnail and file copies: three worker
 * threads, which end when idle for 30 s.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * Core and maximum are both 3 and the queue is unbounded. A fourth task therefore waits
     * instead of starting a thread, and execute never rejects.
     */
    private final ThreadPoolExecutor pool =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private TaskExecutor() {
        // Lets even the three core threads exit after 30 s idle. The next task starts a new one.
        pool.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    /** Drops every task still waiting; tasks already running finish. */
    public void cancelAll() {
        // Dropped tasks never run, and nothing is notified of them.
        pool.getQueue().clear();
    }
}
