/*
 * Dispatches on kind to one of several unrelated single-argument blocks. Most set an href or fill
 * a text node, one declares serial descriptor elements, one formats a namespace prefix, and the
 * rest copy view states or log an error. Link blocks fill their text child with a nested block;
 * for example, kind 2 nests kind 5 and kind 10 nests kind 11. The input is cast to the type each
 * kind expects, so a wrong input type throws ClassCastException. Node branches return Unit.
 */
package app.export

import com.airbnb.mvrx.Uninitialized
import app.dispatch2.CompareRunsState
import app.records.UserInfo
import com.zalmetix.slopes.vo.OnlineFriend
import timber.log.Timber
import org.redundent.kotlin.xml.Node
import app.library.StateSelector
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import xml.element
import com.airbnb.mvrx.Loading
import app.edit.EditActivityState

/** Single-argument blocks shared by the exporters and several state updates, selected by [kind]. */
class GpxXmlBlock(val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // Only these kinds are rejected; kinds above 28 and negative kinds fall through to the
            // final EditActivityState branch.
            0, 15, 16, 17, 19, 20, 21, 22, 23, 26, 28 -> throw IllegalArgumentException("GpxXmlBlock has no kind ${kind}")
            1 -> {
                val builder = input as Node
                builder.attribute("href", "https://traillog.example")
                builder.element("text", emptyArray(), StateSelector(27))
                Unit
            }
            2 -> {
                val builder = input as Node
                builder.attribute("href", "https://connect.garmin.com")
                builder.element("text", emptyArray(), GpxXmlBlock(5))
                Unit
            }
            3 -> {
                val builder = input as Node
                builder.attribute("href", "https://skitracks.com")
                builder.element("text", emptyArray(), StateSelector(28))
                Unit
            }
            4 -> {
                val builder = input as Node
                builder.attribute("href", "https://www.ikonpass.com/en/app")
                builder.element("text", emptyArray(), StateSelector(29))
                Unit
            }
            6 -> {
                (input as Node).text("2")
                Unit
            }
            24 -> {
                val builder = input as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // Declares three string elements in this order; when decoding, only the local part
                // must be present.
                builder.element("namespace", stringDescriptor, isOptional = true)
                builder.element("localPart", stringDescriptor)
                builder.element("prefix", stringDescriptor, isOptional = true)
                Unit
            }
            // Builds a prefix from a number, so 3 gives ns3.
            25 -> "ns${input as Int}"
            5 -> {
                (input as Node).text("Garmin Connect")
                Unit
            }
            7 -> {
                (input as Node).text("absolute")
                Unit
            }
            8 -> {
                (input as Node).text("4")
                Unit
            }
            9 -> {
                (input as Node).comment("Created By: TrailLog https://traillog.example")
                Unit
            }
            10 -> {
                val builder = input as Node
                builder.attribute("href", "https://traillog.example")
                builder.element("text", emptyArray<Pair<String?, String>>(), GpxXmlBlock(11))
                Unit
            }
            11 -> {
                (input as Node).text("TrailLog")
                Unit
            }
            12 -> {
                (input as Node).text("absolute")
                Unit
            }
            13 -> {
                (input as Node).text("absolute")
                Unit
            }
            14 -> {
                // Clears the compared side of the state
                val state = input as CompareRunsState
                // Both compared data fields go back to Uninitialized, so they read as not yet
                // loaded.
                val empty = Uninitialized
                state.copy(
                    compareUser = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
                    compareMapData = empty,
                    compareTimelineData = empty
                )
            }
            // Rekeys the map by each friend's id; if two friends share an id, the later entry in
            // iteration order wins.
            18 -> (input as Map<*, *>).mapKeys { (it.key as OnlineFriend).id }
            27 -> {
                Timber.e(input as Throwable, "Failed to delete recording")
                Unit
            }
            else -> (input as EditActivityState).copy(saved = Loading(null))
        }
    }
}
