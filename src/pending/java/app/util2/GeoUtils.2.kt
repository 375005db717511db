/*
 * Two private objects group helper functions. GeoUtilsRest converts values read from the v_2, A_2
 * and s_2 types into TemperatureSample, Instant, ZoneOffset and Metadata, and builds a P0_2
 * request from a RecordsRequest. It also probes image type and orientation by trying parsers in
 * order from a reset point, matches an activity to a nearby facility, builds HTTP headers, sets
 * window decor fitting by SDK level, fills a buttons bottom sheet, and wraps or unwraps DOM nodes.
 * GeoUtilsLiftHelpers turns lifts into coordinates, distances and a length-weighted mean bearing.
 */
package app.util2
import com.zalmetix.slopes.db.Lift
import app.activity3.Activity2
import activity.Lift as ActivityLift
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.health.platform.client.proto.A_2
import androidx.health.platform.client.proto.C_2
import androidx.health.platform.client.proto.D_2
import androidx.health.platform.client.proto.P0_2
import androidx.health.platform.client.proto.b1_2
import androidx.health.platform.client.proto.r_2
import androidx.health.platform.client.proto.s_2
import androidx.health.platform.client.proto.v_2
import androidx.health.platform.client.proto.x_2
import androidx.health.platform.client.proto.y_2
import androidx.recyclerview.widget.RecyclerView
import bottomsheet.IconItem
import app.text.MenuItem2
import app.text.MenuOption
import app.text.Subtitle
import app.text.Title
import bytepool.ArrayPool
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.R
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import contexts.Contexts
import descriptors.ClassDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import descriptorwrappers.WrappedDescriptor
import devicetypes.DeviceTypes
import dialog.ButtonsSheetDialog
import domapi.WrappedNode
import app.dispatch4.NodeType
import domwrappers.AttrWrapper
import domwrappers.CDataSectionWrapper
import domwrappers.CommentWrapper
import domwrappers.DocumentFragmentWrapper
import domwrappers.DocumentTypeWrapper
import domwrappers.DocumentWrapper
import domwrappers.ElementWrapper
import domwrappers.NodeWrapper
import domwrappers.ProcessingInstructionWrapper
import domwrappers.TextWrapper
import flow.SourceFlow
import flowbuilder.FlowFactory
import flowimpl.ContextFlow
import flowmode.FlowMode
import flowoperators.OperatorFlow
import geometry.GeometryPoints
import http.HttpHeaders
import imageheader.ImageTypeParser
import imagestream.BufferedStream
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.plus
import listener.SheetButtonClickListener
import app.sync2.ResourceSyncMapper
import measurement.UnitConversion
import metadata.DataOrigin
import metadata.Device
import metadata.Metadata
import app.model.Sport
import app.model.TrackSource
import org.w3c.dom.Attr
import org.w3c.dom.CDATASection
import org.w3c.dom.Comment
import org.w3c.dom.Document
import org.w3c.dom.DocumentFragment
import org.w3c.dom.DocumentType
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.ProcessingInstruction
import org.w3c.dom.Text
import app.altitude.LocationHelper
import app.altitude.LocationSample
import platform.WindowInsetsSupport
import recordtypes.RecordTypeNames
import records.TemperatureSample
import request.RecordsRequest
import snowcat.ClusteredPin
import app.recording.reprocess.SnowCatFacility
import structure.DataDescriptor
import structure.EnumDescriptor
import transform.TransformLambda
import transform.TransformWrapper
import units.Temperature
import units.TemperatureUnit
import app.work2.Failure
import app.work2.Result2
import work.Retry
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.time.Instant
import java.time.ZoneOffset
import java.util.Arrays
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.reflect.KClass

// The rest of GeoUtils' companion (R8 merged helpers of other classes: Health Connect protos, Glide image
// headers, DOM wrappers, the buttons sheet, ...): no caller in the tree uses them through GeoUtils.
// Parked here until a part needs one.
private object GeoUtilsRest {

        /**
         * The result has one sample per C_2 from series.q(), in that order, and an empty series
         * gives an empty list. Each sample's time is its q() read as epoch milliseconds. Its
         * temperature is the "temperatureDelta" entry of r(), in Celsius, or 0.0 °C when that
         * entry is missing.
         */
        fun toTemperatureSamples(series: s_2): List<TemperatureSample> {
            val values: Iterable<C_2> = series.q()
            return values.map {
                TemperatureSample(
                    Instant.ofEpochMilli(it.q()),
                    Temperature(
                        (it.r()["temperatureDelta"] as D_2?)?.r() ?: 0.0,
                        TemperatureUnit.CELSIUS
                    )
                )
            }
        }

