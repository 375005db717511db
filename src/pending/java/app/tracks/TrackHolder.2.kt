/*
 * Keeps one object in target and implements many unrelated interfaces over it. The constructor
 * decides what target is, and for the (context, kind) and (kind) constructors so does the kind
 * value; each interface method casts target to the type its role needs. A method called on a
 * holder built for another role fails with ClassCastException, so a caller must pair each method
 * with the matching constructor. The largest path, process, parses a GPX file into per-track
 * location lists, fills in missing accuracy, speed and course values, and merges tracks that
 * overlap or follow closely on the same day. It then passes each merged group to the
 * ActivityBuilder given at construction.
 */
package app.tracks

import accessibility.ViewCommand
import altitude.AltitudeCorrector
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import annotations.AnnotationSet
import billing.ProductQuery
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.mapbox.maps.IndoorFloor
import com.mapbox.maps.IndoorManager
import com.mapbox.maps.IndoorState
import coordinator.CoordinatorParams
import database.BoundQuery
import descriptors.ClassDeclaration
import descriptors.DeclarationOwner
import descriptors.FunctionCopyBuilder
import descriptors.FunctionDeclaration
import descriptors.MemberKind
import descriptors.MemberModality
import descriptors.MemberVisibility
import errors.ErrorFunction
import functions.Mapper
import geo.AltitudeOptions
import geo.TrackLocation
import gpx.TrackPoint
import geo.TrackPoints
import gpx.GpxPoint
import gpxfile.GpxDocument
import graph.NeighborProvider
import handlers.ChainedHandler
import holders.Slot
import importing.ActivityBuilder
import importing.ImportedActivity
import importing.TrackComparator
import importing.TrackFileImporter
import indoor.IndoorController
import indoor.IndoorSelectorView
import java.io.ByteArrayInputStream
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import loading.AssetFetcherFactory
import loading.AssetLoader
import loading.Loader
import loading.LoaderCache
import loading.LoaderFactory
import loading.LoaderRegistry
import locks.Lockable
import logging.AppLog
import mapping.ClassMapper
import names.DeclarationName
import options.TypeOptions
import org.w3c.dom.Element
import providers.ContextFactory
import ranges.TimeRanges
import results.ActivityOutcome
import results.ResultCallback
import sizing.FabSize
import sorting.KeyedComparator
import sqlite.ArgumentBinder
import sqlite.QuerySource
import storage.ContextStorage
import streams.UrlLoader
import support.ByteReader
import support.EndOfStreamException
import tasks.ResultListener
import tasks.TaskResult
import timeutil.TimeBounds
import tuples.KeyValue
import types.TypeReference
import typing.TypeContext
import typing.TypeSource
import variance.VarianceMode
import androidx.core.view.OnApplyWindowInsetsListener
import viewcompat.ViewSupport
import viewcompat.WindowInsetsWrapper

