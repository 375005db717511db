package app.timing2

import okhttp3.internal.concurrent.Task

// OkHttp's queued task under the name app.timing2 extends; its runOnce is called invokeLong here.
abstract class LongTask(name: String, cancelable: Boolean) : Task(name, cancelable) {

    /** Runs the task once; returns the delay in nanoseconds until it runs again, or -1 for never. */
    abstract fun invokeLong(): Long

    override fun runOnce(): Long = invokeLong()
}
