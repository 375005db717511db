/*
 * Turns one untyped three-argument call into one of several unrelated results, picked by the fixed
 * kind and reached by casting each argument to the type that body expects. The bodies cover button
 * visibility, a Triple of three lists, ModeStats and ScrubbedHeartRate records built from optional
 * samples, map-entry key and value reads, appending into an accumulator, and finding a venue by
 * type and id. Nothing is kept between calls, and an argument of the wrong type throws
 * ClassCastException.
 */
package app.highlights

import android.view.View
import app.records.HeartRateDatum
import app.records.ScrubbedHeartRate
import app.resort.model.ResolvedMapping
import app.location.Location2
import app.location.LocationFix
import app.location.ModeStats
import com.zalmetix.slopes.ui.widget.BlurButton
import java.time.Instant
import javax.xml.namespace.QName

/** Three-argument lambdas merged into one class; [kind] selects the body. */
class DispatchFunction3(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val button = p1 as BlurButton
                val isFirst = p2 as Boolean
                val isLast = p3 as Boolean
                // Only the first button is visible and opaque. A later button is INVISIBLE, which
                // keeps its layout space, when it is the last one; otherwise it is GONE. For
                // example, isFirst=false and isLast=true gives INVISIBLE with alpha 0.
                if (isFirst) {
                    button.visibility = View.VISIBLE
                    button.alpha = 1f
                } else {
                    button.visibility = if (isLast) View.INVISIBLE else View.GONE
                    button.alpha = 0f
                }
                return Unit
            }
            1 -> {
                val peakAltitudeResorts = p1 as List<*>
                val longestRunResorts = p2 as List<*>
                val topSpeedResorts = p3 as List<*>
                return Triple(peakAltitudeResorts, longestRunResorts, topSpeedResorts)
            }
            2 -> {
                val l = p1 as Location2?
                val since = p2 as Instant
                val last = p3 as Boolean
                // A null location gives a null coordinate and 0.0 speed and altitude. A non-null
                // Location2 that is not a LocationFix makes this cast throw.
                val coord = (l as LocationFix?)?.coordinate
                return ModeStats(coord, l?.speed ?: 0.0, l?.location?.altitude ?: 0.0, since, last)
            }
            3 -> {
                val l = p1 as Location2?
                val since = p2 as Instant
                val last = p3 as Boolean
                val coord = (l as LocationFix?)?.coordinate
                return ModeStats(coord, l?.speed ?: 0.0, l?.location?.altitude ?: 0.0, since, last)
            }
            4 -> {
                val l = p1 as Location2?
                val since = p2 as Instant
                val last = p3 as Boolean
                val coord = (l as LocationFix?)?.coordinate
                return ModeStats(coord, l?.speed ?: 0.0, l?.location?.altitude ?: 0.0, since, last)
            }
            5 -> {
                val l = p1 as Location2?
                val since = p2 as Instant
                val last = p3 as Boolean
                val coord = (l as LocationFix?)?.coordinate
                return ModeStats(coord, l?.speed ?: 0.0, l?.location?.altitude ?: 0.0, since, last)
            }
            6 -> {
                val dp = p1 as HeartRateDatum?
                val since = p2 as Instant
                val last = p3 as Boolean
                // A null datum still yields a record, with 0.0 bpm and a null time.
                return ScrubbedHeartRate(dp?.bpm ?: 0.0, dp?.time, since, last)
            }
            7 -> {
                val dp = p1 as HeartRateDatum?
                val since = p2 as Instant
                val last = p3 as Boolean
                return ScrubbedHeartRate(dp?.bpm ?: 0.0, dp?.time, since, last)
            }
            8 -> {
                val l = p1 as Location2?
                val since = p2 as Instant
                val last = p3 as Boolean
                val coord = (l as LocationFix?)?.coordinate
                return ModeStats(coord, l?.speed ?: 0.0, l?.location?.altitude ?: 0.0, since, last)
            }
            9 -> {
                // The first argument is only type-checked. The namespace comes from p2 and the
                // local part from the entry's key.
                p1 as Int
                val uri = p2 as String
                val part = p3 as Map.Entry<String, *>
                return QName(uri, part.key)
            }
            10 -> {
                // Both leading arguments are only type-checked, and the returned entry value may
                // be null.
                p1 as Int
                p2 as String
                val value = p3 as Map.Entry<*, Any?>
                return value.value
            }
            11 -> {
                val key = p1 as String
                val v = p2 as List<Any?>
                val acc = p3 as MutableMap<String, List<Any?>>
                // This appends rather than replaces: with acc[key] = [a] and v = [b, c], the key
                // ends up mapping to [a, b, c]. A missing key starts from an empty list.
                acc[key] = (acc[key] ?: emptyList()) + v
                return Unit
            }
            else -> {
                val type = p1 as String
                val venueId = p2 as String
                val mappings = p3 as List<ResolvedMapping>
                // Each case flattens one collection across all mappings and returns the first item
                // whose id equals venueId, or null when none matches. An unrecognised type also
                // returns null.
                return when (type) {
                    "building" -> {
                        mappings.flatMap { it.buildings }.find { it.id == venueId }
                    }

                    "base" -> {
                        mappings.flatMap { it.bases }.find { it.id == venueId }
                    }

                    "gate" -> {
                        mappings.flatMap { it.gates }.find { it.id == venueId }
                    }

                    "lift" -> {
                        mappings.flatMap { it.liftStructures }.find { it.id == venueId }
                    }

                    "trail" -> {
                        mappings.flatMap { it.trails }.find { it.id == venueId }
                    }

                    "walkway" -> {
                        mappings.flatMap { it.walkways }.find { it.id == venueId }
                    }

                    else -> null
                }
            }
        }
    }
}
