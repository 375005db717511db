/*
 * Dispatches each call, by the fixed switch value, to one of many unrelated one-argument
 * transforms: casts, field reads, key checks, immutable state copies, error reporting and running
 * a callback. The argument's runtime type must match the chosen branch, because most branches use
 * a hard cast that throws ClassCastException otherwise.
 */
package app.startup

import librarymembers.*
import Ze.d_2
import M2.i0_2
import app.account.AccountState
import app.account.IntegrationsState
import app.activity.RecordingCellModel
import app.activity.SeasonFormats
import com.zalmetix.slopes.vo.ResortDatum
import d8.b_2
import app.db.Friend
import app.search.PassFilter
import app.search.PlaceFilter
import app.search.ResortFilter
import app.search.SeasonFilter
import librarymembers.*

/** Several single-argument lambdas merged into one class; [switch] selects which one runs. */
internal class SwitchLambda(val switch: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (switch) {
        // Safe cast, so an argument that is not a JoinMode yields null instead of throwing.
        0 -> p1 as? JoinMode
        2 -> (p1 as RecordingCellModel).id
        // An empty string gives 0L and any other string gives 300L, so "" gives 0 and "ab" gives
        // 300.
        3 -> if ((p1 as String).isEmpty()) 0L else 300L
        6 -> (p1 as ResortDatum).name
        8 -> (p1 as SeasonFilter).run { SeasonFormats.formatDateRange(hemisphere, start, end) }
        9 -> (p1 as ResortFilter).title
        10 -> (p1 as Friend).name
        11 -> (p1 as PlaceFilter).label
        12 -> (p1 as PassFilter).name
        13 -> p1
        // Compares against Any?, so an argument that is not a string just yields false.
        21 -> p1 == "pref_date_of_birth"
        22 -> p1 == "pref_verbose_logging_enabled"
        23 -> (p1 as Throwable).cause
        24 -> d_2.a.d(p1 as Throwable, "Failed to get activities that need refresh on upgrade")
        25 -> (p1 as Throwable).run {
            // Wraps the cause's message, so a message "x" becomes "Failed
            // RedownloadOfflineMapsWithoutCurrentStyle migration: x". Branches 26 and 27 follow
            // the same pattern.
            val exception = IllegalStateException("Failed RedownloadOfflineMapsWithoutCurrentStyle migration: $localizedMessage")
            b_2.a().b(exception)
            d_2.a.b(exception.localizedMessage)
        }
        26 -> (p1 as Throwable).run {
            val exception = IllegalStateException("Failed ResetMappingData migration: $localizedMessage")
            b_2.a().b(exception)
            d_2.a.b(exception.localizedMessage)
        }
        27 -> (p1 as Throwable).run {
            val exception = IllegalStateException("Failed RestoreOfflineWinterStyle migration: $localizedMessage")
            b_2.a().b(exception)
            d_2.a.b(exception.localizedMessage)
        }
        // copy keeps every other field of the state and sets the product to null.
        17 -> (p1 as AccountState).copy(
            ambassadorVoucherResponse = i0_2.c,
            ambassadorVoucherProduct = null
        )
        19 -> (p1 as IntegrationsState).copy(
            recordingsExport = i0_2.c
        )
        // Runs the callback, drops its result and returns Unit.
        28 -> {
            (p1 as () -> Any?).invoke()
            Unit
        }
        else -> d_2.a.d(p1 as Throwable, "Failed to generate mainFunction for WelcomeRunnable")
    }
}
