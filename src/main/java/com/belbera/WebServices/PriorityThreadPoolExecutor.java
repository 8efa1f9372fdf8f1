/*
 * Thread pool whose work queue is a PriorityBlockingQueue, so waiting tasks leave the queue
 * highest Priority first. submit wraps each PriorityRunnable in a comparable future task, and the
 * queue orders those tasks by Priority ordinal.
 */
package com.belbera.WebServices;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    public PriorityThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime,
                                      TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(),
                threadFactory);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The cast means every Runnable given to submit must be a PriorityRunnable; any other type
        // throws ClassCastException before anything is queued.
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityRunnable) runnable);
        execute(priorityFutureTask);
        return priorityFutureTask;
    }

    private static final class PriorityFutureTask extends FutureTask<PriorityRunnable>
            implements Comparable<PriorityFutureTask> {
        private final PriorityRunnable priorityRunnable;

        public PriorityFutureTask(PriorityRunnable priorityRunnable) {
            super(priorityRunnable, null);
            this.priorityRunnable = priorityRunnable;
        }

        @Override
        public int compareTo(PriorityFutureTask other) {
            Priority p1 = priorityRunnable.getPriority();
            Priority p2 = other.priorityRunnable.getPriority();

            // Subtracting in reverse puts higher priorities first: comparing IMMEDIATE (3) with
            // LOW (0) gives 0 - 3 = -3, so IMMEDIATE reaches the queue head first. Equal
            // priorities compare as 0 and keep no set order between them.
            return p2.ordinal() - p1.ordinal();
        }
    }
}
