/*
 * A suspendable two-argument lambda runs one of two state machines, chosen by variant at
 * construction. Variant 11 takes a flow of deadlines and passes it through nd.m_2.l. It then hands
 * that result, together with a variant-10 template sharing its deadline holder and action, to
 * nd.m_2.j. Variant 10 skips a null or repeated deadline. Otherwise it computes a non-negative
 * wait in milliseconds, passes it to kd.B_2.l, records the deadline and runs the action. Every
 * invoke goes through create, so each run starts on a new instance at label 0.
 */
package app.coroutines

import java.time.Duration
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Thrown when label holds anything other than 0 or 1 on entry.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * Coroutine body that runs one of several fixed state machines, selected by [variant].
 */
@Suppress("UNCHECKED_CAST")
class MultiStateCoroutine : xb.i_2, Fb.l_2<Any?, Any?, Any?> {
    /**
     * 0 on first entry; set to 1 just before the call that may return the suspended marker.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val variant: Int

    /**
     * Holds the shared ObjectRef of the last deadline acted on; passing the same ref to each new
     * instance lets all of them see one element.
     */
    @JvmField
    var p1: Any? = null

    /**
     * The action run once a deadline is reached.
     */
    @JvmField
    val p2: Any?

    @JvmField
    var p0: Any? = null


    /**
     * Used for variant 11, where first is the deadline flow.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Continuation<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        p0 = first
        p1 = second
        p2 = third
    }

    /**
     * Used for variant 10; p0 stays null until create stores the deadline.
     */
    constructor(
        second: Any?,
        third: Any?,
        completion: Continuation<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        p1 = second
        p2 = third
    }

    constructor(
        third: Any?,
        completion: Continuation<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        p2 = third
    }

    /**
     * Builds a fresh instance with the same inputs, so every run has its own label and fields. The
     * receiver goes to p0 for variant 10; variant 11 drops it. The other variants throw
     * (nothing constructs them).
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val coroutine = when (variant) {
            // This constructor leaves p0 unset, so the receiver deadline is stored afterwards.
            10 -> MultiStateCoroutine(
                p1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>?,
                p2 as Function0<*>?,
                continuation,
                10,
            ).also { it.p0 = value }
            // Keeps this instance's own flow in p0; the receiver is not stored.
            11 -> MultiStateCoroutine(
                p0 as Flow<Any?>?,
                p1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>?,
                p2 as Function0<*>?,
                continuation,
                11,
            )
            else -> throw IllegalArgumentException("MultiStateCoroutine has no variant $variant")
        }
        return coroutine as Continuation<Unit>
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // A receiver of the wrong type fails this cast before any state changes.
        val receiver: Any? = when (variant) {
            10 -> first as Instant?
            else -> first as CoroutineScope?
        }
        // Returns either Unit or the suspended marker unchanged to the caller.
        return (create(receiver, second as Continuation<*>) as MultiStateCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            10 -> {
                // Waits until a new deadline is reached, then runs the action.
                val lastDeadline = p1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val deadline = p0 as Instant?
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    // Equal Instants compare by value here, so the same deadline arriving twice
                    // runs the action once.
                    if (deadline == null || deadline == lastDeadline.element) {
                        return Unit
                    }
                    val now = Instant.now()
                    val waitMillis = Duration.between(now, deadline).toMillis()
                    // Clamps past deadlines: a deadline 200 ms ago gives -200, then 0; one 1500 ms
                    // ahead gives 1500.
                    val delayMillis = if (waitMillis < 0L) 0L else waitMillis
                    // Kept in p0 so the resumed run re-reads the deadline.
                    p0 = deadline
                    // Set before the call so a resumption takes the label-1 branch.
                    label = 1
                    if (kd.B_2.l(delayMillis, this) === suspended) return suspended
                }
                // Recorded just before the action, so a later equal deadline is skipped.
                lastDeadline.element = deadline
                (p2 as Function0<*>).invoke()
                return Unit
            }
            11 -> {
                // Follows the latest distinct deadline of the flow.
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    val distinct = nd.m_2.l(p0 as Flow<Any?>?)
                    // Shares this instance's holder and action; it has no completion, and its p0
                    // is filled when create builds a run from it.
                    val onDeadline = MultiStateCoroutine(
                        p1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>?,
                        p2 as Function0<*>?,
                        null,
                        10,
                    )
                    label = 1
                    if (nd.m_2.j(distinct, onDeadline, this) === suspended) return suspended
                }
                return Unit
            }
            else -> throw IllegalArgumentException("MultiStateCoroutine has no variant $variant")
        }
    }
}
