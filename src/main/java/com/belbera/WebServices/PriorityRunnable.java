package com.belbera.WebServices;

/**
 * A task that carries its Priority, the only kind of Runnable PriorityThreadPoolExecutor.submit
 * accepts. Subclasses supply run().
 */
public abstract class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