        /**
         * time, startTime and endTime all read epoch milliseconds, from u(), z() and w()
         * respectively.
         */
        fun v_2.time(): Instant = Instant.ofEpochMilli(u())

        // Null unless I() is true. ZoneOffset.ofTotalSeconds throws for values beyond ±18 hours.
        fun v_2.zoneOffset(): ZoneOffset? = if (I()) ZoneOffset.ofTotalSeconds(v()) else null

        fun v_2.startTime(): Instant = Instant.ofEpochMilli(z())

        /**
         * Works the same way as zoneOffset: J() gates A(), and the value is in seconds.
         */
        fun v_2.startZoneOffset(): ZoneOffset? = if (J()) ZoneOffset.ofTotalSeconds(A()) else null

        fun v_2.endTime(): Instant = Instant.ofEpochMilli(w())

        /**
         * L() gates F(). For example, F() = 3600 gives +01:00 and F() = -18000 gives -05:00.
         */
        fun v_2.endZoneOffset(): ZoneOffset? = if (L()) ZoneOffset.ofTotalSeconds(F()) else null

        /**
         * The key is looked up in the E() map. A missing entry gives null.
         */
        fun v_2.stringValue(key: String): String? = (E()[key] as D_2?)?.u()

        // Missing keys give 0.0; longValue gives 0L and stringValue gives null.
        fun v_2.doubleValue(key: String): Double = (E()[key] as D_2?)?.r() ?: 0.0

        /**
         * This is the A_2 counterpart of doubleValue and looks the key up in q() instead of E().
         */
        fun A_2.seriesDoubleValue(key: String): Double = (q()[key] as D_2?)?.r() ?: 0.0

        /**
         * t() of the entry is read as the long value.
         */
        fun v_2.longValue(key: String): Long = (E()[key] as D_2?)?.t() ?: 0L

        fun v_2.enumValue(key: String, stringToIntMap: Map<String, Int>): Int {
            // A missing key or a name absent from the map both give 0.
            val name = (E()[key] as D_2?)?.s() ?: return 0
            // getOrDefault also returns 0 for a name that the map deliberately maps to 0. For
            // example, with {"A" to 0}, both "A" and "B" give 0.
            return stringToIntMap.getOrDefault(name, 0)
        }

        fun v_2.toMetadata(): Metadata {
            // Absent fields become "" for the id and null for clientRecordId and device. Unknown
            // device type names map to 0.
            val id = if (K()) C() else ""
            // DataOrigin is built from r().q() with no presence check, unlike id, clientRecordId
            // and device.
            val dataOrigin = DataOrigin(r().q())
            val lastModifiedTime = Instant.ofEpochMilli(D())
            val clientRecordId = if (G()) p() else null
            // clientRecordVersion is also read without a presence flag.
            val clientRecordVersion = q()
            val device = if (H()) {
                val deviceProto: y_2 = t()
                // Manufacturer and model have their own flags, t() and u(). A device can therefore
                // carry either one, both or neither.
                val manufacturer = if (deviceProto.t()) deviceProto.q() else null
                val model = if (deviceProto.u()) deviceProto.r() else null
                val type = DeviceTypes.byName.getOrDefault(deviceProto.s(), 0)
                Device(manufacturer, type, model)
            } else {
                null
            }
            return Metadata(x(), id, dataOrigin, lastModifiedTime, clientRecordId, clientRecordVersion, device)
        }

