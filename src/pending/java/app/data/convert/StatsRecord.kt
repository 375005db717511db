package app.data.convert

import app.executor.BackgroundExecutor
import java.util.concurrent.Executor

/**
 * The task executors' executors, by [kind]: 1 runs each command on the main thread, through the
 * [owner] BackgroundExecutor's main-looper handler.
 */
class StatsRecord(private val kind: Int, private val owner: Any) : Executor {
    override fun execute(command: Runnable) {
        when (kind) {
            1 -> (owner as BackgroundExecutor).mainHandler.post(command)
            else -> throw IllegalArgumentException("StatsRecord kind $kind")
        }
    }
}
