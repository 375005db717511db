package app.guide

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

    /**
     * Selects the work by kind. Each kind reads its slots with fixed casts, so a kind paired with
     * slots of other types fails with ClassCastException. Only kind 14 is in the build; the others
     * (the worker sync, 29, included) wait in SyncTask.2.kt, and a call with one of them throws.
     */
    override suspend fun invoke(param: Any?): Any? {
        return when (kind) {
            14 -> {
                (first as LibraryListViewModel).listRepository.addItems(second as String, null, listOf(third as String))
                Unit
            }
            else -> throw IllegalArgumentException("SyncTask kind $kind is not in the build")
        }
    }
}
