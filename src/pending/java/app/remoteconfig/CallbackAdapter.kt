/*
 * Dispatches one stored target through several callback interfaces, using the integer kind to
 * choose which type the target is cast to before it is invoked. The same kind value serves test,
 * accept and K, so a target of a type other than the one its kind expects throws
 * ClassCastException at call time. K treats the target as a RemoteConfigManager and repeats that
 * class's flag logging and true emission.
 */
package app.remoteconfig

import app.guide.GuideHomeViewModel
import app.guide.PairArgHolder
import app.guide.ShareFragment
import app.guide.ViewModelAction
import app.highlights.ExecuteConstants
import app.highlights.FragmentCallbackHandler
import highlights.HighlightsDialogFragment
import app.highlights.ShareStatsActions
import app.activity.ActionHandler
import app.activity.SeasonTotalsTransaction
import app.activity.SwitchFunction
import app.activity.TripSeasonListener
import app.lambda.SwitchingAction
import db.transactions.SegmentData

class CallbackAdapter(
    val kind: Int,
    val target: Any
) : Za.e_2<Any>, Za.c_2<Any?>, H6.e_2<Boolean> {

    /**
     * Every kind casts the target to PairArgHolder and returns its result; kinds 3 and 8 only read
     * GuideHomeViewModel.Companion first.
     */
    override fun test(value: Any): Boolean {
        val predicate = target as PairArgHolder
        return when (kind) {
            3, 8 -> {
                GuideHomeViewModel.Companion
                predicate(value) as Boolean
            }
            else -> predicate(value) as Boolean
        }
    }

    /**
     * Kinds not listed below, such as 0, 3, 10 or 17, fall to the last branch and need a
     * ShareFragment target.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                GuideHomeViewModel.Companion
                (target as ViewModelAction)(value)
            }
            2, 4, 6, 7, 9 -> {
                GuideHomeViewModel.Companion
                (target as ViewModelAction)(value)
            }
            5 -> {
                GuideHomeViewModel.Companion
                (target as PairArgHolder)(value)
            }
            11 -> (target as SwitchingAction)(value)
            12, 15 -> (target as PairArgHolder)(value)
            13 -> (target as SeasonTotalsTransaction)(value)
            14 -> (target as SegmentData)(value)
            16, 18, 20 -> (target as ActionHandler)(value)
            21, 23 -> (target as TripSeasonListener)(value)
            22, 24 -> (target as SwitchFunction)(value)
            25, 26 -> {
                HighlightsDialogFragment.Companion
                (target as FragmentCallbackHandler)(value)
            }
            27 -> {
                ExecuteConstants.INSTANCE
                (target as ShareStatsActions)(value)
            }
            else -> {
                ExecuteConstants.INSTANCE
                (target as ShareFragment)(value)
            }
        }
    }

    /**
     * The task is never read, so true is emitted even after a failed task.
     */
    override fun K(task: H6.k_2<Boolean>) {
        val manager = target as RemoteConfigManager
        manager.logConfigState()
        manager.updates.onNext(true)
    }
}
