/*
 * Maps one argument to a result chosen by kind: account-event and source-id predicates, the
 * nearest named label colour for an ARGB int, an activity's coordinate paired with its locations,
 * a logged fallback for a corrupt DataStore, files to items, and element lists for serial
 * descriptors. The object keeps no state between calls, so each call depends only on kind and its
 * argument.
 */
package app.logbook.timeline

import android.util.Log
import androidx.datastore.core.CorruptionException
import app.activity.AccountEvent
import app.activity.ValidAccountEvent
import app.activity.toLocationCoordinate
import app.db.Activity2
import app.files.FileItem
import app.library.LabelColor
import app.location.Location2
import app.location.LocationFix
import app.map3.MapHostPresenter
import app.records.HeartRateDatum
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.buildSerialDescriptor
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

// Parked kinds 6, 8, 10, 11, 12, 13, 15, 16, 17, 18, 19, 25 of ResultMapper (session 6, issue11): no caller in the tree constructs them, and they wait for
// names no part supplies yet (ValidAccountEvent, LabelColor.colorComponents, Activity2.sourceIds, FileItem, ...); verbatim, held under another name so it never clashes while it waits.
private class ResultMapperRestL35(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val arg = p1
        // Any kind without a branch, such as 7 or 9, reaches else and throws
        // IllegalArgumentException.
        return when (kind) {
        6 -> {
            val accountEvent = arg as AccountEvent
            accountEvent is ValidAccountEvent
        }
        8 -> {
            // Kinds 6 and 25 give the same test.
            val target = LabelColor.colorComponents(arg as Int)
            // Nearest label colour by a hue-weighted distance of the colour components
            LabelColor.entries.minBy { color ->
                val candidate = LabelColor.colorComponents(color.argb)
                // Hue wraps around, so with target hue 0.95 and candidate hue 0.05 the distance is
                // min(0.9, 0.1) = 0.1, then doubled to 0.2.
                val hueDistance = abs(target[0] - candidate[0])
                val hue = min(hueDistance, 1.0 - hueDistance) * 2.0
                val second = target[1] - candidate[1]
                val third = target[2] - candidate[2]
                // The hue term is scaled by 8 and by target[1], so when target[1] is 0 only
                // components 1 and 2 decide the nearest colour.
                third * third + (second * second + hue * 8.0 * hue * target[1])
            }.name.lowercase(Locale.ROOT)
        }
        10 -> {
            val activity = arg as Activity2
            // Kinds 10 and 11 are exact complements on the same sourceIds list, so an empty list
            // gives true for 10 and false for 11.
            activity.sourceIds.none { it == "00000000-0000-0000-0000-000000000000" }
        }
        11 -> {
            val activity = arg as Activity2
            activity.sourceIds.any { it == "00000000-0000-0000-0000-000000000000" }
        }
        12 -> {
            val activity = arg as Activity2
            val locations = activity.locations
            val collection = if (locations.isEmpty()) emptyList() else locations
            Pair(toLocationCoordinate(activity), collection)
        }
        13 -> {
            val ex = arg as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
            // Logs the corruption and then returns a fixed value in place of the unreadable
            // configs.
            S8.h_2.u
        }
        15 -> {
            val file = arg as File
            // Directories give null, while any other path becomes a FileItem.
            if (file.isDirectory) null else FileItem(file)
        }
        16 -> {
            val builder = arg as ClassSerialDescriptorBuilder
            val stringDescriptor = Bd.e0_2.b
            // Elements get their indices in call order, so reordering these calls changes the
            // descriptor's layout.
            builder.element("namespace", stringDescriptor)
            builder.element("localname", stringDescriptor)
            builder.element("attributes", Qd.d_2.b.c)
            builder.element("content", pd.a_2.a(Qd.h_2.a).b)
            Unit
        }
        17 -> {
            val builder = arg as ClassSerialDescriptorBuilder
            builder.element("text", Bd.e0_2.b)
            builder.element("element", buildSerialDescriptor("element", zd.i_2))
            Unit
        }
        18 -> {
            val builder = arg as ClassSerialDescriptorBuilder
            builder.element("type", Bd.e0_2.b)
            builder.element("value", Qd.h_2.c)
            Unit
        }
        19 -> {
            val id = arg as String
            id in MapHostPresenter.SUPPORTED_IDS
        }
        25 -> {
            val accountEvent = arg as AccountEvent
            accountEvent is ValidAccountEvent
        }
            else -> throw IllegalArgumentException()
        }
    }
}
