/*
 * An abstract Epoxy swipe callback that sends each completed swipe to bindView and lets
 * acceptsItem decide which models may be swiped. Its companion holds static helpers that share no
 * state: ranking search filters by text match, waiting on a future through interrupts, turning
 * local times into instants, reading little-endian numbers from bytes, darkening colors, building
 * initials, asking the GPU for its largest texture size, and drawing a view into a bitmap. The
 * last five companion functions only delegate to earlier ones.
 */
package app.work2

import app.logbook.search.SearchFilter
import app.logbook.search.TextMatcher
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import app.activity3.Friend
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.Future

import com.airbnb.epoxy.EpoxyTouchHelper

public abstract class ActivityCalculator : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {

    public abstract fun bindView(position: Int, totalItemCount: Int, view: View, model: EpoxyModel<*>)
    /**
     * The default returns true, so every model can be swiped unless a subclass overrides this.
     */
    public open fun acceptsItem(item: EpoxyModel<*>): Boolean = true

    /** A completed swipe goes to [bindView] (position, then the swipe direction). */
    override fun onSwipeCompleted(model: EpoxyModel<*>, itemView: View, position: Int, direction: Int) =
        bindView(position, direction, itemView, model)

    /** A model may be swiped when [acceptsItem] takes it. */
    override fun isSwipeEnabledForModel(model: EpoxyModel<*>): Boolean = acceptsItem(model)

