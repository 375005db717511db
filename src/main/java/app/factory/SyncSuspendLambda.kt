package app.factory

import androidx.lifecycle.LifecycleOwner
import app.model.ResortVisits
import app.share.ShareViewModel

/**
 * Several suspend lambda bodies sharing one class; [caseId] selects which body runs.
 */
class SyncSuspendLambda private constructor(
    val caseId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val captured: Any?
) : suspend (Any?) -> Any? {
    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) : this(caseId, first, second, third)

    /** The callers' suspend-lambda form: the captures, the continuation slot (not kept) and the case. */
    constructor(first: Any?, second: Any?, third: Any?, continuation: kotlin.coroutines.Continuation<*>?, caseId: Int) : this(caseId, first, second, third)

    constructor(second: Any?, third: Any?, caseId: Int) : this(caseId, null, second, third)

    constructor(third: Any?, caseId: Int) : this(caseId, null, null, third)

    /**
     * The slots (firstArg, secondArg, captured) are cast to whatever type the chosen case expects.
     * A mismatched constructor and caseId fails with ClassCastException at run time, not at
     * compile time.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (caseId) {
            19 -> {
                val resortsRepository = (secondArg as ShareViewModel).resortStore
                val resortIds = (firstArg as List<ResortVisits>).map { it.resortId }
                resortsRepository.syncResorts(resortIds)
                resortsRepository.get(resortIds)
            }
            else -> throw IllegalArgumentException("SyncSuspendLambda has no case $caseId")
        }
    }
}
