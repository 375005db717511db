/*
 * Stores the locals of a suspended heart-rate averaging call so they survive across suspension
 * points. On resume it records the result and calls averageHeartRate again, passing itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.health

import app.db.Action
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of HealthConnectRepository.averageHeartRate.
internal class HeartRateContinuation(
    private val owner: HealthConnectRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resumeFlags: Int = 0
    var items: List<*>? = null
    var iterator: Iterator<*>? = null
    var sample: Action? = null
    var results: ArrayList<*>? = null
    var remaining: List<*>? = null
    var peakValue: Double = 0.0
    var totalValue: Double = 0.0
    var index: Int = 0
    var count: Int = 0
    var builder: L0.b_2<TimeRange, Double>? = null
    var counter: kotlin.jvm.internal.s_2? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Setting the sign bit marks this continuation as resumed rather than freshly created.
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return owner.averageHeartRate(null, this)
    }
}
