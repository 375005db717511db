// G7 under the short names the code uses: b_2.f sets up a standard scheduler from its task (as
// RxJava's plugins do with no hook installed), b_2.v reads WorkManager Data from its bytes;
// IndexedThreadLocal(11) holds each thread's two-decimal DecimalFormat.
@file:Suppress("ClassName", "unused")

package G7

import androidx.work.Data
import io.reactivex.Scheduler
import java.text.DecimalFormat
import java.util.concurrent.Callable

object b_2 {
    /** The scheduler [task] makes; it must not be null. */
    @JvmStatic
    fun f(task: Callable<*>): Scheduler =
        requireNotNull(task.call()) { "Scheduler Callable result can't be null" } as Scheduler

    /** Data.fromByteArray */
    @JvmStatic
    fun v(bytes: ByteArray): Data = Data.fromByteArray(bytes)
}

/** A per-thread value picked by [index]: 11 is a DecimalFormat("0.00"). */
class IndexedThreadLocal(@JvmField val index: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (index) {
        11 -> DecimalFormat("0.00")
        else -> null
    }
}
