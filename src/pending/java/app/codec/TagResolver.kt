/*
 * Packs many unrelated callback, adapter and helper roles into one class, where each member casts
 * target to the type it needs. A member therefore only works on an instance whose target has that
 * type, and a mismatch fails with ClassCastException at call time. Each secondary constructor
 * pairs one kind of target with a kind code, and createTarget supplies a default target for a bare
 * kind. The Bundle readers share getString and its fallback from "gcm.n." keys to
 * "gcm.notification." keys. Several members with the same interface method branch on kind: d,
 * decode, encode and toString.
 */
package app.codec

import librarymembers.*
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import app.util.StringResources
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionsCallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.EnumMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import app.config.B0_2
import app.config.I1_2
import app.config.M1_2
import app.config.h0_2
import app.config.p0_2
import org.json.JSONArray
import org.json.JSONException

/**
 * Shared implementation of several callbacks and adapters; [kind] selects the behaviour
 * and [target] holds the state that behaviour works on.
 */
class TagResolver(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ca.b_2, f0.l_2, M1_2, j4.g, TileRegionsCallback, OnApplyWindowInsetsListener,
    MenuBuilder.Callback, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener,
    DFS.Neighbors<ClassDescriptor>, Grouping<Pair<*, *>, String> {

    /**
     * The target comes from createTarget. A kind that has no case there, for example 2, gets a
     * Handler on the main looper as its target.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Copies the entries into a new EnumMap, so later puts through putSource never change the
     * caller's map. Kind 6 selects the digit-string form of toString.
     */
    constructor(map: EnumMap<B0_2, l6.h_2>) : this(
        EnumMap<B0_2, l6.h_2>(B0_2::class.java).apply {
            putAll(map)
        },
        6
    )

    /**
     * Kind 14 makes decode and encode use the comma-separated enum-name form, looking names up in
     * this array.
     */
    constructor(enumValues: Array<Enum<*>>) : this(enumValues, 14)

    /**
     * Builds a Moshi adapter for List<LocationCoordinate2D>. Kind 15 sends decode and encode
     * through their JSON branch, which uses this adapter.
     */
    constructor(moshi: Moshi) : this(
        moshi.adapter<List<LocationCoordinate2D>>(
            Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java),
            emptySet(),
            null
        ),
        15
    )

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 13)

    /**
     * A null bundle throws NullPointerException with the message "data". Otherwise the readers
     * below work on their own copy of the bundle under kind 19.
     */
    constructor(bundle: Bundle?) : this(Bundle(bundle ?: throw NullPointerException("data")), 19)

    /**
     * Only an instance whose target is an h0_2 can run this method. The level picks one logger
     * from the p0_2 log, the two flags refine levels 2 and 5, and the argument count picks the
     * call shape.
     */
    fun logWithLevel(level: Int, message: String, args: List<*>, primary: Boolean, secondary: Boolean) {
        val log = ((target as h0_2).x as p0_2).B
        p0_2.i(log)
        // For example, level 2 with primary false and secondary true gives log.C, and level 5 with
        // primary true gives log.G. Level 3, and any level outside 1 to 5, falls through to log.I.
        val logger = when (level - 1) {
            0 -> log.J
            1 -> if (primary) log.D else if (!secondary) log.E else log.C
            3 -> log.K
            4 -> if (primary) log.G else if (!secondary) log.H else log.F
            else -> log.I
        }
        // A list of zero or more than three arguments drops every argument and logs only the
        // message.
        when (args.size) {
            1 -> logger.b(args[0], message)
            2 -> logger.c(args[0], message, args[1])
            3 -> logger.d(message, args[0], args[1], args[2])
            else -> logger.a(message)
        }
    }

    /**
     * The code 0 maps to the same source as -20. Any code not listed, for example 10, stores UNSET
     * instead of leaving the entry absent.
     */
    fun putSourceForCode(type: B0_2, code: Int) {
        val source = when (code) {
            -30 -> l6.h_2.TCF
            -20 -> l6.h_2.API
            -10 -> l6.h_2.MANIFEST
            0 -> l6.h_2.API
            30 -> l6.h_2.INITIALIZATION
            else -> l6.h_2.UNSET
        }
        (target as EnumMap<B0_2, l6.h_2>).put(type, source)
    }

    fun putSource(type: B0_2, source: l6.h_2) {
        (target as EnumMap<B0_2, l6.h_2>).put(type, source)
    }

    /**
     * The default kind-24 latch starts at one, so the first of onSuccess, onFailure or onCanceled
     * releases any waiter, and further calls change nothing.
     */
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Requires an I1_2 target. The event is only handed on when an app id is present.
     */
    override fun b(appId: String?, eventName: String?, params: Bundle?) {
        val i1 = target as I1_2
        // A null or empty appId is logged through i1.H, if it exists, and the event is dropped.
        if (TextUtils.isEmpty(appId)) {
            val p0 = i1.H
            if (p0 != null) {
                val log = p0.B
                p0_2.i(log)
                log.C.b(eventName, "AppId not known when logging event")
            }
            return
        }
        // Passes an object that A.h_2 builds from this resolver, the three arguments and the code
        // 10 to x0 on i1.m().
        i1.m().x0(A.h_2(this, appId, eventName, params, 10))
    }

    /**
     * Supplies the edges for a DFS over class descriptors: the neighbours of a class are its
     * direct supertypes that resolve to a ClassDescriptor.
     */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val customizer = target as JvmBuiltInsCustomizer
        val supertypes = current.k().supertypes
        val neighbors = ArrayList<ClassDescriptor>()
        for (type in supertypes) {
            val classDescriptor = type.L0().a()?.a() as? ClassDescriptor
            var neighbor: ClassDescriptor? = null
            if (classDescriptor != null) {
                // The customizer may substitute another descriptor for a supertype. When it
                // returns null, the supertype itself is kept.
                neighbor = customizer.f(classDescriptor) ?: classDescriptor
            }
            if (neighbor != null) {
                neighbors.add(neighbor)
            }
        }
        return neighbors
    }

    /**
     * Kind 2 advances a pager. Every other kind treats the target as a SwipeDismissBehavior and
     * dismisses the view.
     */
    override fun d(view: View): Boolean = when (kind) {
        2 -> {
            val viewPager2 = view as ViewPager2
            val provider = target as t8.p_2
            // The next index is read from the view passed in, but the move is applied to the pager
            // held by the provider.
            val currentItem = viewPager2.currentItem + 1
            val pager = provider.A_3 as ViewPager2
            // When pager.N is false nothing moves, yet the branch still reports the action as
            // handled.
            if (pager.N) {
                pager.g(currentItem, true)
            }
            true
        }
        else -> {
            val dismissBehavior = target as SwipeDismissBehavior<*>
            var handled = true
            val canDismiss = dismissBehavior.canSwipeDismissView(view)
            if (canDismiss) {
                val isRtl = view.layoutDirection == 1
                val direction = dismissBehavior.A
                // With direction 0 in a right-to-left layout, or direction 1 in a left-to-right
                // one, the view slides left by its width. For example, a 300-pixel view moves by
                // -300 in those cases and by +300 in the others.
                val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
                view.offsetLeftAndRight(offset)
                view.alpha = 0.0f
                // Any listener in dismissBehavior.x is told about the dismissed view after it has
                // been moved off-screen and made invisible.
                dismissBehavior.x?.M(view)
            } else {
                handled = false
            }
            handled
        }
    }

    /**
     * Groups the pairs by their first element. A first element that is not a String throws
     * ClassCastException.
     */
    override fun keyOf(element: Pair<*, *>): String {
        return element.first as String
    }

    fun decode(databaseValue: Serializable): Any {
        // Kind 14 turns a comma-separated string of enum names into the matching constants, and
        // every other kind parses JSON with the Moshi adapter.
        return if (kind == 14) {
            val values = target as Array<Enum<*>>
            (databaseValue as String).split(",").mapNotNull { name ->
                values.find { it.name == name }
            }
        } else {
            val json = databaseValue as String
            // A blank string, or JSON that the adapter turns into null, yields an empty list
            // instead of null.
            if (!json.isBlank()) {
                val list = (target as JsonAdapter<List<LocationCoordinate2D>>).fromJson(json)
                if (list != null) {
                    return list
                }
            }
            emptyList<Any?>()
        }
    }

    /**
     * The iteration source for the grouping, which requires an Iterable of pairs as the target.
     */
    override fun sourceIterator(): Iterator<Pair<*, *>> {
        return (target as Iterable<Pair<*, *>>).iterator()
    }

    /**
     * Inverse of decode. Kind 14 joins constant names with commas, so [A, B] becomes "A,B", and
     * other kinds serialize the list to JSON.
     */
    fun encode(value: Any): Any? {
        return if (kind == 14) {
            (value as List<Enum<*>>).joinToString(",") { it.name }
        } else {
            (target as JsonAdapter<List<LocationCoordinate2D>>).toJson(value as List<LocationCoordinate2D>)
        }
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Writes value through an i8.e_2 context built from the four settings of the i8.d_2 target.
     * The result is everything that reached the StringWriter.
     */
    fun toJsonString(value: Any?): String {
        val writer = StringWriter()
        try {
            val builder = target as i8.d_2
            val context = i8.e_2(writer, builder.a, builder.b, builder.c, builder.d)
            context.h(value)
            context.j()
            // Flushing is needed so that buffered output reaches the StringWriter before it is
            // read.
            context.b.flush()
        } catch (e: IOException) {
        }
        // An IOException is swallowed, so the string may hold only the part written before the
        // failure.
        return writer.toString()
    }

    /**
     * Returns the trimmed text. Text that is null or only whitespace instead shows an error on the
     * layout, moves focus to the field and returns null.
     */
    fun requireText(editText: TextInputEditText, textInputLayout: TextInputLayout): String? {
        val text = editText.text?.toString()?.trim()
        if (text != null && text.length != 0) {
            return text
        }
        textInputLayout.error = (target as StringResources).getString(R.string.error_empty_mentor_name)
        editText.requestFocus()
        return null
    }

    /**
     * True for "1" or for "true" in any letter case. A missing key gives false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * A missing or empty value gives null without logging. A value that is not an int logs the
     * short key and also gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return try {
                value!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int"
                )
                null
            }
        }
        return null
    }

    /**
     * Requires a CollapsingToolbarLayout target. Insets are stored only while the layout fits
     * system windows.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val collapsingToolbarLayout = target as CollapsingToolbarLayout
        val newInsets: WindowInsetsCompat? = if (collapsingToolbarLayout.fitsSystemWindows) insets else null
        // Layout is requested only when the stored insets actually change, which avoids a layout
        // pass on every identical dispatch.
        if (!Objects.equals(collapsingToolbarLayout.d0, newInsets)) {
            collapsingToolbarLayout.d0 = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        // Consuming the system window insets keeps them from being applied again further down the
        // view tree.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Missing or empty values give null quietly, while malformed JSON is logged and also gives
     * null.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return try {
                JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default"
                )
                null
            }
        }
        return null
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Expects exactly three entries: a colour string that Color.parseColor accepts, then two ints.
     * Any other shape is logged and gives null.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            // A wrong length is thrown as JSONException only so that it reaches the same
            // log-and-skip path.
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // An unparseable colour throws IllegalArgumentException from parseColor and is handled
            // by the second catch. One specific parsed value is rejected through that same catch.
            val parseColor = Color.parseColor(array.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            // optInt gives 0 for an entry that is not a number, so ["#00FF00", "x", 200] yields
            // the parsed colour, 0 and 200.
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    /**
     * Reads the JSON array stored under key plus "_loc_args" and returns its entries as strings,
     * in order.
     */
    fun getLocalizationArgs(key: String): Array<String?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    /**
     * Reports every menu item as not handled, leaving the selection to other handlers.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * Resumes the coroutine whether or not the lookup failed. An error is logged and the coroutine
     * then resumes with the value, or with an empty list when the value is null.
     */
    override fun run(expected: Expected<TileRegionError, MutableList<TileRegion>>) {
        if (expected.isError) {
            val error = expected.error
            he.d_2.a.b("Failed to get all tile regions: " + error?.message)
        }
        val continuation = target as Continuation<List<TileRegion>>
        val regions = expected.value
        continuation.resumeWith(Result.success(regions ?: emptyList()))
    }

    /**
     * Goes through getString, so "gcm.n." keys also find their "gcm.notification." form.
     */
    fun getLocalizationKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    /**
     * Same parsing rules as getInteger, applied to the fixed event-time key and producing a Long.
     */
    fun getEventTime(): Long? {
        val value = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            return try {
                value!!.toLong()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long"
                )
                null
            }
        }
        return null
    }

    /**
     * Kind 6 prints "1" followed by the f() form of each B0_2 type in declaration order. Every
     * other kind uses the default Object string.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> {
                val builder = StringBuilder("1")
                for (type in B0_2.values()) {
                    var source = (target as EnumMap<B0_2, l6.h_2>).get(type)
                    // A type with no entry prints as UNSET, so the output covers every B0_2 value,
                    // not just the stored ones.
                    if (source == null) {
                        source = l6.h_2.UNSET
                    }
                    builder.append(source.f())
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Prefers the literal value. For key "gcm.n.title" it otherwise looks up the string resource
     * named by "gcm.n.title_loc_key" and formats it with the "gcm.n.title_loc_args" array.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val resourceKey = getLocalizationKey(key)
        if (TextUtils.isEmpty(resourceKey)) {
            return null
        }
        val identifier = resources.getIdentifier(resourceKey, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name, so the lookup gives up
        // and the caller uses its default.
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        // Without an args array the resource is returned unformatted.
        val args = getLocalizationArgs(key) ?: return resources.getString(identifier)
        return try {
            // A format string needing more arguments than supplied throws
            // MissingFormatArgumentException, which is logged and turned into null.
            resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args) +
                    " Default value will be used.",
                e
            )
            null
        }
    }

    /**
     * Requires the Bundle target. When key is absent and starts with "gcm.n.", the same key with
     * that prefix spelled "gcm.notification." is tried, so a missing "gcm.n.title" falls back to
     * "gcm.notification.title".
     */
    fun getString(key: String): String? {
        var resolvedKey = key
        val bundle = target as Bundle
        // Fall back to the long "gcm.notification." form of a "gcm.n." key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternateKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            // The alternate key is used only when it exists. Otherwise the lookup stays on the
            // original key and returns null.
            if (bundle.containsKey(alternateKey)) {
                resolvedKey = alternateKey
            }
        }
        return bundle.getString(resolvedKey)
    }

    /**
     * Needs at least two entries; a single-entry array is rejected and logged. optLong turns
     * non-numeric entries into 0, so [0, "x", 100] gives 0, 0, 100.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.")
            return null
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.")
            return null
        }
    }

    /**
     * Requires a v.H_2 target. When holder.a.a.p() is true the panel is reported as closed and
     * nothing else happens.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val holder = target as v.H_2
        val callback = holder.b
        if (holder.a.a.p()) {
            callback.onPanelClosed(108, menu)
            return
        }
        // The menu is reported as opened only after the callback agrees to prepare the panel.
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Returns a copy that keeps only the "from" key and keys starting with "google.c.a.". For
     * example, "from", "google.c.a.e" and "gcm.n.title" leave the first two.
     */
    fun paramsForAnalytics(): Bundle {
        val data = target as Bundle
        val bundle = Bundle(data)
        for (key in data.keySet()) {
            // Keys are read from the original bundle while removals go to the copy, so the set
            // being iterated never changes.
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    companion object {
        /**
         * Default target for a bare kind: an EnumMap for 6, an insertion-ordered set for 10, a
         * latch of one for 24 and a zero counter for 26. Every other kind gets an asynchronous
         * Handler on the main looper.
         */
        private fun createTarget(kind: Int): Any {
            return when (kind) {
                6 -> EnumMap<B0_2, l6.h_2>(B0_2::class.java)
                10 -> LinkedHashSet<Any?>()
                24 -> CountDownLatch(1)
                26 -> AtomicInteger(0)
                else -> {
                    // Asynchronous handler on the main looper
                    val mainLooper = Looper.getMainLooper()
                    // From API 28 the platform factory creates the asynchronous handler directly.
                    if (Build.VERSION.SDK_INT >= 28) {
                        Handler.createAsync(mainLooper)
                    } else {
                        // Below API 28 the three-argument constructor is reached by reflection,
                        // passing true for the async flag.
                        try {
                            Handler::class.java.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                java.lang.Boolean.TYPE
                            ).newInstance(mainLooper, null, true)
                        } catch (e: InvocationTargetException) {
                            // An exception thrown inside the constructor is rethrown unwrapped
                            // when it is a RuntimeException or an Error, and wrapped otherwise.
                            val cause = e.cause
                            if (cause is RuntimeException) {
                                throw cause
                            }
                            if (cause is Error) {
                                throw cause
                            }
                            throw RuntimeException(cause)
                        } catch (e: IllegalAccessException) {
                            // When the constructor cannot be reached at all, this falls back to a
                            // plain Handler, which is not asynchronous.
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                            Handler(mainLooper)
                        } catch (e: InstantiationException) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                            Handler(mainLooper)
                        } catch (e: NoSuchMethodException) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                            Handler(mainLooper)
                        }
                    }
                }
            }
        }

        /**
         * Used only in log messages. It drops the six-character "gcm.n." prefix, so
         * "gcm.n.event_time" logs as "event_time", and other keys pass through unchanged.
         */
        @JvmStatic
        fun stripGcmPrefix(s: String): String {
            return if (s.startsWith("gcm.n.")) {
                s.substring(6)
            } else {
                s
            }
        }

        /**
         * True when either "gcm.n.e" or "gcm.notification.e" holds exactly "1". Any other text,
         * including "true", gives false.
         */
        @JvmStatic
        fun isNotificationFlagSet(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }
}
