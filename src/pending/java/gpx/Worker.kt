package gpx

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import bundle.ProviderBundle

import calls.ClientCall

import chips.CheckedStateListener

import combine.CombinerHolder

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import completion.CompletionSource

import content.ContextStore

import core.Dispatcher

import credential.CredentialRequest

import crypto.EngineFactory
import crypto.EngineSource

import deps.Dependency

import disposal.Subscription

import driver.SqliteStore

import events.EventSource

import feature.FeatureComponent
import feature.FeatureModule

import functions.Mapper

import importer.ActivityBuilder
import importer.ActivityImporter
import importer.ImportedActivity

import inject.Factory

import location.LocationFactory
import app.altitude.LocationSample
import location.TrackLocation

import logging.Logger

import mapping.ArrayMapper

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuTask
import menu.PopupMenuInfo
import menu.SubMenuModel

import observer.CompletionObserver

import observers.EventListener

import pager.PageListener

import remote.RemoteClient
import remote.RemoteServiceProxy

import restore.RestoreCallback
import restore.RestoreClient
import restore.RestoreServiceProxy

import selection.SelectionConfig

import service.ServiceRequest

import source.SourceNode

import sqlite.OpenHelper

import state.StateRepository

import storage.Store
import storage.StoreFactory

import tasks.ResultSource

import text.FontCallback
import text.TextLabelHelper

import textview.TextViewHelper

import app.gpx.GpxDocument
import trackfile.GpxPoint

import billing.ProductRequest

import widget.ActionMenuHelper
import widget.MenuHoverListener
import widget.WidgetCallback
import widget.WidgetListener

import java.io.ByteArrayInputStream
import java.io.File
import java.security.NoSuchAlgorithmException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.NoSuchPaddingException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.json.JSONException

