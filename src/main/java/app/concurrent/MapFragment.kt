package app.concurrent

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Kind 0: a serial executor over [executor]; the tasks given to [execute] run one at a time, in
 * the order they came.
 */
class MapFragment(@JvmField val executor: Executor, @JvmField val kind: Int) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
