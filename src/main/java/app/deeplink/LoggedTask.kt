package app.deeplink

import app.logging.AppLog
import app.util7.AppVersion

/**
 * Base for tasks that log their execution.
 */
abstract class LoggedTask() {

    /**
     * If subclass has a [AppVersion] to report, it should be provided here.
     */
    open val currentTask : AppVersion?
        get() = null

    /**
     * Developer label for the task for debugging purposes.
     */
    abstract val labelId : Int

    /**
     * Logs the execution of the task.
     */
    open fun logExecution() {
        // A reported version takes precedence over labelId. The class name is appended either way
        // and is null for anonymous classes.
        val task = currentTask
        if (task != null) {
            AppLog.log.info("Executing ${task.version} - ${this.javaClass.kotlin.simpleName}")
        } else {
            AppLog.log.info("Executing $labelId - ${this.javaClass.kotlin.simpleName}")
        }
    }

    /** The app version this task belongs to ([currentTask]), as the application's start reads it. */
    val appVersion: AppVersion? get() = currentTask

    /** The task's number ([labelId]): the application runs the numbered ones newer than the last it ran. */
    val version: Int get() = labelId

    /** Runs the task ([logExecution]). */
    fun migrate() = logExecution()
}