class Worker(
    val kind: Int,
): MenuHoverListener,
    MenuCallback,
    WidgetCallback,
    WidgetListener,
    ActivityImporter, ClientCall, Mapper, EngineSource, CheckedStateListener,
    Factory, ArrayMapper, FontCallback, PageListener, StoreFactory, CompletionObserver
{
    var delegate: Any? = null

    constructor(delegate: Any?, kind: Int) : this(kind) {
        this.delegate = delegate
    }

    constructor(context: Context, kind: Int) : this(kind) {
        // Kind 25 wraps a ContextStore. Every other kind uses the shared SignInStore and reads the
        // options stored for the default account.
        when (kind) {
            25 -> {
                delegate = ContextStore(context, 2, false)
            }
            else -> {
                val d = SignInStore.getInstance(context)
                delegate = d
                d.prepare()
                val key = "defaultGoogleSignInAccount"
                val defaultOptionsString = d.getString(key)
                // The options key depends on the stored account value, so it is looked up only
                // when that value is non-empty.
                if (!TextUtils.isEmpty(defaultOptionsString)) {
                    val d1 = d.getString(SignInStore.keyFor("googleSignInOptions", defaultOptionsString!!))
                    if (d1 != null) {
                        try {
                            // Parsed only to validate the stored options; the result is discarded.
                            GoogleSignInOptions.l(d1)
                        } catch (e: JSONException) {
                        }
                    }
                }
            }
        }
    }

    constructor(events: EventSource, repository: StateRepository) : this(23) {
        delegate = repository
        // This worker listens for events on the source, and its delegate is the repository.
        events.addListener(EventListener(this, 1))
    }

    constructor(openHelper: OpenHelper): this(28) {
        this.delegate = openHelper
    }

    constructor(activityBuilder: ActivityBuilder) : this(8) {
        this.delegate = activityBuilder
    }

    constructor(name: String, source: SourceNode) : this(21) {
        // The name argument is not stored. Only a SourceNode built from the given source with 4 is
        // kept.
        delegate = SourceNode(source, 4)
    }

    constructor(items: HashSet<*>, config: SelectionConfig) : this(10) {
        delegate = items
    }

    constructor(flag: Boolean) : this(7) {
        delegate = AtomicBoolean(flag)
    }

    constructor(source: CompletionSource, observer: CompletionObserver) : this(29) {
        delegate = observer
    }

    constructor(
        view: TextView,
    ) : this(16) {
        delegate = TextViewHelper(view)
    }

    override fun apply(any: Any): Any {
        val array = any as Array<*>
        if (array.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + array.size)
        }
        val holder = delegate as CombinerHolder
        @Suppress("UNCHECKED_CAST")
        val combiner = holder.combiner as (Any?, Any?, Any?) -> Any?
        return combiner(array[0], array[1], array[2]) as Triple<*, *, *>
    }

    override fun create(): Any {
        val bundle = delegate as ProviderBundle
        return FeatureComponent(
            bundle.first as Dependency,
            bundle.second as Dependency,
            bundle.third as Dependency,
            bundle.fourth as Dependency,
            bundle.fifth as FeatureModule,
            bundle.sixth as FeatureModule,
            bundle.seventh as Dispatcher,
        )
    }

    override fun getPaddingEnd(): Int {
        return (delegate as ExtendedFloatingActionButton).z0
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).y0
    }

    override fun getHeight(): Int {
        return (delegate as ExtendedFloatingActionButton).measuredHeight
    }

    // Measured width minus the current padding plus the values from y0 and z0, i.e. the width as
    // if padded by y0 and z0 instead.
    override fun getWidth(): Int {
        val delegate = delegate as ExtendedFloatingActionButton
        return delegate.measuredWidth - delegate.paddingStart -
                delegate.paddingEnd + delegate.y0 + delegate.z0
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both dimensions.
        return ViewGroup.LayoutParams(-2, -2)
    }

    override fun onFontRetrieved(typeface: Typeface?) {
        val textPaint = this.delegate as TextLabelHelper
        val needsUpdate = textPaint.applyTypeface(typeface)
        if (needsUpdate) {
            textPaint.refresh(false)
        }
    }

    override suspend fun importFile(context: Context, file: File, destination: File): List<ImportedActivity> {
        val bytes = file.readBytes()
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = false
        factory.isExpandEntityReferences = false
        // Each parser hardening feature is set separately, because a parser that rejects one
        // feature throws and the rest must still be applied.
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
        } catch (e: ParserConfigurationException) {
        }
        val documentElement = factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
        val document = GpxDocument(documentElement)
        val tracks = ArrayList<List<TrackLocation>>()
        for (track in document.tracks) {
            val points = ArrayList<GpxPoint>()
            for (segment in track.segments) {
                points.addAll(segment.points)
            }
            val locations: List<TrackLocation>? = if (points.isNotEmpty()) {
                var converted: ArrayList<TrackLocation>? = ArrayList()
                for (point in points) {
                    val previous: LocationSample? = converted!!.lastOrNull()
                    val elevation = point.elevation
                    val coordinate = point.coordinate
                    val speed = point.speed
                    val course = point.course
                    val verticalDilution = point.verticalDilution
                    val horizontalDilution = point.horizontalDilution
                    val verticalAccuracy = point.verticalAccuracy
                    // Points without both elevation and time are dropped and logged, not given
                    // defaults.
                    val location: TrackLocation? = if (elevation != null) {
                        val time = point.time
                        if (time != null) {
                            val horizontalAccuracy = point.horizontalAccuracy
                            val hasHorizontalAccuracy = horizontalAccuracy != null
                            val hasVerticalAccuracy = verticalAccuracy != null
                            var horizontal = horizontalAccuracy ?: horizontalDilution ?: 1.0
                            var vertical = verticalAccuracy ?: verticalDilution ?: 1.0
                            // This is true only when the point is estimated, lacks a course or a
                            // speed, and has no dilution values at all.
                            val lacksQuality = point.isEstimated && (course == null || speed == null) &&
                                    horizontalDilution == null && verticalDilution == null
                            // Dilution values are scaled into an approximate accuracy in meters.
                            if (!hasHorizontalAccuracy) {
                                // For example, a dilution of 4.0 becomes 8.0, 8.0 becomes 28.0,
                                // 15.0 becomes 75.0 and 30.0 becomes 300.0. A point with neither
                                // accuracy nor dilution starts at 1.0 and ends at 2.0.
                                horizontal *= if (horizontal < 5.0) 2.0
                                else if (horizontal <= 10.0) 3.5
                                else if (horizontal <= 20.0) 5.0
                                else 10.0
                            }
                            if (!hasVerticalAccuracy) {
                                vertical *= if (vertical < 5.0) 2.0
                                else if (vertical <= 10.0) 3.0
                                else if (vertical <= 20.0) 5.0
                                else 10.0
                            }
                            // The fixed 20 m horizontal and 10 m vertical values replace the
                            // scaled defaults only when neither accuracy was given.
                            if (lacksQuality && !hasHorizontalAccuracy && !hasVerticalAccuracy) {
                                horizontal = 20.0
                                vertical = 10.0
                            }
                            // -1.0 marks a missing course or speed, so a stored value of exactly
                            // -1.0 is also treated as missing.
                            var courseValue = course ?: -1.0
                            var speedValue = speed ?: -1.0
                            // Missing values are derived from the previous location.
                            if (previous != null && (courseValue == -1.0 || speedValue == -1.0)) {
                                // This temporary location exists only to compute speed and course
                                // against the previous point. Its own speed and course are zero.
                                val estimate = LocationFactory.create(coordinate, elevation, horizontal, vertical, 0.0, 0.0, 0.0, time)
                                if (speedValue == -1.0) {
                                    speedValue = estimate.speedFrom(previous)
                                }
                                if (courseValue == -1.0) {
                                    courseValue = estimate.courseFrom(previous)
                                }
                            }
                            LocationFactory.create(coordinate, elevation, horizontal, vertical, speedValue, 0.0, courseValue, time)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (location != null) {
                        converted.add(location)
                    } else {
                        Logger.warn("Failed to create location from $point")
                    }
                }
                // A track whose points were all dropped yields null and is left out of the result,
                // just like a track with no points.
                if (converted!!.isEmpty()) {
                    converted = null
                }
                converted?.sortedBy { it.timestamp() }
            } else {
                null
            }
            if (locations != null) {
                tracks.add(locations)
            }
        }
        if (tracks.isEmpty()) {
            // The file had no track with at least one usable point.
            Logger.info("No usable trk nodes in " + file.name)
            return emptyList()
        }
        val activityBuilder = delegate as ActivityBuilder
        val timeOffset = document.timeOffset
        val firstTrack = tracks.first()
        // A non-zero offset stated in the document wins. A zero or absent offset falls back to a
        // zone derived from the first track.
        val zoneId: ZoneId = if (timeOffset != null && timeOffset.totalSeconds != 0) {
            ZoneId.ofOffset("", timeOffset)
        } else {
            activityBuilder.resolveZoneId(firstTrack)
        }

        // Tracks are sorted by first timestamp so that the grouping below only compares each track
        // with the group before it.
        val sortedTracks = tracks
            .filter { it.isNotEmpty() }
            .map { track -> track.sortedBy { it.timestamp() } }
            .sortedBy { it.first().timestamp() }

        // Tracks that overlap, or start within two hours on the same day, are merged into one group.
        val groups = ArrayList<List<TrackLocation>>()
        var current: List<TrackLocation> = emptyList()
        var groupEnd: Instant? = null
        var groupDate: LocalDate? = null
        for (track in sortedTracks) {
            val trackStart = track.first().timestamp()
            val trackDate = trackStart.atZone(zoneId).toLocalDate()
            // A track joins the current group if it starts before the group ends, or starts on the
            // group's first day no more than 7200 seconds (two hours) after the group's end. For
            // example, a group ending at 10:00 and a track starting at 11:30 the same day (5400 s
            // gap) are merged, while a track starting after midnight in the zone is not, unless it
            // overlaps.
            if (groupEnd != null && (trackStart <= groupEnd || groupDate == trackDate &&
                        trackStart.epochSecond - groupEnd.epochSecond <= 7200L)) {
                val firstOfGroup = current.firstOrNull()
                if (firstOfGroup != null) {
                    // The overlap window runs from the later of the two starts to the earlier of
                    // the two ends. If the start is after the end, the tracks do not overlap and
                    // are simply concatenated.
                    val overlapStart = maxOf(firstOfGroup.timestamp(), track.first().timestamp())
                    val overlapEnd = minOf(current.last().timestamp(), track.last().timestamp())
                    if (overlapStart > overlapEnd) {
                        current = current + track
                    } else {
                        // Within the overlap, the points of the denser track are kept.
                        val trackOverlap = track.count { h2_2.L(it, overlapStart, overlapEnd) }
                        val groupOverlap = current.count { h2_2.L(it, overlapStart, overlapEnd) }
                        // On a tie, the group keeps its own points in the window and only the
                        // track's points outside the window are added.
                        val merged = if (trackOverlap > groupOverlap) {
                            current.filter { !h2_2.L(it, overlapStart, overlapEnd) } + track
                        } else {
                            current + track.filter { !h2_2.L(it, overlapStart, overlapEnd) }
                        }
                        // Concatenation can interleave timestamps, so the merged list is re-sorted
                        // to keep each group in time order.
                        current = merged.sortedBy { it.timestamp() }
                    }
                } else {
                    current = track
                }
                // The group end only moves forward, so a short track inside a longer one does not
                // shrink the window used for the next track.
                groupEnd = maxOf(groupEnd, track.last().timestamp())
            } else {
                if (current.isNotEmpty()) {
                    groups.add(current)
                }
                groupEnd = track.last().timestamp()
                current = track
                // The day check compares against the date of the group's first track, not of the
                // most recent track added.
                groupDate = trackDate
            }
        }
        if (current.isNotEmpty()) {
            groups.add(current)
        }

        val activities = ArrayList<ImportedActivity>()
        for (group in groups) {
            // A failure building one group is reported and skipped, so the other groups are still
            // returned.
            val activity = try {
                activityBuilder.buildActivity(group, zoneId, destination, "GpxRaw", file.name)
            } catch (e: Throwable) {
                Logger.report(e, "Skipped a track group in " + file.name)
                null
            }
            if (activity != null) {
                activities.add(activity)
            }
        }
        return activities
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onComplete() {
        (this.delegate as CompletionObserver).onComplete()
    }

    override fun onError(throwable: Throwable) {
        (this.delegate as CompletionObserver).onComplete()
    }

    override fun onSubscribe(d: Subscription) {
        (this.delegate as CompletionObserver).onSubscribe(d)
    }

    override fun onFontRetrievalFailed(reason: Int) {
    }

    @Synchronized
    fun clear() {
        val bridge = delegate as SignInStore

        // The store's lock is held around the clear, in addition to this method's own monitor.
        bridge.lock.lock()

        try {
            bridge.preferences.edit().clear().apply()
        }
        finally {
            bridge.lock.unlock()
        }
    }

    fun setProductList(skuDetails: ArrayList<ProductRequest>) {
        // An empty list is rejected before any type check.
        if (skuDetails.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productSet: MutableSet<String?> = HashSet()
        for (skuDetailsParams in skuDetails) {
            // play_pass_subs items are ignored when checking that all products share one type.
            if ("play_pass_subs" != skuDetailsParams.productType) {
                productSet.add(skuDetailsParams.productType)
            }
        }
        // Null types count as a distinct type, so mixing null with a named type is rejected.
        if (productSet.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        delegate = com.google.android.gms.internal.play_billing.r_2.n(skuDetails)
    }

    override fun onPageScrolled(position: Int, offset: Float) {
    }

    override fun onSubMenuOpened(item: MenuModel): Boolean {
        val callback = this.delegate as ActionMenuHelper
        // Opening the root menu itself is not treated as a submenu open.
        if (item === callback.menu) {
            return false
        }
        callback.openSubMenuId = (item as SubMenuModel).item.itemId
        callback.menuCallback?.let {
            return it.onSubMenuOpened(item)
        }
        return false
    }

    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            // Closing a submenu closes the whole menu chain from its root.
            menu.parentMenu.rootMenu().close(false)
        }
        (this.delegate as ActionMenuHelper).menuCallback?.let {
            it.onMenuClosed(menu, allMenusAreClosing)
            return
        }
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem?) {
        (this.delegate as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel?) {
        (this.delegate as CascadingPopup).apply {
            // Any pending hover task from an earlier item is cancelled first.
            handler.removeCallbacksAndMessages(null)

            // Index of the hovered menu among the menus being shown, or -1 when it is not shown.
            var preClosedIndex = run {
                val size = showingMenus.size
                for (i in 0 until size) {
                    if (menu === (showingMenus[i] as PopupMenuInfo).menu) return@run i
                }
                return@run -1
            }

            if (preClosedIndex == -1)
                return

            // The menu after the hovered one, if any, is passed to the task. The index is
            // pre-incremented for that lookup.
            val nextMenuPresenter =
                if (++preClosedIndex < showingMenus.size) showingMenus[preClosedIndex] as PopupMenuInfo else null

            val delayed = MenuTask(
                this@Worker,
                nextMenuPresenter,
                item,
                menu,
                0
            )

            // The task is tokened with the menu so a hover exit on that menu removes it. It runs
            // 200 ms after the hover unless it is cancelled.
            handler.postAtTime(delayed, menu,
                SystemClock.uptimeMillis() + 200)
        }
    }

    override fun onCheckedChanged(p0: ChipGroup?, p1: ArrayList<Int?>?) {
        if ((this.delegate as ChipGroup).D.a)
            (this.delegate as ChipGroup).apply {
                this.getCheckedChipId()
                throw NullPointerException()
            }
    }

    override fun open(fileName: String): Store {
        return SqliteStore((this.delegate as OpenHelper).database())
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getEngine(name: String): Any {
        return (this.delegate as EngineFactory).getEngine(name, null)
    }

    override fun accept(t: Any?, u: Any?) {
        val licenseData = u as ResultSource
        when (kind) {
            // Kind 9 sends a two-way transaction with a reply parcel, and reply.readException
            // rethrows any remote failure. Completion comes later through RestoreCallback.
            9 -> {
                // Restore-credential request sent over the binder; the callback completes the task.
                val data = delegate as CredentialRequest
                val client = t as RestoreClient
                val responseCallback = RestoreCallback(licenseData)
                val src = client.getService() as RestoreServiceProxy
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                // 1 marks that a request object follows.
                parcel.writeInt(1)
                data.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(responseCallback)
                val reply = Parcel.obtain()
                try {
                    src.remote.transact(4, parcel, reply, 0)
                    reply.readException()
                } finally {
                    // Both parcels are recycled even if the transaction throws.
                    parcel.recycle()
                    reply.recycle()
                }
            }
            else -> {
                // One-way call; the task completes without waiting for a reply.
                val client = t as RemoteClient
                val src = client.getService() as RemoteServiceProxy
                val list = delegate as ServiceRequest?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(src.descriptor)
                // The leading int tells the receiver whether a request object follows: 0 for none,
                // 1 for present.
                if (list == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    list.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 makes the call one-way, so there is no reply parcel and the result is
                    // set right after sending.
                    src.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }

                licenseData.setResult(null)
            }
        }
    }

    companion object {
        @JvmField
        var instance: Worker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Worker {
            // The application context is used so the singleton does not hold a shorter-lived
            // context.
            val applicationContext = context.applicationContext
            // Creation happens under the class lock, so concurrent callers share one instance
            // built with kind 0.
            synchronized(Worker::class.java) {
                var current = instance
                if (current == null) {
                    current = Worker(applicationContext, 0)
                    instance = current
                }
                return current
            }
        }
    }
}
