/*
 * Turns the reader's numeric code into one stored flag value, returned as Any?, so callers must
 * cast the result to the type that their code yields. Each branch follows the same order: it
 * evaluates FlagRegistry.all, then reaches a holder object, then reads one flag with b() and casts
 * it. Codes 0 to 22 yield a String, an Int, a Long or a Boolean depending on the branch. Any other
 * code yields Unit, not null.
 */
package app.config
import android.graphics.Canvas
import app.activity2.LocationSelection
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.common.ActivityNotificationFactory
import app.common.LanguageManager
import app.flow.suspend.toBundle
import app.logbook.SelectResortArgs
import app.logbook.SelectResortDialogFragment
import app.model.SkiRegion
import app.ui.ExpandToggle
import app.util.DurationConverter
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import export.gpx.GpxWriter
import java.io.Serializable
import java.time.Instant

// The rest of FlagReader.get() (issue4, session 6): codes 0-22 (flag reads), which no file constructs (callers build 24, 28 and 29). A code goes back into get()'s when once a caller builds it.
// Parked kinds: 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22
private fun FlagReader.getParked(): Any? {
    // The result type depends on code: 0 to 3 give String; 4, 5, 6, 8, 12 and 15 give Int; 21
    // gives Long; and 7, 9 to 11, 13, 14, 16 to 20 and 22 give Boolean.
    return when (code) {
        0 -> {
            // The value of FlagRegistry.all is thrown away in every branch that reads it. Only the
            // evaluation of the property happens here, and it always comes before the holder and
            // the flag are reached.
            FlagRegistry.all
            // The result of g3_2.x.get() is also dropped. Codes 0 to 8, 15 and 21 all pass through
            // this same call before they read an i3_2 flag.
            g3_2.x.get()
            // The cast throws ClassCastException if the stored flag is not a String.
            i3_2.c0.b() as String
        }
        1 -> {
            FlagRegistry.all
            g3_2.x.get()
            i3_2.a0.b() as String
        }
        2 -> {
            FlagRegistry.all
            g3_2.x.get()
            i3_2.D.b() as String
        }
        3 -> {
            FlagRegistry.all
            g3_2.x.get()
            i3_2.k.b() as String
        }
        4 -> {
            // Long flags are narrowed with toInt(), so values outside the Int range wrap rather
            // than fail.
            FlagRegistry.all
            g3_2.x.get()
            (i3_2.r0.b() as Long).toInt()
        }
        5 -> {
            FlagRegistry.all
            g3_2.x.get()
            (i3_2.W.b() as Long).toInt()
        }
        6 -> {
            FlagRegistry.all
            g3_2.x.get()
            (i3_2.w.b() as Long).toInt()
        }
        7 -> {
            FlagRegistry.all
            g3_2.x.get()
            i3_2.c.b() as Boolean
        }
        8 -> {
            FlagRegistry.all
            g3_2.x.get()
            (i3_2.B.b() as Long).toInt()
        }
        9 -> {
            FlagRegistry.all
            // This cast keeps no result, so its only visible effect is a ClassCastException when
            // y3_2.x.w.w is not a z3_2. Codes 9 to 14, 18 to 20 and 22 use this form of cast, each
            // with its own pair of types.
            y3_2.x.w.w as z3_2
            // Codes 9 and 10 share the same holder cast and differ only in which A3_2 flag they
            // read.
            A3_2.a.b() as Boolean
        }
        10 -> {
            FlagRegistry.all
            y3_2.x.w.w as z3_2
            A3_2.c.b() as Boolean
        }
        11 -> {
            FlagRegistry.all
            r4_2.x.w.w as s4_2
            t4_2.a.b() as Boolean
        }
        12 -> {
            FlagRegistry.all
            j3_2.x.w.w as k3_2
            (l3_2.a.b() as Long).toInt()
        }
        13 -> {
            FlagRegistry.all
            v3_2.x.w.w as w3_2
            x3_2.b.b() as Boolean
        }
        14 -> {
            FlagRegistry.all
            l4_2.x.w.w as m4_2
            n4_2.a.b() as Boolean
        }
        15 -> {
            FlagRegistry.all
            g3_2.x.get()
            (i3_2.m0.b() as Long).toInt()
        }
        16 -> {
            FlagRegistry.all
            // Codes 16 and 17 call T3_2's get() in place of g3_2's, then read different V3_2
            // flags.
            T3_2.x.get()
            V3_2.h.b() as Boolean
        }
        17 -> {
            FlagRegistry.all
            T3_2.x.get()
            V3_2.b.b() as Boolean
        }
        18 -> {
            FlagRegistry.all
            p3_2.x.w.w as q3_2
            r3_2.b.b() as Boolean
        }
        19 -> {
            FlagRegistry.all
            a3_2.x.w.w as b3_2
            c3_2.a.b() as Boolean
        }
        20 -> {
            FlagRegistry.all
            Z3_2.x.w.w as a4_2
            b4_2.a.b() as Boolean
        }
        21 -> {
            FlagRegistry.all
            g3_2.x.get()
            // Unlike the other numeric cases, this flag is returned as a Long without narrowing.
            i3_2.a.b() as Long
        }
        22 -> {
            // This case does not touch FlagRegistry.all before reading.
            K3_2.x.w.w as L3_2
            M3_2.a.b() as Boolean
        }
        else -> Unit
    }
}