    companion object {

        // Drops items whose label is in excluded, scores each remaining item by its best
        // TextMatcher.matchScore over its texts, and returns only positive scorers, highest first.
        // An item with no texts scores 0 and is dropped. The sort is stable, so equal scores keep
        // their input order. For example, scores 3, 0 and 5 give [third, first].
        @JvmStatic
        fun rankMatchingItems(query: String, items: List<SearchFilter>, excluded: List<SearchFilter>): ArrayList<SearchFilter> {
            // Excluded labels go into a set, so each check is a hash lookup and duplicate labels
            // collapse.
            val set = excluded.mapTo(LinkedHashSet()) { it.label }
            val base = items.filterNot {
                set.contains(it.label)
            }
            val filtered = ArrayList<Pair<SearchFilter, Int>>()

            base.forEach { item ->
                val score = item.texts.maxOfOrNull { text ->
                    TextMatcher.matchScore(text, query)
                } ?: 0
                // Only a score above zero counts as a match.
                val pair = if (score > 0) item to score else null
                pair?.let { filtered.add(it) }
            }

            return filtered.sortedWith(compareByDescending { it.second }).mapTo(ArrayList()) { it.first }
        }


        // Calls future.get again after each InterruptedException and only records that one
        // happened. ExecutionException and CancellationException from get pass straight to the
        // caller. Because the finally block runs even when get throws, the caller still sees the
        // interrupt flag set.
        @JvmStatic
        fun awaitUninterruptibly(future: Future<*>): Any? {
            var interrupted = false
            try {
                while (true) {
                    try {
                        return future.get()
                    } catch (ignored: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                // restore the interrupt flag swallowed while waiting
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        // A null offset falls back to the device's default zone, whose rules settle
        // daylight-saving gaps and overlaps. A given offset is applied as is: 12:00 at +02:00
        // becomes 10:00Z.
        @JvmStatic
        fun toInstant2(time: LocalDateTime, offset: ZoneOffset?): Instant =
            time.atZone(offset ?: ZoneId.systemDefault()).toInstant()

        // The byte at position is the least significant. Masking with 255 stops negative bytes
        // from sign-extending. Bytes 1, 0, 0, 128 give a negative int, because the top bit is set.
        // The array needs at least position + 4 bytes, or indexing throws.
        @JvmStatic
        fun readLittleEndianInt(position: Int, data: ByteArray): Int {
            return (data[position].toInt() and 255) or
                    ((data[position + 1].toInt() and 255) shl 8) or
                    ((data[position + 2].toInt() and 255) shl 16) or
                    ((data[position + 3].toInt() and 255) shl 24)
        }

        // Same layout over eight bytes. Each byte is widened to Long before shifting, because
        // shifts of 32 and more would wrap on an Int.
        @JvmStatic
        fun readLittleEndianLong(position: Int, data: ByteArray): Long {
            return (data[position].toLong() and 255L) or
                    ((data[position + 1].toLong() and 255L) shl 8) or
                    ((data[position + 2].toLong() and 255L) shl 16) or
                    ((data[position + 3].toLong() and 255L) shl 24) or
                    ((data[position + 4].toLong() and 255L) shl 32) or
                    ((data[position + 5].toLong() and 255L) shl 40) or
                    ((data[position + 6].toLong() and 255L) shl 48) or
                    ((data[position + 7].toLong() and 255L) shl 56)
        }


        // The two-letter codes are returned in this fixed order; consentCountries returns this
        // list.
        @JvmStatic
        fun getEuropeanCountryCodes(): List<String> = listOf(
            "AL",
            "AD",
            "AM",
            "AT",
            "BY",
            "BE",
            "BA",
            "BG",
            "CH",
            "CY",
            "CZ",
            "DE",
            "DK",
            "EE",
            "ES",
            "FO",
            "FI",
            "FR",
            "GB",
            "GE",
            "GI",
            "GR",
            "HU",
            "HR",
            "IE",
            "IS",
            "IT",
            "LT",
            "LU",
            "LV",
            "MC",
            "MK",
            "MT",
            "NO",
            "NL",
            "PL",
            "PT",
            "RO",
            "RU",
            "SE",
            "SI",
            "SK",
            "SM",
            "TR",
            "UA",
            "VA",
        )

        // Lowers the HSV value by 10% and keeps hue, saturation and alpha. A value of 0.8 becomes
        // 0.72. The coercion keeps the result within 0 to 1.
        @JvmStatic
        fun darkenColor(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[2] = ((1 - 0.1f) * hsv[2]).coerceIn(0f, 1f)
            return Color.HSVToColor(Color.alpha(color), hsv)
        }

        // Splits the trimmed name on runs of whitespace and takes the uppercased first letter of
        // the first word. It adds the first letter of the last word only when there are several
        // words. "ada lovelace king" gives "AK", "ada" gives "A", and a blank name gives an empty
        // string.
        @JvmStatic
        fun Friend.getInitials(): String {
            val parts = Regex("\\s+").split(name.trim())
            val firstName = parts.firstOrNull()?.firstOrNull()?.uppercaseChar()
            val lastName = parts.lastOrNull()?.takeIf { parts.size > 1 }?.firstOrNull()?.uppercaseChar()
            return (firstName ?: "").toString() + (lastName ?: "")
        }

        // GL_MAX_TEXTURE_SIZE can only be read with a current GL context. This builds a throwaway
        // OpenGL ES 2 context on a 64×64 pbuffer, reads the value, then unbinds and destroys the
        // surface and context and terminates the display.
        @JvmStatic
        fun queryMaxTextureSize(): Int {
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            EGL14.eglInitialize(display, version, 0, version, 1)
            val configSpec = intArrayOf(EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE)
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            EGL14.eglChooseConfig(display, configSpec, 0, configs, 0, 1, numConfigs, 0)
            // When no config matches, no context can be created, so 0 is returned in place of a
            // size.
            if (numConfigs[0] == 0) return 0
            val surfaceAttribs = intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE)
            val surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttribs, 0)
            val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
            val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
            EGL14.eglMakeCurrent(display, surface, surface, context)
            val maxSize = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
            // Releases the context and surface from this thread before they are destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
            return maxSize[0]
        }

        // The view must be laid out so that its width and height are final. The bitmap is
        // ARGB_8888 at exactly the view's size.
        @JvmStatic
        fun drawToBitmap(view: View): Bitmap {
            val config = Bitmap.Config.ARGB_8888
            if (!view.isLaidOut) {
                throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
            }
            val bitmap = Bitmap.createBitmap(view.width, view.height, config)
            val canvas = Canvas(bitmap)
            // Shifts by the negative scroll offset so that the scrolled-to content, not the
            // content at the origin, lands in the bitmap.
            canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
            view.draw(canvas)
            return bitmap
        }

        /** The countries whose sign-up consent boxes start unchecked (TermsDialogFragment): [getEuropeanCountryCodes]. */
        @JvmStatic
        fun consentCountries(): List<String> = getEuropeanCountryCodes()

        /** A friend's initials as the leaderboard shows them ([getInitials]). */
        @JvmStatic
        fun initialsOf(friend: Friend): String = friend.getInitials()

        /** The value of a finished future, waiting through interrupts ([awaitUninterruptibly]). */
        @JvmStatic
        fun getResult(future: Future<*>): Any? = awaitUninterruptibly(future)

        /** [toInstant2]: a local time at [offset] (the device zone when null). */
        @JvmStatic
        fun toInstantValue(time: LocalDateTime, offset: ZoneOffset?): Instant = toInstant2(time, offset)

        /** A bitmap of a laid-out view ([drawToBitmap]). */
        @JvmStatic
        fun capture(view: View): Bitmap = drawToBitmap(view)
    }
}
