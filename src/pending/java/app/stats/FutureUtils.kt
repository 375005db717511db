/*
 * Suspends until an ObservableFuture finishes, runs transaction bodies through ActivityDatabase,
 * and builds a list of per-country day totals followed by per-resort items.
 */
package app.stats

import app.activity3.Resort
import app.concurrent.ImmediateExecutor
import app.concurrent.ObservableFuture
import app.continuation.ResumeListener
import app.database.ActivityDatabase
import app.sql.Transacter
import app.sql.Transaction2
import app.work2.ActivityCalculator
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException

object FutureUtils {
    @JvmStatic
    suspend fun awaitFuture(future: ObservableFuture): Any? {
        // A finished future is read at once without suspending, and an ExecutionException is
        // rethrown as its cause.
        try {
            if (future.isDone) {
                return ActivityCalculator.getResult(future)
            }
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
        // Otherwise it suspends; resuming the continuation is left to ResumeListener, which runs
        // on ImmediateExecutor.
        return suspendCancellableCoroutine { c ->
            future.addListener(ResumeListener(future, c, 1), ImmediateExecutor)
            // Cancelling the coroutine cancels the future, passing true.
            c.invokeOnCancellation { future.cancel(true) }
        }
    }

    /**
     * The cast throws ClassCastException for any Transacter that is not an ActivityDatabase.
     */
    @JvmStatic
    fun execute(transacter: Transacter, body: Transaction2.() -> Unit) {
        (transacter as ActivityDatabase).runTransaction(body)
    }

    @JvmStatic
    fun <R : Any?> executeForResult(transacter: Transacter, body: Transaction2.() -> R): R = (transacter as ActivityDatabase).runTransaction(body)

    @JvmStatic
    fun buildTopLocations(
        locations: List<Resort>,
        visitCounts: Map<String, Long>,
        countryFunction: (Resort) -> Comparable<*>?,
    ): List<Any> {
        // Blank country codes join the null group, which is dropped, but those resorts still
        // appear in the resort list. For example, A(CH, 5), B(CH, 2) and C(FR, 4) give CH 7, FR 4,
        // then A, C, B. Ties between resorts are broken by countryFunction, and missing visit
        // counts count as 0.
        val result = locations.groupBy { it.countryCode?.takeUnless { code -> code.isBlank() } }
            .entries
            .mapNotNull { (country, resorts) ->
                // groups without a country are left out
                (country ?: return@mapNotNull null) to resorts.sumOf { visitCounts[it.id] ?: 0L }
            }
            .sortedByDescending { it.second }
            .map { (code, days) -> CountryDays(countryCode = code, dayCount = days) } +
            locations
                .sortedWith(compareByDescending<Resort> { visitCounts[it.id] ?: 0L }.thenBy(countryFunction))
                .map { ResortItem(id = it.id, logo = it.logo, visits = visitCounts[it.id] ?: 0L) }

        return result
    }
}
