package app.activity.importer

import kotlin.coroutines.Continuation

/**
 * Suspend blocks used by several screens and services; [kind] selects which one runs.
 * [value] carries a drawable resource id for kind 10 and a bottom sheet state for kind 11.
 */
class CoroutineTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val value: Int,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * value defaults to 0 here, and only kinds 10 and 11 read it.
     */
    constructor(receiver: Any?, argument: Any?, kind: Int) : this(receiver, argument, 0, kind)

    /**
     * receiver is null here, so this suits only kinds that read just argument and input.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, 0, kind)

    /**
     * The form the callers use: the third value is the completion (always null from them), which
     * the block does not keep.
     */
    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, kind: Int) : this(receiver, argument, 0, kind)

    /** As above, with [value] (kind 11's bottom sheet state). */
    constructor(receiver: Any?, argument: Any?, value: Int, completion: Continuation<*>?, kind: Int) : this(receiver, argument, value, kind)

    override suspend fun invoke(input: Any?): Any? =
        // Every kind waits in CoroutineTask.2.kt for names no part supplies yet (16's sign-in
        // request/result handlers, the support SDK's customer status); each throws as an unknown
        // kind would.
        throw IllegalArgumentException("CoroutineTask kind ${kind} waits in CoroutineTask.2.kt")
}
