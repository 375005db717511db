/*
 * Gathers several callbacks in one class, and the variant number fixed at construction chooses
 * what each one does. Variant 0 turns a JSON object into a BinaryImageInfo and checks that the
 * required keys were present, while other variants pass reading to JsonReaders.parse. Variant 15
 * serializes a CrashReport to bytes, variants 21 to 24 choose which FriendsClickHandler callback
 * fires, and variant 16 leaves view padding alone. The companion gives static casts to
 * health-connect types.
 */
package app.json.adapters

import android.health.connect.AggregateRecordsResponse
import android.health.connect.datatypes.units.Mass
import android.util.Base64
import android.util.JsonReader
import android.view.View
import app.billing2.ByteSource
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import common.BinaryImageInfo
import common.CrashReport
import functions.ErrorListener
import importer.ImportCompletion
import sharing.DoubleLongFactory
import sharing.FriendsClickHandler
import sharing.ShareState
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import java.nio.charset.Charset

class Transformer(@JvmField val variant: Int) : JsonDeserializer, ByteSource, OnApplyWindowInsetsListener, ErrorListener, g0<F_2<*>, Any>, ImportCompletion, DoubleLongFactory {
    /**
     * Keys may come in any order and unknown keys are skipped; a repeated key overwrites the
     * earlier value.
     */
    public override fun readJson(rs: JsonReader): Any? {
        if (variant != 0) {
            return JsonReaders.parse(rs)
        }
        var baseAddress: Long = 0
        var size: Long = 0
        var name: String? = null
        var uuid: String? = null
        // Bit flags stand in for primitive fields whose default of 0 can't show absence: bit 1
        // marks baseAddress and bit 2 marks size, so 3 means both were read.
        var mutableSetOf: Long = 0
        rs.beginObject();
        while (rs.hasNext()) {
            when (rs.nextName()) {
                "baseAddress" -> {
                    baseAddress = rs.nextLong()
                    mutableSetOf = mutableSetOf or 1L
                }

                "size" -> {
                    size = rs.nextLong()
                    mutableSetOf = mutableSetOf or 2L
                }

                "name" -> {
                    name = rs.nextString() ?: throw NullPointerException("Null name")
                }

                "uuid" -> {
                    // The uuid string is Base64-decoded with flag 2 (NO_WRAP) and turned into text
                    // with CrashReport.CHARSET; it stays optional.
                    uuid = String(Base64.decode(rs.nextString(), 2), CrashReport.CHARSET)
                }

                else -> rs.skipValue()
            }
        }
        rs.endObject();
        var stringBuilder: StringBuilder
        // Every missing property is named, so flags of 1 with no name give "Missing required
        // properties: size name".
        if (mutableSetOf != 3L || name == null) {
            stringBuilder = StringBuilder()
            if ((mutableSetOf and 1) == 0L) {
                stringBuilder.append(" baseAddress")
            }
            if ((mutableSetOf and 2) == 0L) {
                stringBuilder.append(" size")
            }
            if (name == null) {
                stringBuilder.append(" name")
            }
            throw IllegalStateException("Missing required properties:" + stringBuilder)
        }
        return BinaryImageInfo(baseAddress, size, name, uuid)
    }

    companion object {
        @JvmStatic
        fun responseClass(): Class<*> {
            return AggregateRecordsResponse::class.java
        }

        @JvmStatic
        fun Any?.toAggregateRecordsResponse(): AggregateRecordsResponse<*>? {
            // A null receiver stays null, and an object of any other class throws
            // ClassCastException.
            return this as AggregateRecordsResponse<*>?
        }

        @JvmStatic
        fun Any?.toMass(): Mass? {
            return this as Mass?
        }
    }

    // Variant 15 encodes a report as UTF-8 JSON; the others map an error to an empty list.
    override fun apply(o: Any?): Any? {
        return when (variant) {
            // Any argument that is not a CrashReport fails the cast with ClassCastException.
            15 -> JsonReaders.encoder.encode(o as CrashReport).toByteArray(Charset.forName("UTF-8"))
            else -> emptyList<Any>()
        }
    }

    override fun dispatch(viewListener: FriendsClickHandler, data: ShareState, silent: Boolean) {
        // Only variants 21 to 23 pass data on; variant 24 and every other variant call no-argument
        // callbacks.
        when (variant) {
            21 -> viewListener.onStart(data)
            22 -> viewListener.onEnd(data)
            23 -> viewListener.onCancel(data)
            24 -> viewListener.onPause()
            else -> viewListener.onResume()
        }
    }

    override fun c(model: F_2<*>, boundObject: Any?, view: View) {
    }

    override fun applyInsets(currentView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Both paths return the same insets object they received.
        if (variant == 16) {
            return insets
        }
        // Pads start, top and end by the insets of type mask 519; the bottom padding is cleared.
        val barInsets = insets.impl.getInsets(519)
        currentView.setPaddingRelative(barInsets.left, barInsets.top, barInsets.right, 0)
        return insets
    }
}