        /**
         * The request is filled in a fixed order: data type name, time spec, origin filters,
         * ascending order, page size, then the optional page token. An unknown record type throws
         * before any field is set.
         */
        fun toReadDataRangeRequest(request: RecordsRequest): P0_2 {
            val builder = P0_2.v()
            val recordType = request.recordType
            val dataTypeBuilder = x_2.s()
            // Record types without a registered name fail here, before any builder state is set.
            val typeName = RecordTypeNames.byClass[recordType]
                ?: throw UnsupportedOperationException("Not supported yet: $recordType")
            // Every setter is paired with a preceding c() call on its builder; keep that pairing
            // for new fields.
            dataTypeBuilder.c()
            // The name goes in through the static x_2.p setter on the builder's x field, and a()
            // then returns the built value, cast back to x_2.
            x_2.p(dataTypeBuilder.x as x_2, typeName)
            val dataType = dataTypeBuilder.a() as x_2
            builder.c()
            P0_2.q(builder.x as P0_2, dataType)
            // The request's timeRangeFilter is converted by c_2.U, and the result is stored as the
            // time spec.
            val timeSpec: b1_2 = com.bumptech.glide.c_2.U(request.timeRangeFilter)
            builder.c()
            P0_2.p(builder.x as P0_2, timeSpec)
            // Each origin filter becomes its own r_2 carrying only its packageName. An empty
            // filter list sets an empty list.
            val dataOriginFilters = request.dataOriginFilter.map { origin ->
                val originBuilder = r_2.s()
                originBuilder.c()
                r_2.p(originBuilder.x as r_2, origin.packageName)
                originBuilder.a() as r_2
            }
            builder.c()
            P0_2.r(builder.x as P0_2, dataOriginFilters)
            builder.c()
            P0_2.s(builder.x as P0_2, request.ascendingOrder)
            builder.c()
            P0_2.t(builder.x as P0_2, request.pageSize)
            val pageToken = request.pageToken
            // The page token is only set when present, so the first page is requested without one.
            if (pageToken != null) {
                builder.c()
                P0_2.u(builder.x as P0_2, pageToken)
            }
            // a() yields the finished request, cast to P0_2.
            return builder.a() as P0_2
        }

        /**
         * The check uses is, so every subclass of IOException is retried as well.
         */
        fun toWorkResult(error: Throwable): Result2 {
            // Only IOException is retried; every other error fails the work.
            return if (error is IOException) Retry() else Failure()
        }

        fun SerialDescriptor.toKClass(): KClass<*>? {
            // WrappedDescriptor is unwrapped recursively. Other descriptor kinds give null.
            return when (this) {
                is ClassDescriptor -> {
                    kClass
                }
                is WrappedDescriptor -> {
                    // Recursion follows original through any number of nested wrappers until it
                    // reaches a ClassDescriptor or another kind.
                    original.toKClass()
                }
                else -> null
            }
        }

        fun DataDescriptor.formatFieldValue(i: Int): String {
            // Enum fields render as name(a | b | c); other fields render as their type name.
            return when (val c = elementDescriptor(i)) {
                is EnumDescriptor -> {
                    // The prefix uses the element's name taken from source.descriptor, not from
                    // the enum descriptor. Each entry value is turned into text by
                    // ResourceSyncMapper(15) before the values are joined.
                    c.entries.values.joinToString(
                        " | ",
                        source.descriptor.getElementName(i) + "(",
                        ")",
                        transform = ResourceSyncMapper(15)
                    )
                }
                else -> c.typeName().toString()
            }
        }

