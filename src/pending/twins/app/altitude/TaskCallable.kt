/*
 * Runs one of three jobs chosen by kind, casting the three untyped arguments to what that job
 * expects. Kind 0 computes a wait until a split time, kind 1 submits a wrapped callable to the
 * executor held by its first argument, and any other kind adds the results of vd.g.C to the given
 * list.
 */
package app.altitude

import librarymembers.*
import java.time.Instant
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class TaskCallable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        0 -> {
            val pair = first as Pair<Instant, Double>
            val splits = second as SplitOverrides
            val index = third as Int
            // The split value and pair.second are treated as seconds and converted to
            // milliseconds. Values 12.5 and 10.0 give a target 2500 ms after pair.first; the
            // current time is then subtracted and the result clamped at 0.
            val delta = ((splits.locations[index][0].toDouble() - pair.second) * 1000).toLong()
            val target = pair.first.plusMillis(delta).toEpochMilli() - System.currentTimeMillis()
            Fa.d_2.k(maxOf(target, 0), TimeUnit.MILLISECONDS, Ya.f.a)
        }
        1 -> {
            val executor = (first as O7.f).w
            executor.submit(A6.d_2(10, second as Callable<*>, third as A.r_2))
        }
        else -> {
            val hub = first as k2.c_2
            val anchors = second as ArrayList<Any?>
            val descriptor = third as String
            val db = hub.e
            val routes = db.z().a
            anchors.addAll(
                vd.g.C(
                    routes,
                    true,
                    false,
                    r2.u_2(descriptor, 6)
                ) as List<Any?>
            )
            db.y().e(descriptor)
        }
    }
}
