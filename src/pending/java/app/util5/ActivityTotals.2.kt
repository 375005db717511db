package app.util5

import J.l_2
import Mb.d_2
import android.app.Activity
import android.content.res.Resources
import android.os.CancellationSignal
import android.util.TypedValue
import app.args.ArgHolder
import app.bridge.CompressedAssetHandler
import app.bridge.ValueStore
import app.cancel.OneArgFunction
import app.cancel.TwoArgFunction
import app.cancel.ZeroArgFunction
import app.coroutine.CoroutineDispatcherContext
import app.credentials.CancellationChecks
import app.dispatch.CallbackDispatcher
import app.error.ErrorCancelled
import app.error.ErrorDetail
import app.logbook.LogbookState
import app.pkg.PackageName
import app.records.ActivityType2
import app.records.ActivityTypeBreakdown
import app.records.SegmentData
import app.records.SportType
import app.records.SportType2
import app.recording.ui.DispatchTask
import app.startup.Activity2
import app.store.ActivityStoreRef
import app.tasks.Tasks
import app.wrap.CauseWrapper
import app.wrap.ContourLine
import java.io.Serializable
import java.util.concurrent.Executor

/**
 * Reports an activity result other than [Activity.RESULT_OK] to [callback] through [dispatcher].
 * Returns true when an error was reported, false for [Activity.RESULT_OK].
 */
fun handleActivityResult(
    resultCode: Int,
    dispatcher: TwoArgFunction,
    callback: OneArgFunction,
    signal: CancellationSignal?
): Boolean {
    // RESULT_OK is not an error, so nothing is dispatched and false tells the caller no callback
    // will fire.
    if (resultCode == Activity.RESULT_OK) {
        return false
    }
    // Map "activity didn't succeed" to an error
    val reason = if (resultCode == Activity.RESULT_CANCELED)
        // Only RESULT_CANCELED maps to a cancellation error; every other non-OK code becomes an
        // ErrorDetail that carries the code in its message.
        ErrorCancelled("activity is cancelled by the user.")
    else
        ErrorDetail(3, "activity with result code: $resultCode indicating not RESULT_OK")

    // The signal goes along with the task so the dispatcher can see whether the call was
    // cancelled.
    dispatcher.invoke(signal, DispatchTask(8, callback, reason))

    return true
}

/**
 * Sums lift, ascent and run durations per sport and equipment.
 * Time not covered by the segments is kept as an unknown activity entry.
 */
fun mergeActivityTotals(totalDuration: Double, segments: ArrayList<SegmentData>): List<ActivityTypeBreakdown> {
    // build up totals for each sport and subleg that were part of this activity.
    val result = mutableListOf<ActivityTypeBreakdown>()
    for (leg in segments) {
        val activityType = leg.activityType
        val sport = activityType.sportType
        val equip = activityType.equipmentType

        // Durations below 1.0 are skipped here but still count toward the unknown remainder: with
        // total 100, lift 40 and run 0.5, the result is lift 40 and unknown 60.
        if (leg.lift >= 1.0) {
            // Legs with the same action type and compatible sport and equipment share one entry,
            // whose duration grows through withDuration.
            val existing = result.find { it.actionType == ActivityType2.LIFT && it.isCompatible(sport, equip) }
            if (existing != null) {
                // add to existing entry
                result.replaceAll { r ->
                    if (r == existing) {
                        r.withDuration(r.duration + leg.lift)
                    } else r
                }
            } else {
                // create a new entry for this set of lifts
                result.add(ActivityTypeBreakdown(sport, equip, ActivityType2.LIFT, leg.lift))
            }
        }

        if (leg.ascent >= 1.0) {
            val ascent = result.find { it.actionType == ActivityType2.USER_ASCENT && it.isCompatible(sport, equip) }
            if (ascent != null) {
                // add to existing entry
                result.replaceAll { r ->
                    if (r == ascent) {
                        r.withDuration(r.duration + leg.ascent)
                    } else r
                }
            } else {
                // create a new entry for this set of ascents
                result.add(ActivityTypeBreakdown(sport, equip, ActivityType2.USER_ASCENT, leg.ascent))
            }
        }

        if (leg.run >= 1.0) {
            val run = result.find { it.actionType == ActivityType2.RUN && it.isCompatible(sport, equip) }
            if (run != null) {
                // add to existing entry
                result.replaceAll { r ->
                    if (r == run) {
                        r.withDuration(r.duration + leg.run)
                    } else r
                }
            } else {
                // create a new entry for this set of runs
                result.add(ActivityTypeBreakdown(sport, equip, ActivityType2.RUN, leg.run))
            }
        }
    }

    // if the segments don't entirely fill out the total duration, fill out the rest
    // as an "unknown activity"
    val remainingTime = totalDuration - result.sumOf { it.duration }
    // A remainder under 1 adds no entry, and so does a negative one where the segments sum past
    // totalDuration.
    if (remainingTime >= 1) {
        // The unknown entry has a null action type, so none of the find calls above could match
        // it.
        result.add(ActivityTypeBreakdown(SportType.UNKNOWN, SportType2.UNKNOWN, null, remainingTime))
    }

    // sort the data by how much time was spent doing each activity
    result.sortByDescending { it.duration }

    // Returns a read-only copy, sorted longest first.
    return result.toList()
}

