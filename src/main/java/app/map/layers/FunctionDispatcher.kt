/*
 * A single three-argument function object whose fixed kind picks one of several unrelated jobs:
 * merging a list into a map entry, finding a resort map element by type and id, building a QName,
 * reading a map entry's value, showing or hiding a button, packing three lists into a Triple, or
 * building scrubbed location and heart rate values. The kind is set once in the constructor, so
 * every call to the same instance takes the same branch. Each branch casts its arguments to the
 * types it expects, and the caller has to pass them in that order.
 */
package app.map.layers

import android.view.View
import app.altitude.LocationSample
import app.model.ScrubbedHeartRate
import app.altitude.ScrubbedLocation
import app.model.HeartRateDatum
import app.resort.map.ResolvedMapping
import com.zalmetix.slopes.ui.widget.BlurButton
import java.time.Instant
import javax.xml.namespace.QName
import kotlin.jvm.functions.Function3

// Several three-argument lambdas share this class; kind selects which one runs.
class FunctionDispatcher(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Casts are not checked beforehand, so an argument of the wrong type throws
     * ClassCastException; branches that only change state return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val key = p1 as String
                val list = p2 as List<Any>
                val map = p3 as MutableMap<String, List<Any>>
                // Appends rather than replaces: if key "a" holds [1] and the list is [2, 3], the
                // entry becomes [1, 2, 3]; an absent key starts from an empty list.
                map[key] = (map[key] ?: emptyList<Any>()) + list
                Unit
            }
            1 -> {
                val type = p1 as String
                val id = p2 as String
                val resolvedMappings = p3 as List<ResolvedMapping>
                // Mappings are flattened in list order and the first element with a matching id
                // wins; an id that is not found or a type outside the six listed gives null.
                when (type) {
                    "trail" -> resolvedMappings.flatMap { m -> m.trails }.find { i -> i.id == id }
                    "lift" -> resolvedMappings.flatMap { m -> m.liftStructures }.find { i -> i.id == id }
                    "building" -> resolvedMappings.flatMap { m -> m.buildings }.find { i -> i.id == id }
                    "gate" -> resolvedMappings.flatMap { m -> m.gates }.find { i -> i.id == id }
                    "base" -> resolvedMappings.flatMap { m -> m.bases }.find { i -> i.id == id }
                    "walkway" -> resolvedMappings.flatMap { m -> m.walkways }.find { i -> i.id == id }
                    else -> null
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = p3 as Map.Entry<String, String>
                // p2 becomes the namespace URI and the entry key the local part; p1 and the entry
                // value are not read.
                QName(p2 as String, entry.key)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = p3 as Map.Entry<String, Any?>
                // p1 and p2 are ignored here.
                entry.value
            }
            4 -> {
                val view = p1 as BlurButton
                val show = p2 as Boolean
                val instant = p3 as Boolean
                // show takes precedence over instant; when hiding, instant true gives INVISIBLE,
                // which keeps the view's layout space, while false gives GONE, which removes it;
                // alpha is 0 in both.
                when {
                    show -> {
                        view.visibility = View.VISIBLE
                        view.alpha = 1f
                    }
                    instant -> {
                        view.visibility = View.INVISIBLE
                        view.alpha = 0f
                    }
                    else -> {
                        view.visibility = View.GONE
                        view.alpha = 0f
                    }
                }
                Unit
            }
            5 -> {
                // This branch returns from invoke directly; element types inside the lists are not
                // checked by these casts.
                return Triple(p1 as List<Float>, p2 as List<Float?>, p3 as List<Double>)
            }
            6 -> {
                val s = p1 as LocationSample?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                // Kinds 6 through 10 build identical values; a null sample gives a null coordinate
                // and 0.0 for speed and altitude, still stamped with the target instant and flag.
                ScrubbedLocation(
                    s?.coordinate,
                    s?.speed() ?: 0.0, s?.altitude() ?: 0.0,
                    target,
                    extrapolated
                )
            }
            7 -> {
                val s = p1 as LocationSample?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                ScrubbedLocation(
                    s?.coordinate,
                    s?.speed() ?: 0.0, s?.altitude() ?: 0.0,
                    target,
                    extrapolated
                )
            }
            8 -> {
                val s = p1 as LocationSample?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                ScrubbedLocation(
                    s?.coordinate,
                    s?.speed() ?: 0.0, s?.altitude() ?: 0.0,
                    target,
                    extrapolated
                )
            }
            9 -> {
                val s = p1 as LocationSample?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                ScrubbedLocation(
                    s?.coordinate,
                    s?.speed() ?: 0.0, s?.altitude() ?: 0.0,
                    target,
                    extrapolated
                )
            }
            10 -> {
                val s = p1 as LocationSample?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                ScrubbedLocation(
                    s?.coordinate,
                    s?.speed() ?: 0.0, s?.altitude() ?: 0.0,
                    target,
                    extrapolated
                )
            }
            11 -> {
                val datum = p1 as HeartRateDatum?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                // A null datum gives 0.0 bpm and a null time, while the target instant and flag
                // are kept.
                ScrubbedHeartRate(if (datum != null) datum.bpm else 0.0, datum?.time, target, extrapolated)
            }
            else -> {
                // Any kind not matched above, negative values included, builds a heart rate here
                // instead of failing.
                val datum = p1 as HeartRateDatum?
                val target = p2 as Instant
                val extrapolated = p3 as Boolean
                ScrubbedHeartRate(if (datum != null) datum.bpm else 0.0, datum?.time, target, extrapolated)
            }
        }
    }
}
