package app.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import app.library.LibraryListViewModel

/**
 * Suspend block whose work is selected by [kind]; the three slots hold the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class SyncTask private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (Any?) -> Any? {

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, first, second, third)

    /**
     * Leaves first null, for kinds that only read second and third.
     */
    constructor(second: Any?, third: Any?, kind: Int) :
        this(kind, null, second, third)

    /**
     * The form the callers use: the continuation slot of a suspend lambda is not kept.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, first, second, third)

    constructor(action: suspend (Any?) -> Any?, owner: LifecycleOwner) :
        this(18, null, action, owner)

    constructor(deferred: CompletableDeferred<*>, block: suspend (Any?) -> Any?) :
        this(26, null, deferred, block)

    /**
     * Selects the work by kind. Each kind reads its slots with fixed casts, so a kind paired with
     * slots of other types fails with ClassCastException. Kinds 13, 14, 18 and 26 have bodies here;
     * the others (the worker sync, 29, included) have none, and a call with one of them
     * throws.
     */
    override suspend fun invoke(param: Any?): Any? {
        return when (kind) {
            13 -> {
                (first as LibraryListViewModel).listRepository.addItems(second as String, null, third as ArrayList<String>)
                Unit
            }
            14 -> {
                (first as LibraryListViewModel).listRepository.addItems(second as String, null, listOf(third as String))
                Unit
            }
            18 -> {
                val action = second as suspend (Any?) -> Any?
                val owner = third as LifecycleOwner
                // The action restarts every time the owner reaches STARTED and is cancelled when
                // it drops below. This only returns once the lifecycle is destroyed.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) { action(param) }
                Unit
            }
            26 -> {
                val deferred = second as CompletableDeferred<Any?>
                val block = third as suspend (Any?) -> Any?
                runCatching { block(param) }.fold(
                    { deferred.complete(it) },
                    { deferred.completeExceptionally(it) },
                )
                Unit
            }
            else -> throw IllegalArgumentException("SyncTask has no kind $kind")
        }
    }
}