/** Runs the completion callback only if the cancellation signal has not fired. */
fun invokeUnlessCancelled(signal: CancellationSignal?, onResultOrException: ZeroArgFunction) {
    // Once the signal has fired the callback never runs, so neither the result nor the error is
    // delivered.
    if (CancellationChecks.isCancelled(signal)) {
        return
    }
    // call the function, passing the result (normal or error). It is
    // up to the caller to do something useful with the cause
    onResultOrException.invoke()
}

/** An empty requirement list maps to the shared empty instance. */
fun requirementsOf(table: ActivityStoreRef): LogbookState {
    // Every empty requirement list gets the same shared EMPTY instance.
    if (table.requirementList.size == 0) return LogbookState.EMPTY
    return LogbookState(table.requirementList)
}

fun Executor.runOnExecutor(name: String, callback: ZeroArgFunction): l_2 {
    return Tasks.create(CallbackDispatcher(19, this, name, callback))
}

/**
 * ArgHolder chains are followed recursively down to a ContourLine; any other wrapper yields null.
 */
fun CauseWrapper.unwrapCause(): d_2? {
    when (this) {
        is ContourLine -> {
            return b
        }

        is ArgHolder -> {
            return a.unwrapCause()
        }

        else -> return null
    }
}

/**
 * The default is returned both for a missing key and for a stored null.
 */
fun ValueStore.getOrDefault(key: CompressedAssetHandler, default: Serializable): Any? {
    return get(key) ?: default
}

/**
 * The coroutine is always created with the DEFAULT start mode.
 */
fun asyncInContext(context: CoroutineDispatcherContext, coroutine: TwoArgFunction): l_2 {
    val start = Activity2.DEFAULT
    return Tasks.create(CallbackDispatcher(context, start, coroutine))
}

/** Returns this name without [prefix] and the dot after it, or this name unchanged if [prefix] doesn't lead it. */
fun PackageName.stripPrefix(prefix: PackageName): PackageName {
    // For the prefix "com.foo", "com.foo.bar" becomes "bar" and "com.foobar" is returned
    // unchanged.
    val value = this.parts
    val prefixValue = prefix.parts
    // only a name that differs from a non-root prefix needs the textual check
    if (this != prefix && !prefixValue.isRoot) {
        val pathValues = value.text
        val prefixPathValues = prefixValue.text
        // the prefix must lead the name and be followed by a dot
        if (!pathValues.startsWith(prefixPathValues) || pathValues[prefixPathValues.length] != '.')
            return this
    }
    return if (prefixValue.isRoot) {
        // nothing to strip
        this
    } else if (this == prefix) {
        // A name equal to its prefix strips down to ROOT.
        PackageName.ROOT
    } else {
        // we got something left, build an object
        PackageName(value.text.substring(prefixValue.text.length + 1))
    }
}