// The rest of TrackHolder (issue8b, session 7), verbatim: the merged roles no file in the build
// constructs or calls (interfaces ChildBoundsCallback, ViewCommand, TrackFileImporter,
// NeighborProvider, QuerySource, OnIndoorUpdatedCallback, InsetsListener, Grouping,
// FunctionCopyBuilder, FabSize, ContextFactory, ResultListener, LoaderFactory, AssetFetcherFactory,
// Lockable, Mapper, ResultCallback, ByteReader; the (kind, reload), (quality, bundle), (kind),
// (AltitudeCorrector, AltitudeOptions) and (ActivityBuilder) constructors; the ContextStorage
// branch of the (context, kind) constructor). Their names (descriptors.*, indoor.*, loading.*,
// gpx*, sqlite.*, ...) have no file. Move a role back with its caller.
private class TrackHolderParked  : ChildBoundsCallback, ViewCommand, TrackFileImporter, NeighborProvider, QuerySource,
    IndoorManager.OnIndoorUpdatedCallback, OnApplyWindowInsetsListener, Grouping<Any?, String?>, FunctionCopyBuilder,
    FabSize, ContextFactory, ResultListener, LoaderFactory, AssetFetcherFactory, Lockable, Mapper,
    ResultCallback, ByteReader {
    /**
     * Set once by every constructor; the (context, kind) constructor, the (kind) constructor and
     * createLoader branch on it, and the other constructors fix it at 3, 11 or 6.
     */
    val kind: Int
    /**
     * The single object every role works on; apart from the constructors, only setProductList
     * reassigns it.
     */
    var target: Any? = null

    /**
     * Leaves target null, so any method that casts and uses target fails on this holder.
     */
    constructor(kind: Int, reload: Boolean) {
        this.kind = kind
        target = null
    }

    /**
     * Kind 28 holds the private preferences store opened through the application context; any
     * other kind wraps the given context in a ContextStorage instead of being rejected.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> target = context.applicationContext.getSharedPreferences("com.melvinia.beacon.devicePrefs", Context.MODE_PRIVATE)
            else -> target = ContextStorage(context, 1)
        }
    }

    /**
     * Fixes kind at 3 and wraps the given handler in a new ChainedHandler created with 19.
     */
    constructor(quality: String, bundle: ChainedHandler) {
        kind = 3
        target = ChainedHandler(19, bundle)
    }

    /**
     * Kind 20 leaves target null, 22 holds a LoaderCache(1, 500L), and 23 nests a TrackHolder
     * created from 22, which is the type createLoader's UrlLoader branch casts target to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> target = null
            22 -> target = LoaderCache(1, 500L)
            23 -> target = TrackHolder(22)
            else -> {
                // Any other kind holds a US-locale formatter that prints month-day and time down
                // to milliseconds, for example 03-14 09:05:07:042.
                val format: DateFormat = SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US)
                target = format
                // Passing null makes the JVM drop its cached default zone, so the next getDefault
                // reads the system zone again; this changes the default for the whole process, not
                // just this formatter.
                TimeZone.setDefault(null)
                format.setTimeZone(TimeZone.getDefault())
            }
        }
    }

    /**
     * Fixes kind at 11 and keeps the corrector as target.
     */
    constructor(registry: AltitudeCorrector, event: AltitudeOptions) {
        kind = 11
        target = registry
    }

    /**
     * Fixes kind at 6; process later casts target to this builder to find a zone and build
     * activities.
     */
    constructor(builder: ActivityBuilder) {
        kind = 6
        target = builder
    }

    /**
     * The element must be a KeyValue whose key is a String or null; anything else throws
     * ClassCastException.
     */
    override fun keyOf(element: Any?): String? {
        return (element as KeyValue).key as String?
    }

    /**
     * Target must be an Iterable; each call starts a fresh iterator over it.
     */
    override fun sourceIterator(): Iterator<Any?> {
        return (target as Iterable<Any?>).iterator()
    }

    /**
     * New layout params are wrap-content in both dimensions.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns the button's v0 field rather than the view's own start padding; getFabExtendedWidth
     * adds this same value.
     */
    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).v0
    }

    /**
     * Returns the button's w0 field, which getFabExtendedWidth also adds.
     */
    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).w0
    }

    override fun getPaddingLeft(): Int {
        return (target as androidx.recyclerview.widget.a_2).paddingLeft
    }

    /**
     * Subtracts the right padding from the target's G value.
     */
    override fun getChildPaddingRight(): Int {
        return (target as androidx.recyclerview.widget.a_2).paddingRight.let { pad -> (target as androidx.recyclerview.widget.a_2).G - pad }
    }

    override fun getChildAt(position: Int): View {
        return (target as androidx.recyclerview.widget.a_2).G(position)
    }

    /**
     * Combines the class's static M result for the child with the child's left margin.
     */
    override fun getChildEndMargin(child: View): Int {
        val params = child.layoutParams as RecyclerLayoutParams
        return androidx.recyclerview.widget.a_2.M(child) - params.leftMargin
    }

    /**
     * Adds the child's right margin to the class's static P result for the child.
     */
    override fun getChildStartMargin(child: View): Int {
        val params = child.layoutParams as RecyclerLayoutParams
        return params.rightMargin + androidx.recyclerview.widget.a_2.P(child)
    }

    /**
     * Swaps the view's own start and end padding for v0 and w0; for example width 200, padding 16
     * and 16, v0 20 and w0 24 give 200 - 32 + 44 = 212.
     */
    override fun getFabExtendedWidth(): Int {
        val fab = target as ExtendedFloatingActionButton
        val v0 = fab.v0
        return fab.measuredWidth -
            fab.paddingStart -
            fab.paddingEnd +
            v0 +
            fab.w0
    }

    override fun getFabHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Returns the query's SQL text.
     */
    override fun getSourceName(): String {
        return (target as BoundQuery).sql
    }

    /**
     * Each type code selects the binder call: 1 long, 2 double, 3 string, 4 blob, 5 null, and any
     * other code leaves the slot unbound. The loop starts at 1 and stops before size, so the
     * arrays are indexed by the 1-based parameter position and entry 0 is never read. Codes 3 and
     * 4 throw NullPointerException if their entry is null.
     */
    override fun bindTo(binder: ArgumentBinder) {
        val query = target as BoundQuery
        val length = query.bindingTypes.size
        for (i in 1 until length) {
            when (query.bindingTypes[i]) {
                1 -> binder.bindLong(i, query.longBindings[i])
                2 -> binder.bindDouble(query.doubleBindings[i], i)
                3 -> binder.bindString(i, query.stringBindings[i]!!)
                4 -> binder.bindBlob(i, query.blobBindings[i]!!)
                5 -> binder.bindNull(i)
            }
        }
    }

    /**
     * Rejects an empty list first.
     */
    fun setProductList(list: ArrayList<ProductQuery>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in list) {
            // play_pass_subs is left out of the type set, so it may sit beside one other type:
            // [subs, play_pass_subs] passes, while [subs, inapp] throws.
            if ("play_pass_subs" != product.productType) {
                productTypes.add(product.productType)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Only a list that passes both checks replaces target.
        target = com.google.android.gms.internal.play_billing.s_2.m(list)
    }

    /**
     * Takes the registry from the fragment's O when it is non-null, otherwise from b1(); the input
     * is not read.
     */
    override fun apply(input: Any?): Any? {
        val fragment = target as androidx.fragment.app.B_2
        val host = fragment.O
        if (host != null) {
            return host.x.activityResultRegistry
        }
        return fragment.b1().activityResultRegistry
    }

    /**
     * Pops the newest launch record from the manager's G queue, so each result consumes one record
     * even when the fragment is gone.
     */
    override fun deliverActivityResult(input: Any?) {
        val result = input as ActivityOutcome
        val manager = target as androidx.fragment.app.a0_2
        val record = manager.G.pollLast() as androidx.fragment.app.U_2?
        if (record == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }
        val who = record.t
        val requestCode = record.u
        // The record's t is looked up through c.A; its u becomes the request code passed to J0
        // along with the result's code and data.
        val fragment = manager.c.A(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }
        fragment.J0(requestCode, result.resultCode, result.data)
    }

    /**
     * Each delivered result counts the latch down once; a thread waiting on it resumes when the
     * count reaches zero.
     */
    override fun onResultReady(result: TaskResult) {
        (target as CountDownLatch).countDown()
    }

    /**
     * The lock is reentrant, and every lock call needs a matching unlock from the same thread.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    /**
     * ReentrantLock throws IllegalMonitorStateException if the calling thread does not hold the
     * lock.
     */
    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    /**
     * Opens the asset path with mode 1 through the given asset manager; target is not involved.
     */
    override fun open(assets: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j_2(assets, path, 1)
    }

    /**
     * Leaves the view untouched and returns false when the behavior's w check rejects the child.
     */
    override fun dismissView(child: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (!behavior.w(child)) {
            return false
        }
        var isRtl = false
        // Layout direction 1 is right-to-left in the platform's View constants.
        if (child.layoutDirection == 1) {
            isRtl = true
        }
        val swipeDirection = behavior.e
        // Swipe direction 0 moves the view one width right in left-to-right and left in
        // right-to-left layouts, direction 1 does the opposite, and any other value moves it
        // right. For example, a 300-pixel view with direction 0 in a right-to-left layout moves by
        // -300.
        val offset = when (swipeDirection) {
            0 -> {
                if (isRtl) -child.width else child.width
            }
            1 -> {
                if (isRtl) child.width else -child.width
            }
            else -> child.width
        }
        val registry = ViewSupport.registry
        child.offsetLeftAndRight(offset)
        child.setAlpha(0f)
        // After the view is moved and hidden, the behavior's listener b is told, if one is set.
        behavior.b?.onViewDismissed(child)
        return true
    }

    /**
     * The slot's primary and secondary become the source and options of a new TypeContext.
     */
    override fun createTypeContext(): Any {
        val jpa = target as Slot
        return TypeContext(jpa.primary as TypeSource, jpa.secondary as TypeOptions)
    }

    /**
     * Every with method returns this unchanged, so a chain of them only ends at build.
     */
    override fun withName(name: DeclarationName): FunctionCopyBuilder {
        return this
    }

    override fun withEmptyState(): FunctionCopyBuilder {
        return this
    }

    override fun withAnnotationsFrom(other: MemberModality): FunctionCopyBuilder {
        return this
    }

    override fun withAdditionalAnnotations(extra: AnnotationSet): FunctionCopyBuilder {
        return this
    }

    override fun withKind(name: MemberKind): FunctionCopyBuilder {
        return this
    }

    override fun withDeclaration(): FunctionCopyBuilder {
        return this
    }

    override fun withVariance(variance: VarianceMode): FunctionCopyBuilder {
        return this
    }

    override fun withType(type: TypeReference): FunctionCopyBuilder {
        return this
    }

    override fun withTypeArguments(): FunctionCopyBuilder {
        return this
    }

    override fun withValueParameters(parameters: List<*>): FunctionCopyBuilder {
        return this
    }

    override fun withParameters(parameters: List<*>): FunctionCopyBuilder {
        return this
    }

    override fun withVisibility(visibility: MemberVisibility): FunctionCopyBuilder {
        return this
    }

    override fun withNoArguments(): FunctionCopyBuilder {
        return this
    }

    /**
     * Ignores everything set in the chain and returns target, which must be an ErrorFunction.
     */
    override fun build(): FunctionDeclaration {
        return target as ErrorFunction
    }

    override fun withDefaults(): FunctionCopyBuilder {
        return this
    }

    override fun withNullability(): FunctionCopyBuilder {
        return this
    }

    override fun withOwner(owner: DeclarationOwner): FunctionCopyBuilder {
        return this
    }

    /**
     * Loops because one read may return fewer bytes than asked, and stops early at end of stream.
     * It throws only when the stream ended before any byte arrived; otherwise it returns the short
     * count, so 10 asked from 4 remaining gives 4, and the next call throws. A length of 0 skips
     * the loop and returns 0.
     */
    @Throws(EndOfStreamException::class)
    override fun readFully(length: Int, buffer: ByteArray): Int {
        val stream = target as java.io.InputStream
        var total = 0
        var read = 0
        while (total < length) {
            read = stream.read(buffer, total, length - total)
            if (read == -1) break
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * A negative count skips nothing. When skip makes no progress, one byte is read to tell end of
     * stream from a stall; the result is what was actually skipped, so 100 asked on a 30-byte
     * stream gives 30.
     */
    override fun skip(count: Long): Long {
        val stream = target as java.io.InputStream
        if (count < 0L) return 0L
        var remaining = count
        while (remaining > 0L) {
            val skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                if (stream.read() == -1) break
                remaining -= 1L
            } else {
                remaining -= skipped
            }
        }
        return count - remaining
    }

    @Throws(EndOfStreamException::class)
    override fun readUnsignedByte(): Short {
        // read yields 0 to 255 or -1 at end of stream, so the value fits a Short unchanged.
        val value = (target as java.io.InputStream).read()
        if (value == -1) {
            throw EndOfStreamException()
        }
        return value.toShort()
    }

    @Throws(EndOfStreamException::class)
    override fun readShort(): Int {
        // Big-endian: the left operand is evaluated first, so the first byte is the high one;
        // bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    /**
     * Kind 21 loads assets from an AssetManager target with this holder as the fetcher factory;
     * every other kind expects a TrackHolder target.
     */
    override fun createLoader(args: LoaderRegistry): Loader {
        return when (kind) {
            21 -> AssetLoader(0, target as AssetManager, this)
            else -> UrlLoader(target as TrackHolder)
        }
    }

    /**
     * For each supertype, the classifier's original is mapped through the ClassMapper when it is a
     * ClassDeclaration; a null mapping falls back to the descriptor itself, and classifiers that
     * are not class declarations are dropped.
     */
    override fun collectSupertypes(input: Any?): Iterable<*> {
        val provider = target as ClassMapper
        val typeCtx = (input as ClassDeclaration).typeConstructor()
        return typeCtx.getSupertypes().map { projection ->
            val descriptor = projection.typeConstructor().classifier()?.original() as? ClassDeclaration
            descriptor?.let { provider.mapClass(it) } ?: descriptor
        }.filterNotNull()
    }

    /**
     * Acts only when the insets differ from the layout's stored G. It stores them, sets H from a
     * positive top inset, and lets the layout draw only when there is a top inset or a background.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val insetConsumed = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.G, insets)) {
            layout.G = insets
            val hasTopInset = insets.systemWindowInsetTop()
            layout.H = hasTopInset > 0
            layout.setWillNotDraw(!(hasTopInset > 0 || layout.getBackground() != null))
            if (!insetConsumed.isConsumed()) {
                val childCount = layout.getChildCount()
                var i = 0
                while (i < childCount) {
                    val child = layout.getChildAt(i)
                    val cloned = ViewSupport.registry
                    if (child.getFitsSystemWindows() &&
                        (child.layoutParams as CoordinatorParams).behavior != null &&
                        insetConsumed.isConsumed()
                    ) {
                        break
                    }
                    i++
                }
            }
            // Layout is requested only when the insets changed; the insets are returned as
            // received either way.
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Each merged group of tracks becomes at most one activity; a file with no usable points
     * yields an empty list.
     */
    override suspend fun process(
        path: Context,
        file: File,
        cacheDir: File,
    ): List<ImportedActivity> {
        // The whole file is read into memory before parsing.
        val bsCtx = file.readBytes()
        // Turns off DOCTYPE declarations and external entities and turns on secure processing;
        // each feature is tried on its own so a parser that lacks one still gets the rest.
        val dbf = DocumentBuilderFactory.newInstance()
        dbf.setNamespaceAware(false)
        dbf.setExpandEntityReferences(false)
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (_: ParserConfigurationException) {
        }
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
        } catch (_: ParserConfigurationException) {
        }
        try {
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (_: ParserConfigurationException) {
        }
        try {
            dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
        } catch (_: ParserConfigurationException) {
        }
        // Parse errors are not caught here and reach the caller.
        val documentElement: Element = dbf.newDocumentBuilder().parse(ByteArrayInputStream(bsCtx)).documentElement
        val accumulator = GpxDocument(documentElement)
        val trkSegments = accumulator.tracks
        val trackLocations = ArrayList<List<TrackLocation>>()
        // All segments of a track are flattened into one point list, and a track with no points is
        // skipped.
        for (segment in trkSegments) {
            val points = ArrayList<GpxPoint>()
            for (pt in segment.segments) {
                points += pt.points
            }
            if (points.isEmpty()) {
                continue
            }
            var last: TrackLocation? = null
            val trackPoints = ArrayList<TrackLocation>()
            for (pt in points) {
                val dependencies = pt.altitude
                val lonLat = pt.coordinate
                val altitude = pt.course
                val latitude = pt.speed
                val speed = pt.verticalDop
                val hAcc = pt.horizontalDop
                val vAcc = pt.verticalAccuracy
                val locationTime = pt.time
                // A location is made only when both the point's altitude and time are present;
                // otherwise the point is logged and dropped.
                val location = if (dependencies != null && locationTime != null) {
                    val explicitHorizontal = pt.horizontalAccuracy
                    // Horizontal value: the explicit horizontal accuracy, else the horizontal dop,
                    // else 1.0.
                    val s = when {
                        explicitHorizontal != null -> explicitHorizontal
                        hAcc != null -> hAcc
                        else -> 1.0
                    }
                    // Vertical value: the explicit vertical accuracy, else the vertical dop, else
                    // 1.0.
                    val sHorizontal = when {
                        vAcc != null -> vAcc
                        speed != null -> speed
                        else -> 1.0
                    }
                    val weakFix = pt.weakFix

                    // True for a weak fix that lacks speed or course and has neither dop value.
                    val paddedStart = weakFix && (latitude == null || altitude == null) &&
                        hAcc == null && speed == null
                    // Without an explicit accuracy, the dilution value is scaled up to an estimate
                    val vV = if (explicitHorizontal == null) {
                        // Factors by band: under 5 times 2, up to 10 times 3.5, up to 20 times 5,
                        // above that times 10; a dop of 8 gives 28.
                        if (s < 5.0) {
                            s * 2.0
                        } else if (s <= 10.0) {
                            s * 3.5
                        } else if (s <= 20.0) {
                            s * 5.0
                        } else
                            s * 10.0
                    } else {
                        s
                    }
                    val sH = if (vAcc == null) {
                        // Same bands but 3 in place of 3.5, so a dop of 8 gives 24; an explicit
                        // vertical accuracy is used unscaled.
                        if (sHorizontal < 5.0) {
                            sHorizontal * 2.0
                        } else if (sHorizontal <= 10.0) {
                            sHorizontal * 3.0
                        } else if (sHorizontal <= 20.0) {
                            sHorizontal * 5.0
                        } else
                            sHorizontal * 10.0
                    } else {
                        sHorizontal
                    }
                    // Such a weak fix would otherwise scale the 1.0 fallback to 2.0; it gets fixed
                    // uncertainties of 20 and 10 instead.
                    val uncertainties = if (paddedStart && explicitHorizontal == null && vAcc == null) {
                        20.0 to 10.0
                    } else {
                        vV to sH
                    }

                    // -1.0 marks a missing speed or course; alt comes from the point's speed and
                    // corrAlt from its course.
                    var alt = latitude ?: -1.0
                    var corrAlt = altitude ?: -1.0
                    // Missing values are derived from the previous location
                    if (last != null) {
                        // The first location of a track has no predecessor and keeps -1.0. A
                        // recorded value of exactly -1.0 is also treated as missing.
                        if (alt == -1.0 || corrAlt == -1.0) {
                            val estimated = TrackPoints.create(
                                lonLat,
                                dependencies,
                                uncertainties.first,
                                uncertainties.second,
                                0.0,
                                0.0,
                                0.0,
                                locationTime,
                            )
                            if (corrAlt == -1.0) {
                                corrAlt = estimated.courseFrom(last)
                            }
                            if (alt == -1.0) {
                                alt = estimated.speedFrom(last)
                            }
                        }
                    }
                    // The final location carries course in the fifth argument and speed in the
                    // seventh.
                    TrackPoints.create(
                        lonLat,
                        dependencies,
                        uncertainties.first,
                        uncertainties.second,
                        corrAlt,
                        0.0,
                        alt,
                        locationTime,
                    )
                } else {
                    null
                }
                if (location != null) {
                    trackPoints += location
                    // Only created locations become last, so a dropped point never serves as the
                    // base for the next estimate.
                    last = location
                } else {
                    AppLog.shared.warn("Failed to create location from $pt")
                }
            }
            // Empty tracks are skipped by continue; the others are sorted with TrackComparator(2).
            trackLocations += trackPoints.takeIf { it.isNotEmpty() }
                ?.sortedWith(TrackComparator(2))
                ?: continue
        }
        if (trackLocations.isEmpty()) {
            AppLog.shared.info("No usable trk nodes in ${file.name}")
            return emptyList()
        }
        val bsBuilder = target as ActivityBuilder
        val segmentsWithLocations = trackLocations
        val timelineZone: ZoneOffset? = accumulator.timeZoneOffset
        val firstTimedLocation = segmentsWithLocations.first()
        // A zero offset counts as no offset, so the builder picks the zone from the first track;
        // +02:00 gives a fixed +02:00 zone.
        val zoneId: ZoneId = if (timelineZone != null && timelineZone.totalSeconds != 0) {
            ZoneId.ofOffset("", timelineZone)
        } else {
            bsBuilder.findZoneId(firstTimedLocation)
        }
        val filteredTracks = segmentsWithLocations.filter { it.isNotEmpty() }
        // Locations in each track are sorted with comparator 1, then tracks are ordered with
        // comparator 0 so merging sees them in sequence.
        val orderedTracks = filteredTracks.map { segmentLocations ->
            segmentLocations.sortedWith(TrackComparator(1))
        }.sortedWith(TrackComparator(0))
        var previousSegmentEnd: Instant? = null
        var retainedSegmentStart: LocalDate? = null
        var retainedTrack: List<TrackLocation> = emptyList()
        val mergedTracks = ArrayList<List<TrackLocation>>()
        for (segmentLocations in orderedTracks) {
            val start = (segmentLocations.first() as TrackPoint).timestamp()
            // retainedSegmentStart is the date of the group's first track. If the group ended at
            // 10:00, a track starting 11:30 that day is 5400 s later and merges, while one at
            // 12:30 is 9000 s later and starts a new group.
            val segmentStart = start.atZone(zoneId).toLocalDate()
            // A track that starts before the previous one ended, or within two hours of it on the same day, is merged into it
            if (previousSegmentEnd != null && (start <= previousSegmentEnd ||
                    retainedSegmentStart == segmentStart &&
                    start.epochSecond - previousSegmentEnd.epochSecond <= 7200L)
            ) {
                val retainedFirst = retainedTrack.firstOrNull()
                if (retainedFirst != null) {
                    // The overlap window runs from the later start to the earlier end; A
                    // 10:00–11:00 and B 10:30–12:00 give 10:30–11:00.
                    val overlapStart = TimeBounds.later(
                        (retainedFirst as TrackPoint).timestamp(),
                        (segmentLocations.first() as TrackPoint).timestamp(),
                    ) as Instant
                    val overlapEnd = TimeBounds.earlier(
                        (retainedTrack.last() as TrackPoint).timestamp(),
                        (segmentLocations.last() as TrackPoint).timestamp(),
                    ) as Instant
                    // A window that starts after it ends means no overlap, so the lists are
                    // concatenated.
                    if (overlapStart > overlapEnd) {
                        retainedTrack = retainedTrack + segmentLocations
                    } else {
                        // The track with more points in the overlapping span keeps them
                        val candidateOverlapScore = segmentLocations.count {
                            TimeRanges.isWithin(it, overlapStart, overlapEnd)
                        }
                        val existingOverlapScore = retainedTrack.count {
                            TimeRanges.isWithin(it, overlapStart, overlapEnd)
                        }
                        // On a tie the existing track keeps its points; with 30 existing and 45
                        // candidate points in the window, the candidate's are kept.
                        val mergedSegment = if (candidateOverlapScore > existingOverlapScore) {
                            retainedTrack.filterNot {
                                TimeRanges.isWithin(it, overlapStart, overlapEnd)
                            } + segmentLocations
                        } else {
                            retainedTrack + segmentLocations.filterNot {
                                TimeRanges.isWithin(it, overlapStart, overlapEnd)
                            }
                        }
                        // The merged list is re-sorted with KeyedComparator(29).
                        retainedTrack = mergedSegment.sortedWith(KeyedComparator(29))
                    }
                } else {
                    retainedTrack = segmentLocations
                }
                // The group's end only moves forward, so a track lying inside the group does not
                // pull it back.
                previousSegmentEnd = TimeBounds.later(
                    previousSegmentEnd,
                    (segmentLocations.last() as TrackPoint).timestamp(),
                ) as Instant
            } else {
                // A track that cannot merge closes the current group and starts a new one with its
                // own end and date.
                if (retainedTrack.isNotEmpty()) {
                    mergedTracks.add(retainedTrack)
                }
                previousSegmentEnd = (segmentLocations.last() as TrackPoint).timestamp()
                retainedTrack = segmentLocations
                retainedSegmentStart = segmentStart
            }
        }
        // The last open group is added after the loop.
        if (!retainedTrack.isEmpty()) {
            mergedTracks.add(retainedTrack)
        }
        val result = ArrayList<ImportedActivity>()
        // Each group is built separately; a throw skips only that group, and a null result is
        // dropped.
        for (segment in mergedTracks) {
            try {
                val result2 = bsBuilder.buildActivity(
                    segment,
                    zoneId,
                    cacheDir,
                    "GpxRaw",
                    file.name,
                )
                if (result2 != null) {
                    result.add(result2)
                }
            } catch (throwable: Throwable) {
                AppLog.shared.error(throwable, "Skipped a track group in ${file.name}")
            }
        }
        return result
    }

    /**
     * Does nothing while indoor settings are disabled. Otherwise it stores the floors and selected
     * floor on the controller before updating the selector view and refreshing.
     */
    override fun onIndoorUpdated(indoorState: IndoorState) {
        val controller = target as IndoorController
        if (!controller.settings.enabled) return
        val currentFloors: List<IndoorFloor> = indoorState.floors
        val currentFloorId = indoorState.selectedFloorId
        controller.floors = currentFloors
        controller.selectedFloorId = currentFloorId
        val indoorView = controller.indoorSelectorView as IndoorSelectorView
        indoorView.update(currentFloorId, currentFloors)
        controller.refresh()
    }
}
