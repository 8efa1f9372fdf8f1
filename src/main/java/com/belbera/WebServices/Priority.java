package com.belbera.WebServices;

/**
 * Order matters: PriorityThreadPoolExecutor runs higher ordinals first, so IMMEDIATE must stay
 * last.
 */
public enum Priority {
    /**
     * Lowest priority level.
     */
    LOW,

    /**
     * Medium priority level.
     */
    MEDIUM,

    /**
     * High priority level.
     */
    HIGH,

    /**
     * Highest priority level.
     */
    IMMEDIATE
}
