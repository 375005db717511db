/*
 * Each instance acts as one small callback chosen by caseIndex. Cases read timestamps, test sync
 * events and activities, pass failures with a fixed message to he.d_2.a.d, hand fixed GPX values
 * to a Qd.j_2 receiver, and read coordinate arrays from JSON. The argument is cast to the type its
 * case expects, so any other type throws ClassCastException. Some cases create further instances,
 * so these numbers are linked and must stay stable.
 */
package app.logbook.timeline2

import librarymembers.*
import F3.Location2
import com.google.gson.stream.JsonReader
import app.model.HeartRateDatum
import app.activity2.AccountState
import app.activity2.SyncCompleted
import app.activity2.SyncEvent
import app.activity2.toLocation
import app.activity3.Activity2
import app.map3.MapHostPresenter
import app.slopes.map.RegionIndex

class SlopesCallbacks(
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val throwable = p1 as Throwable
            he.d_2.a.d(throwable, "Failed to get activities for heart rate data")
        }
        // These are time keys for cursors: case 1 reads Location2 times for the timeline cursor,
        // and cases 2 and 3 read HeartRateDatum times for the two heart-rate cursors built in
        // SummaryActions.
        1 -> (p1 as Location2).time
        2 -> (p1 as HeartRateDatum).time
        3 -> (p1 as HeartRateDatum).time
        // Cases 4, 7 and 23 are type tests on a SyncEvent, and 4 and 23 are the same test.
        4 -> {
            val it = p1 as SyncEvent
            it is SyncCompleted
        }
        5 -> {
            (p1 as Zc.K_2).d(Zc.i_2(E2.v_2().apply {
                a = true
                c = Zc.L_2.m
            }))
            Unit
        }
        // Cases 6 and 26 only cast their argument and return Unit, so their one effect is throwing
        // on a value of the wrong type.
        6 -> {
            p1 as Boolean
            Unit
        }
        7 -> {
            val it = p1 as SyncEvent
            it is AccountState
        }
        8 -> {
            val it = p1 as Activity2
            // Case 8 is true when no id in locationId equals the fixed string, and case 9 is its
            // complement; an empty list gives true here and false there.
            it.locationId.none { id ->
                id == "00000000-0000-0000-0000-000000000000"
            }
        }
        9 -> {
            val it = p1 as Activity2
            it.locationId.any { id ->
                id == "00000000-0000-0000-0000-000000000000"
            }
        }
        10 -> {
            val activity = p1 as Activity2
            val names = activity.locationName.ifEmpty { emptyList() }
            activity.toLocation() to names
        }
        11 -> {
            (p1 as Qd.j_2).h("Trailbook")
            Unit
        }
        12 -> {
            (p1 as Qd.j_2).h("Ski Tracks")
            Unit
        }
        13 -> {
            (p1 as Qd.j_2).h("IKON Pass App")
            Unit
        }
        // Passes the GPX 1.1 header values: XML version and encoding, the GPX 1.1 namespace, the
        // schema-instance prefix, the schema location, version 1.1 and a creator value.
        14 -> {
            (p1 as Qd.j_2).run {
                e("version" to "1.0", "encoding" to "UTF-8")
                c(Qd.d_2("http://www.topografix.com/GPX/1/1"))
                d("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
                d("xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd")
                d("version", "1.1")
                d("creator", "Trailbook")
            }
            Unit
        }
        // Each of cases 15 to 18 pairs an href with a nested callback for "text": 15 uses case 11,
        // 16 uses 19, 17 uses 12 and 18 uses 13, so renumbering any of those changes that link's
        // text.
        15 -> {
            (p1 as Qd.j_2).run {
                d("href", "https://trailbook.example")
                f("text", arrayOf(), SlopesCallbacks(11))
            }
            Unit
        }
        16 -> {
            (p1 as Qd.j_2).run {
                d("href", "https://connect.garmin.com")
                f("text", arrayOf(), SlopesCallbacks(19))
            }
            Unit
        }
        17 -> {
            (p1 as Qd.j_2).run {
                d("href", "https://skitracks.com")
                f("text", arrayOf(), SlopesCallbacks(12))
            }
            Unit
        }
        18 -> {
            (p1 as Qd.j_2).run {
                d("href", "https://www.ikonpass.com/en/app")
                f("text", arrayOf(), SlopesCallbacks(13))
            }
            Unit
        }
        19 -> {
            (p1 as Qd.j_2).h("Garmin Connect")
            Unit
        }
        20 -> {
            (p1 as Qd.j_2).h("2")
            Unit
        }
        21 -> (p1 as z2.g).b()
        22 -> {
            he.d_2.a.d(p1 as Throwable, "Failed to load region outlines")
        }
        23 -> {
            val it = p1 as SyncEvent
            it is SyncCompleted
        }
        24 -> {
            he.d_2.a.d(p1 as Throwable, "Failed to resolve the fallback focus")
        }
        25 -> {
            val key = p1 as String
            key in MapHostPresenter.PREF_KEYS
        }
        26 -> {
            p1 as RegionIndex
            Unit
        }
        27 -> {
            he.d_2.a.d(p1 as Throwable, "Failed to resolve visited regions")
        }
        28 -> {
            val layer = p1 as e9.f
            layer.i(f9.a_2("icon-image", "pins_marker"))
            layer.i(f9.a_2("icon-anchor", g9.b_2.c))
            layer.i(f9.a_2("icon-allow-overlap", true))
            layer.i(f9.a_2("icon-ignore-placement", true))
            Unit
        }
        else -> {
            // Reads a list of positions into a flat array, keeping the first two values of each.
            val coordinates = p1 as JsonReader
            // Capacity 64 holds 32 positions, and the check makes room for two values before each
            // one. The 33rd position (size 64, 64 + 2 > 64) doubles the array to 128.
            var coordinatesList = DoubleArray(64)
            var size = 0
            coordinates.beginArray()
            while (coordinates.hasNext()) {
                if (size + 2 > coordinatesList.size) {
                    coordinatesList = coordinatesList.copyOf(coordinatesList.size * 2)
                }
                coordinates.beginArray()
                coordinatesList[size++] = coordinates.nextDouble()
                coordinatesList[size++] = coordinates.nextDouble()
                // Values after the second are skipped so that endArray can close the inner array,
                // while a position with fewer than two numbers makes nextDouble throw.
                while (coordinates.hasNext()) coordinates.skipValue()
                coordinates.endArray()
            }
            coordinates.endArray()
            // Trims the spare capacity, leaving the first and second value of each position in
            // turn; an empty outer array yields an empty DoubleArray.
            coordinatesList.copyOf(size)
        }
    }
}
