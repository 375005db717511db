package billing;

/**
 * Lifecycle of a BackgroundTask, which always starts at PENDING.
 */
public enum TaskState {
    /**
     * Indicates that the task has not been executed yet.
     */
    PENDING,
    /**
     * Indicates that the task is running.
     */
    RUNNING,
    /**
     * Indicates that the task has finished.
     */
    FINISHED;
}
