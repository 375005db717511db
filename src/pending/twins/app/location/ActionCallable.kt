/*
 * Runs one of three jobs chosen by kind, each casting first, second and third to what it needs, so
 * a mismatched argument fails with ClassCastException. Kind 0 repeats the provider's real-time
 * delay rule for one row, kind 1 submits a task wrapped in HighlightsTaskRunnable, and any other
 * kind works on a WorkDatabase for an id.
 */
package app.location

import librarymembers.*
import app.highlights.HighlightsTaskRunnable
import androidx.work.impl.WorkDatabase
import java.time.Instant
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ActionCallable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val sample = first as Pair<Instant, Double>
                val provider = second as SimulatedLocationProvider
                val index = third as Int
                val sampleTime = sample.first
                val csvTimestamp = provider.rows[index][0].toDouble()
                val offsetInSeconds = csvTimestamp - sample.second
                // With the sample anchored at second 100.0, row 101.0 is due 1000 ms after the
                // anchor instant, and an overdue row gets zero.
                val delay = sampleTime.plusMillis((offsetInSeconds * 1000).toLong()).toEpochMilli() -
                    System.currentTimeMillis()

                Va.d_2.i(
                    if (delay < 0L) 0L else delay,
                    TimeUnit.MILLISECONDS,
                    ob.f.a
                )
            }
            1 -> {
                val node = first as c8.e_2

                val task = second as Callable<*>

                node.t.submit(
                    HighlightsTaskRunnable(
                        21, task, third as app.adapters.C_2
                    )
                )
            }
            else -> {
                val processor = first as u2.c_2

                val tags = second as ArrayList<Any?>

                val id = third as String

                val database: WorkDatabase = processor.e
                val tagDao = database.z()
                // The results are appended to the caller's tags list in place, before
                // database.y().e(id) runs.
                tags.addAll(k8.u0_2.K(tagDao.a, true, false, B2.b_2(id, 18)) as List<Any?>)
                database.y().e(id)
            }
        }
    }
}
