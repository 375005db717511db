package app.factory

import android.net.Uri
import android.view.InputEvent
import androidx.lifecycle.LifecycleOwner
import coroutines.DeferredResult
import data.ResortsRepositoryImpl
import flows.Stream
import app.display.BaseFragment
import measurement.MeasurementApi
import model.ResortVisit
import triploader.TripResortsLoader
import viewmodels.SharedEventsViewModel

/**
 * Several suspend lambda bodies sharing one class; [caseId] selects which body runs.
 */
class SyncSuspendLambda private constructor(
    val caseId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val captured: Any?
) : suspend (Any?) -> Any? {

    /**
     * Builds the body for case 3: the stream goes in secondArg and the owner in captured, so the
     * case 3 branch can cast them back.
     */
    constructor(owner: LifecycleOwner, flow: Stream) : this(3, null, flow, owner)

    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) : this(caseId, first, second, third)

    constructor(second: Any?, third: Any?, caseId: Int) : this(caseId, null, second, third)

    constructor(third: Any?, caseId: Int) : this(caseId, null, null, third)

    /**
     * Case 1 keeps the block in secondArg and the owner in captured. Case 2 builds one of these
     * for each latest value.
     */
    constructor(block: suspend (Any?) -> Any?, owner: LifecycleOwner) : this(1, null, block, owner)

    /**
     * Case 14 keeps the deferred in secondArg and the block in captured, so the order of the two
     * arguments is swapped here.
     */
    constructor(deferred: DeferredResult, block: suspend (Any?) -> Any?) : this(14, null, deferred, block)

    /**
     * Case 2 puts the block in firstArg because secondArg already holds the stream.
     */
    constructor(flow: Stream, block: suspend (Any?) -> Any?, owner: LifecycleOwner) : this(2, block, flow, owner)

    constructor(
        viewModel: SharedEventsViewModel,
        id: String,
        fragment: BaseFragment,
        caseId: Int
    ) : this(caseId, viewModel, id, fragment)

    /**
     * The slots (firstArg, secondArg, captured) are cast to whatever type the chosen case expects.
     * A mismatched constructor and caseId fails with ClassCastException at run time, not at
     * compile time.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (caseId) {
            8 -> {
                (firstArg as MeasurementApi).manager.registerSource(secondArg as Uri, captured as InputEvent)
                Unit
            }
            19 -> {
                val loader = captured as TripResortsLoader
                val resortIds = (secondArg as List<ResortVisit>).map { it.resortId }
                loader.resortsRepository.syncResorts(resortIds)
                (loader.resortsRepository as ResortsRepositoryImpl).getResorts(resortIds)
            }
            else -> throw IllegalArgumentException("SyncSuspendLambda case $caseId is not in the build")
        }
    }
}
