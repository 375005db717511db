package app.export

import app.bridge2.EmptyOptional
import app.dispatch2.CompareRunsState
import app.records.UserInfo
import com.zalmetix.slopes.vo.OnlineFriend
import timber.log.Timber
import xml.KmlBuilder
import xml.element
import app.bridge2.Loading
import app.edit.EditActivityState

/** Single-argument blocks shared by the exporters and several state updates, selected by [kind]. */
class GpxXmlBlock(val kind: Int) : (Any?) -> Any? {

    /**
     * Each kind casts the input to the type it needs, so a mismatched input throws
     * ClassCastException. Builder kinds return Unit; the other kinds return the derived value.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0, 1, 2, 3, 4, 6, 15, 16, 17, 19, 20, 21, 22, 23, 24, 25, 26, 28 -> throw IllegalArgumentException("GpxXmlBlock kind ${kind} waits in GpxXmlBlock.2.kt")
            5 -> {
                (input as KmlBuilder).text("Garmin Connect")
                Unit
            }
            7 -> {
                (input as KmlBuilder).text("absolute")
                Unit
            }
            8 -> {
                (input as KmlBuilder).text("4")
                Unit
            }
            9 -> {
                (input as KmlBuilder).comment("Created By: TrailLog https://traillog.example")
                Unit
            }
            10 -> {
                val builder = input as KmlBuilder
                builder.attribute("href", "https://traillog.example")
                builder.element("text", emptyArray<Pair<String?, String>>(), GpxXmlBlock(11))
                Unit
            }
            11 -> {
                (input as KmlBuilder).text("TrailLog")
                Unit
            }
            12 -> {
                (input as KmlBuilder).text("absolute")
                Unit
            }
            13 -> {
                (input as KmlBuilder).text("absolute")
                Unit
            }
            14 -> {
                // Clears the compared side of the state
                val state = input as CompareRunsState
                // One empty value serves both compared fields, so map and timeline data are
                // cleared together.
                val empty = EmptyOptional
                state.copy(
                    compareUser = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
                    compareMapData = empty,
                    compareTimelineData = empty
                )
            }
            // If two friends share an id, the later entry overwrites the earlier one.
            18 -> (input as Map<*, *>).mapKeys { (it.key as OnlineFriend).id }
            27 -> {
                // The failure is only logged, with no change to state.
                Timber.e(input as Throwable, "Failed to delete recording")
                Unit
            }
            else -> (input as EditActivityState).copy(saved = Loading(null))
        }
    }
}
