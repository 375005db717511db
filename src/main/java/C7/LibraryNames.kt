// Futures under the short names the code uses: r_2.INSTANCE the
// executor that runs each task at once on the calling thread.
@file:Suppress("ClassName", "unused")

package C7

import java.util.concurrent.Executor

object r_2 {
    /** Runs each task directly on the thread that hands it over. */
    @JvmField
    val INSTANCE: Executor = Executor { command -> command.run() }
}

/** A Guava future handed to the health client's service calls (ServiceInvoker). */
open class w<V> : com.google.common.util.concurrent.AbstractFuture<V>()
