// The rest of the first commit's app.data.convert.ValueAdapter: the roles R8 merged into it besides the
// database column codec. Its column branches (forecasts, integer lists, dates, ints, string lists, trip
// destinations) are built as src/main/java/app/data/convert/ValueConverters.kt, the name ModuleFactory
// gives that codec. Waits here until its callers are found.
package app.data.convert

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View
import app.format.ItemFormatter
import app.library.LibraryItemType
import app.library.edit.FeatureEditArgs
import app.library.edit.FeatureEditDialog
import app.records.PrecipitationType
import app.records.TripDestination
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.Forecast
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.play_billing.x1_2
import java.io.Serializable
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap

/**
 * kind is fixed at construction: the secondary constructor passes 15 and the companion's DEFAULT
 * passes 0. None of the methods in this class read it.
 */
class ValueAdapter(val kind: Int) : w, K1.e_2, Pe.r_2, vb.i_2, M5.a_2, A5.e_2, d7.t_2 {

    constructor(config: Oc.k_2, samWithReceiverResolvers: List<*>) : this(15) {
        Oc.k_2.d
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    override fun a(): Any {
        val flags = g4_2.u.t.t as h4_2
        val booleanValue = i4_2.a.b() as Boolean
        return booleanValue
    }

    override fun apply(o: Any?): Any? {
        return (o as x1_2).b()
    }

    /**
     * Milliseconds since boot, including time spent in deep sleep, so intervals measured with it
     * are unaffected by wall-clock changes.
     */
    override fun b(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * paddingState is changed in place, so each call adds the insets on top of what earlier calls
     * added. In RTL layout (layoutDirection 1) the right inset goes to the start side and the left
     * inset to the end side, because setPaddingRelative takes start and end rather than left and
     * right. For example, in LTR a left inset of 24 on a start padding of 16 gives 40. Field b is
     * passed through unchanged.
     */
    override fun c(view: View, windowInsets: e0.u0_2, paddingState: d7.u_2): e0.u0_2 {
        paddingState.d = windowInsets.a() + paddingState.d
        val isRtl = view.layoutDirection == 1
        val left = windowInsets.b()
        val right = windowInsets.c()
        paddingState.a += if (isRtl) right else left
        paddingState.c += if (isRtl) left else right
        view.setPaddingRelative(paddingState.a, paddingState.b, paddingState.c, paddingState.d)
        return windowInsets
    }



    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for the signatures field to be
        // filled. An unknown package name throws NameNotFoundException.
        return packageManager.getPackageInfo(packageName, 64).signatures
    }

    override fun h() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun i(resultCode: Int, data: Any?) {
        // Code 9 and any code not listed map to an empty message.
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged as errors, with data as the attached Throwable; data
        // must then be null or a Throwable, or the cast throws. Every other code is logged at
        // debug level.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    /**
     * An Le.b_2 argument is returned as it is. Otherwise the DAY_OF_WEEK field is read and
     * converted, and a failure is rethrown as a new Le.a_2 that names the accessor and its class
     * and keeps the original as its cause.
     */
    override fun j(value: Pe.l_2): Any {
        if (value is Le.b_2) {
            return value
        }
        try {
            return Le.b_2.l(value.b(Pe.a_2.DAY_OF_WEEK))
        } catch (th: Le.a_2) {
            throw Le.a_2("Unable to obtain DayOfWeek from TemporalAccessor: " + value + ", type " + value.javaClass.name, th)
        }
    }

    companion object {
        @JvmField
        var instance: ValueAdapter? = null
        @JvmField
        val DEFAULT = ValueAdapter(0)
        @JvmField
        var altInstance: ValueAdapter? = null

        /**
         * Deletes text around a collapsed selection, widening the range so that any
         * emoji span it touches is removed as a whole.
         */
        @JvmStatic
        fun deleteSurroundingText(
            inputConnection: H0.b_2,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Returns false without touching the text for null text or negative lengths.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed selection (a cursor) is handled; a missing selection or a range
            // returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            var start: Int
            var end: Int
            if (inCodePoints) {
                // Walk back by code points; -1 when a surrogate pair is broken
                start = run backward@{
                    var remaining = Math.max(beforeLength, 0)
                    val length = editable.length
                    if (selectionStart < 0 || length < selectionStart || remaining < 0) {
                        return@backward -1
                    }
                    var index = selectionStart
                    var expectingHigh = false
                    // Going backward, a low surrogate counts as a code point only once the high
                    // surrogate before it is read. For example, with the cursor after "a" plus one
                    // emoji and beforeLength 1, the loop reads the low and then the high surrogate
                    // and stops at index 1, covering two chars.
                    while (remaining != 0) {
                        index--
                        if (index < 0) {
                            // Reaching the start of the text with fewer code points than asked for
                            // is allowed and gives 0, unless it stops between the halves of a
                            // pair.
                            return@backward if (expectingHigh) -1 else 0
                        }
                        val ch = editable[index]
                        if (expectingHigh) {
                            if (!Character.isHighSurrogate(ch)) {
                                return@backward -1
                            }
                            remaining--
                            expectingHigh = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                        } else if (Character.isHighSurrogate(ch)) {
                            return@backward -1
                        } else {
                            expectingHigh = true
                        }
                    }
                    index
                }
                // Walk forward by code points; -1 when a surrogate pair is broken
                end = run forward@{
                    var remaining = Math.max(afterLength, 0)
                    val length = editable.length
                    if (selectionEnd < 0 || length < selectionEnd || remaining < 0) {
                        return@forward -1
                    }
                    var index = selectionEnd
                    var expectingLow = false
                    // Going forward, a high surrogate must be followed by a low one. index ends
                    // just past the last counted code point.
                    while (remaining != 0) {
                        if (index >= length) {
                            // Running out of text early gives the text length, unless a high
                            // surrogate was left without its low half.
                            return@forward if (expectingLow) -1 else length
                        }
                        val ch = editable[index]
                        if (expectingLow) {
                            if (!Character.isLowSurrogate(ch)) {
                                return@forward -1
                            }
                            remaining--
                            index++
                            expectingLow = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                            index++
                        } else if (Character.isLowSurrogate(ch)) {
                            return@forward -1
                        } else {
                            index++
                            expectingLow = true
                        }
                    }
                    index
                }
                // A broken pair on either side cancels the whole deletion.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // Counted in chars, the range is simply clamped to the text bounds.
                start = Math.max(selectionStart - beforeLength, 0)
                end = Math.min(selectionEnd + afterLength, editable.length)
            }
            // Text is deleted only when at least one F0.y_2 span overlaps the range. Otherwise
            // nothing changes and false is returned, even though the range is non-empty.
            val spans = editable.getSpans(start, end, F0.y_2::class.java)
            if (spans != null && spans.size > 0) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // The range grows to cover each overlapping span completely. For example, a
                    // span over 3..7 and a range of 5..6 delete 3..7.
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                // Clamped again because span bounds can lie outside the range computed above.
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, editable.length)
                inputConnection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }

        @JvmStatic
        fun showFeatureEditDialog(
            fragmentManager: androidx.fragment.app.a0_2,
            type: LibraryItemType,
            coordinates: List<LocationCoordinate2D>,
            name: String?
        ) {
            val raw = type.raw
            // Latitudes and longitudes go into two parallel lists of equal length, where index i
            // of each belongs to coordinate i.
            val latitudes = coordinates.map { it.latitude }
            val longitudes = coordinates.map { it.longitude }
            val args = FeatureEditArgs(null, raw, latitudes, longitudes, name, 1)
            val dialog = FeatureEditDialog()
            // The arguments are set on the dialog before r1 is called with fragmentManager.
            dialog.g1(M2.p_2.d(args))
            dialog.r1(fragmentManager, null)
        }
    }
}
