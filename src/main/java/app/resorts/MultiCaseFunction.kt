/*
 * Maps an integer kind to one of several unrelated one-argument operations: copying a ResortState
 * or ResortsState with one field changed, reading a resort id, logging a failure, building a
 * PlatformLink from JSON, declaring serial descriptor elements, or formatting a number as text.
 * Cases that only have side effects return Unit, and a kind without a branch throws
 * IllegalArgumentException.
 */
package app.resorts

import app.activity3.Resort
import app.links.PlatformLink
import app.logging.Logger3
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import org.json.JSONObject

/**
 * Single-argument function whose behaviour is chosen by [kind].
 */
class MultiCaseFunction(private val kind: Int) : (Any?) -> Any? {
    /**
     * The argument must have the type its kind casts to; any other type fails with
     * ClassCastException.
     */
    override fun invoke(x: Any?): Any? = when (kind) {
        0 -> (x as ResortState).copy(hasViewedForecast = true)
        1 -> (x as ResortState).copy(isFetchingWeatherDetail = false)
        3 -> (x as ResortState).copy(isFetchingWeatherDetail = true)
        4 -> (x as Resort).id
        5 -> {
            Logger3.shared.error(x as Throwable, "Failed to load favorite resorts")
            Unit
        }
        6 -> (x as ResortsState).copy(locationQuery = null)
        7 -> (x as ResortsState).copy(collectiveQuery = null)
        9 -> (x as ResortsState).copy(hasRefreshedWeather = true)
        11 -> Unit
        12 -> {
            val json = x as JSONObject
            // getString throws JSONException when either key is absent.
            PlatformLink(json.getString("platform"), json.getString("url"))
        }
        14 -> {
            val objBuilder = x as ClassSerialDescriptorBuilder
            val stringSerializerDescriptor = String.serializer().descriptor
            // Declaration order sets the element indices: namespace 0, localPart 1, prefix 2, and
            // only localPart is required.
            objBuilder.element("namespace", stringSerializerDescriptor, isOptional = true)
            objBuilder.element("localPart", stringSerializerDescriptor)
            objBuilder.element("prefix", stringSerializerDescriptor, isOptional = true)
            Unit
        }
        // For example, 3 becomes "ns3".
        15 -> "ns${x as Int}"
        19 -> {
            Logger3.shared.error(x as Throwable, "SOS: location stream failed")
            Unit
        }
        21 -> {
            Logger3.shared.warning(x as Throwable, "Failed to clean up support files directory")
            Unit
        }
        // Gives two lowercase hex digits, zero-padded: 10 becomes "0a", and -1 becomes "ff".
        22 -> "%02x".format(x as Byte)
        else -> throw IllegalArgumentException("MultiCaseFunction has no kind $kind")
    }
}