        /**
         * Parsers are tried in list order, and the first result other than UNKNOWN wins. A null
         * stream or an empty list gives UNKNOWN.
         */
        fun getImageType(
            list: List<ImageTypeParser>,
            stream: InputStream?,
            arrayPool: ArrayPool
        ): ImageType {
            if (stream == null) {
                return ImageType.UNKNOWN
            }
            var s: InputStream = stream
            if (!s.markSupported()) {
                // Streams that cannot mark are wrapped in a BufferedStream backed by arrayPool, so
                // the reset() calls below work.
                s = BufferedStream(s, arrayPool)
            }
            // Every parser starts reading from the marked position
            s.mark(5 * 1024 * 1024)
            // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract,
            // reset() may fail if a parser reads more than that.
            for (imageTypeParser in list) {
                val type = try {
                    imageTypeParser.getType(s)
                } finally {
                    // reset() runs in finally, so a parser that throws still leaves the stream at
                    // the mark. The exception still propagates and ends the search.
                    s.reset()
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * No mark is needed here. position is set back to 0 after each parser, in finally, so
         * every parser after the first reads from the start whatever the buffer's incoming
         * position was.
         */
        fun getImageTypeFromBuffer(list: List<ImageTypeParser>, buffer: ByteBuffer?): ImageType {
            if (buffer == null) {
                return ImageType.UNKNOWN
            }
            for (imageTypeParser in list) {
                val type = try {
                    imageTypeParser.getType(buffer)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * -1 means no orientation. It is returned for a null stream, an empty list, or when every
         * parser answers -1. Otherwise the first parser's answer other than -1 is returned.
         */
        fun getImageOrientation(
            list: List<ImageTypeParser>,
            stream: InputStream?,
            arrayPool: ArrayPool
        ): Int {
            var inputStream: InputStream

            if (stream == null) {
                return -1
            } else {
                inputStream = stream

                if (!inputStream.markSupported())
                    inputStream = BufferedStream(inputStream, arrayPool)
            }

            // Every parser starts reading from the marked position
            inputStream.mark(5 * 1024 * 1024)
            // Holds the result and stays -1 until some parser reports another value.
            var red = -1

            for (imageTypeParser in list) {
                val orientation = try {
                    imageTypeParser.getOrientation(
                        inputStream,
                        arrayPool,
                    )
                } finally {
                    inputStream.reset()
                }

                if (orientation != -1) {
                    red = orientation
                    break
                }
            }

            return red
        }

        fun Activity2.findNearbyLocation(): ClusteredPin? {
            // Only snow sports are matched, and only for builds below the threshold for their
            // source. (0, 0) counts as no location.
            if (sport == Sport.SNOW_DOWNHILL || sport == Sport.SNOW_BACKCOUNTRY) {
                // Checked only below the source's version threshold
                when (source) {
                    // ANDROID sources are skipped from build 3466 upward. Every other source is
                    // skipped only above 9391, so build 9391 itself is still checked.
                    TrackSource.ANDROID -> if (appBuild >= 3466L) return null
                    else -> if (appBuild > 9391L) return null
                }
                val lat = latitude
                val lon = longitude
                if (lat != 0.0 || lon != 0.0) {
                    // Facilities are tested in list order, and the first one within its own radius
                    // is returned, even when a later facility is closer.
                    for (facility in SnowCatFacility.facilities) {
                        val poi = facility.location
                        val deltaLat = Math.toRadians(lat - poi.latitude)
                        val deltaLon = Math.toRadians(lon - poi.longitude)
                        val halfLat = deltaLat / 2
                        val halfLon = deltaLon / 2
                        val cosProduct = cos(Math.toRadians(lat)) * cos(Math.toRadians(poi.latitude))
                        // This is the haversine term h = sin²(Δlat/2) +
                        // cos(lat1)·cos(lat2)·sin²(Δlon/2), with the cosine product folded into
                        // the longitude part.
                        val haversine = sin(halfLon) * (sin(halfLon) * cosProduct) + sin(halfLat) * sin(halfLat)
                        // Great-circle distance in meters
                        val distance = asin(sqrt(haversine)) * 1.2742E7
                        // Distance is 2R·asin(√h), with 1.2742E7 standing for 2R. Example: a point
                        // 0.01° of latitude north of a facility gives half-delta 8.727E-5 rad and
                        // a distance of about 1112 m, so it matches only if that facility's radius
                        // is at least 1112.
                        if (distance <= facility.radius) {
                            return facility
                        }
                    }
                }
            }
            return null
        }

        fun headersOf(vararg inputNamesAndValues: String): HttpHeaders {
            // Arguments alternate name, value, so the count must be even. Each one is trimmed
            // before validation and storage.
            require(inputNamesAndValues.size % 2 == 0) { "Expected alternating header names and values" }
            // The spread operator copies the arguments, so trimming changes only this copy and
            // never the caller's array.
            val namesAndValues: Array<String> = arrayOf(*inputNamesAndValues)
            for (i in namesAndValues.indices) {
                require(namesAndValues[i] != null) { "Headers cannot be null" }
                // The original input is trimmed and the result stored. For example, " Accept " is
                // stored as "Accept".
                namesAndValues[i] = inputNamesAndValues[i].trim()
            }
            // Pairs are checked only after all values are trimmed. Index i is a name and i + 1 is
            // its value, and each pair goes through K1_2.V and then K1_2.W.
            for (i in namesAndValues.indices step 2) {
                val name = namesAndValues[i]
                val value = namesAndValues[i + 1]
                K1_2.V(name)
                K1_2.W(value, name)
            }
            return HttpHeaders(namesAndValues)
        }

        /**
         * The block's flow from FlowFactory is bound to Contexts.current() at call time, so a
         * later change of context does not affect a flow already created.
         */
        fun createFlow(block: Function2<Any?, Any?, Any?>): ContextFlow {
            return ContextFlow(FlowFactory.create(FlowMode.DEFAULT, block), Contexts.current(), 3)
        }

        fun SourceFlow.wrapFlow(): OperatorFlow {
            return OperatorFlow(this, TransformWrapper(TransformLambda(0)), 3)
        }

        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // Checked from newest API down. Below 30, true clears the 0x700 visibility bits and
            // false sets them, keeping all other bits.
            if (sdkInt >= 35) {
                WindowInsetsSupport.setDecorFitsApi35(window, decorFitsSystemWindows)
                return
            }
            if (sdkInt >= 30) {
                WindowInsetsSupport.setDecorFitsApi30(window, decorFitsSystemWindows)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Example: visibility 0x1704 with true gives 0x1004, and 0 with false gives 0x700.
            decorView.systemUiVisibility =
                if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        /**
         * The layout is inflated, the optional icon, title and subtitle headers are filled, and
         * one button is appended per MenuOption before the dialog is shown. Components of any
         * other type are ignored.
         */
        fun showButtonsBottomSheet(context: Context, vararg components: MenuItem2) {
            val dialog = ButtonsSheetDialog(context)
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_buttons_bottom_sheet_dialog, null) as LinearLayout

            // Only the first IconItem, Title and Subtitle are used. Title and subtitle views hide
            // when the text is null or empty.
            val icon = components.firstOrNull { it is IconItem } as? IconItem
            val imageView = layout.findViewById<ImageView>(R.id.imageView)
            if (icon != null) {
                // The image is always the same fixed resource. The IconItem contributes only its
                // tint.
                imageView.setImageResource(2131231319)
                imageView.imageTintList = icon.tint
            }
            imageView.visibility = if (icon == null) View.GONE else View.VISIBLE

            val title = components.firstOrNull { it is Title } as? Title
            val titleView = layout.findViewById<TextView>(R.id.titleView)
            titleView.text = title?.text
            // Both header views are centered horizontally whether or not they end up visible.
            titleView.gravity = Gravity.CENTER_HORIZONTAL
            titleView.visibility = if (!title?.text.isNullOrEmpty()) View.VISIBLE else View.GONE

            val subtitle = components.firstOrNull { it is Subtitle } as? Subtitle
            val subtitleView = layout.findViewById<TextView>(R.id.subtitleView)
            subtitleView.text = subtitle?.text
            subtitleView.gravity = Gravity.CENTER_HORIZONTAL
            subtitleView.visibility = if (!subtitle?.text.isNullOrEmpty()) View.VISIBLE else View.GONE

            // Option buttons are appended after the header views in the order given.
            components.filterIsInstance<MenuOption>().forEach { option ->
                val button = MaterialButton(context, null)
                button.text = option.title
                // Colors are resolved with a null theme, so theme attributes inside them are not
                // applied.
                button.setTextColor(button.resources.getColor(option.textColor, null))
                button.isEnabled = option.enabled
                button.backgroundTintList = button.resources.getColorStateList(option.backgroundTint, null)
                // The listener receives both the dialog and the option it belongs to.
                button.setOnClickListener(SheetButtonClickListener(14, dialog, option))
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Start and end margins use normal_spacing, and each button fills the layout's
                // width.
                val spacing = layout.resources.getDimensionPixelSize(R.dimen.normal_spacing)
                params.marginStart = spacing
                params.marginEnd = spacing
                layout.addView(button, params)
            }
            // Content is set only after every button is added, and show() comes last.
            dialog.setContentView(layout)
            dialog.show()
        }

        /**
         * Only an AttrWrapper is unwrapped, with its delegate cast back to Attr. Any other Attr is
         * returned unchanged.
         */
        fun unwrapAttr(attr: Attr): Attr {
            if (attr is AttrWrapper) {
                return attr.delegate as Attr
            }
            return attr
        }

        fun Node.unwrap(): Node {
            // Every WrappedNode is expected to be a NodeWrapper; any other WrappedNode fails the
            // cast.
            return if (this is WrappedNode) (this as NodeWrapper).delegate else this
        }

        /**
         * Returning an existing wrapper as is means wrapping twice never nests wrappers.
         * wrapElement below follows the same rule.
         */
        fun wrapAttr(attr: Attr): AttrWrapper {
            if (attr is AttrWrapper) {
                return attr
            }
            return AttrWrapper(attr)
        }

        fun wrapElement(element: Element): ElementWrapper {
            if (element is ElementWrapper) {
                return element
            }
            return ElementWrapper(element)
        }

        fun wrapNode(node: Node): WrappedNode {
            // CDATASection is a subtype of Text, so it must be tested before Text or CDATA nodes
            // would get a TextWrapper. Nodes that are already wrapped are returned unchanged so
            // they are never wrapped twice. Any other node type throws IllegalStateException.
            return when (node) {
                is WrappedNode -> node
                is Attr -> AttrWrapper(node)
                is CDATASection -> CDataSectionWrapper(node)
                is Comment -> CommentWrapper(node)
                is Document -> DocumentWrapper(node)
                is DocumentFragment -> DocumentFragmentWrapper(node)
                is DocumentType -> DocumentTypeWrapper(node)
                is Element -> ElementWrapper(node)
                is ProcessingInstruction -> ProcessingInstructionWrapper(node)
                is Text -> TextWrapper(node)
                else -> error("Node type " + NodeType.nameOf(node.nodeType) + " not supported")
            }
        }
}

// Parked too (issue4, session 6): the lift and location-sample helpers (they need app.altitude's LocationSample /
// LocationHelper, issue7, and no caller outside GeoUtils uses them).
private object GeoUtilsLiftHelpers {

        /**
         * Uses start_lat and start_long, while toEndCoordinate uses end_lat and end_long.
         */
        fun Lift.toCoordinate(): LocationCoordinate2D {
            return LocationCoordinate2D(start_lat, start_long)
        }

        fun Lift.toEndCoordinate(): LocationCoordinate2D {
            return LocationCoordinate2D(end_lat, end_long)
        }

        fun Lift.segmentDistance(): Double {
            return toCoordinate().geodesicDistance(toEndCoordinate())
        }

        // Initial great-circle bearing from start to end, in degrees.
        private fun Lift.segmentBearing(): Double {
            // θ = atan2(sin Δlon·cos lat2, cos lat1·sin lat2 − sin lat1·cos lat2·cos Δlon), in
            // (-180, 180]. Example: from (0, 0) to (0, 1), y is sin 1° and x is 0, which gives
            // 90°, due east.
            val lat1 = Math.toRadians(start_lat)
            val lat2 = Math.toRadians(end_lat)
            val deltaLon = Math.toRadians(end_long - start_long)
            val y = sin(deltaLon) * cos(lat2)
            val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLon)
            return Math.toDegrees(atan2(y, x))
        }

        fun LocationCoordinate2D.toLocationSample(): LocationSample {
            // Only the coordinate carries meaning; the other fields are zero and the time is now.
            return LocationHelper.createLocation(
                this, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Instant.now()
            )
        }

        /**
         * Each lift is treated as a vector whose length is its distance and whose direction is its
         * bearing. The vectors are summed and converted back to an angle, so longer lifts count
         * more. Example: two lifts of equal length at 0° and 90° give 45°. An empty list gives
         * atan2(0, 0) = 0.
         */
        fun List<Lift>.meanBearing(): Double {
            var sumBearingX: Double = 0.0
            var sumBearingY: Double = 0.0
            forEach {
                // The weight comes from distanceBetween, while segmentBearing is computed twice
                // per lift, once for each component.
                val distance = distanceBetween(it.toCoordinate(), it.toEndCoordinate())
                // Use these to compute the mean bearing angle.
                val cosBearing = cos(it.segmentBearing().toRadians()) * distance
                val sinBearing = sin(it.segmentBearing().toRadians()) * distance
                sumBearingX += cosBearing
                sumBearingY += sinBearing
            }
            // atan2 gives (-180, 180] degrees, and % keeps the sign, so negatives get 360 added.
            // For example, -90 becomes 270.
            val bearing = (radiansToDegrees(atan2(sumBearingY, sumBearingX)) % 360)
            return if (bearing < 0) bearing + 360 else bearing
        }

        /**
         * Both coordinates become LocationSamples whose other fields are zero, and the result is
         * the target sample's distanceTo toward the source sample.
         */
        fun LocationCoordinate2D.geodesicDistance(to: LocationCoordinate2D): Double {
            val from = LocationCoordinate2D(latitude, longitude).toLocationSample()
            return LocationCoordinate2D(to.latitude, to.longitude).toLocationSample().distanceTo(from)
        }
}
