// The rest of this facade (styleFromUrl, createLazy) is in MapUtilsStyles.kt; activityIconRes,
// equipmentIconResList and shortTitleRes are in MapUtilsSport.kt.
@file:JvmMultifileClass
@file:JvmName("MapUtilsKt")

package app.map.util

import librarymembers.*
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.color.ColorParser
import app.color.LineSimplifier
import app.color.LineString2
import app.color.ParsedMapFeature
import app.color.ParsedMapFile
import app.color.Point2
import app.errors.KmlParseException
import app.kml.parseXmlDocument
import app.records.SportType
import app.records.SportType2
import app.shapes.buildPolygon
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.R
import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.Style
import gpx.GpxPath
import gpx.StyleResolver
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no layer position, so no placement relative to other layers is requested.
 */
fun MapboxStyleManager.addLayer(layer: s9.c_2) {
    layer.d(this, null)
}

/**
 * The id goes in the first LayerPosition slot (above); the below and at slots stay null.
 */
fun MapboxStyleManager.addLayerAbove(layer: s9.c_2, layerId: String?) {
    layer.d(this, LayerPosition(layerId, null, null))
}

/**
 * The id goes in the second LayerPosition slot (below), so placement is relative to the layer
 * beneath it; a null id means no layer to place it under.
 */
fun Style.addLayerBelow(layer: s9.c_2, layerId: String?) {
    layer.d(this, LayerPosition(null, layerId, null))
}

/**
 * The map is stored in layer.b before layer.c runs. If the result of layer.c carries an error, a
 * MapboxStyleException with that error's text is thrown; otherwise nothing is returned.
 */
fun MapboxMap.addPersistentLayer(layer: s9.c_2, layerPosition: LayerPosition?) {
    layer.b = this
    val error = layer.c(this, layerPosition).error
    if (error != null) {
        throw MapboxStyleException("Add persistent layer failed: $error")
    }
}

/**
 * If the object is already done, its result is returned without suspending. An ExecutionException
 * from that path is unwrapped, so callers see the original cause; a null cause would end in a
 * NullPointerException from the `!!`.
 */
suspend fun <T> C7.v_2<T>.await(): T {
    try {
        if (isDone) {
            return t2.N_2.C(this)
        }
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
    // Otherwise the coroutine suspends until the callback resumes it. Cancelling the coroutine
    // calls cancel(false) on this object.
    return suspendCancellableCoroutine { continuation ->
        a(J.o_2(this, continuation, 1), C7.r_2.INSTANCE)
        continuation.invokeOnCancellation { cancel(false) }
    }
}

@DrawableRes
internal fun SportType.equipmentIconRes(equipment: SportType2): Int {
    // Only the three snow sports listed consult equipment. For them, OTHER equipment is replaced
    // by defaultEquipmentType before lookup. Every other sport uses its activity icon.
    val equipmentIconRes = when (this) {
        SportType.SNOW_DOWNHILL,
        SportType.SNOW_BACKCOUNTRY,
        SportType.SNOW_CAT ->
            nc.b_2.b(if (equipment == SportType2.OTHER) defaultEquipmentType else equipment)

        else -> activityIconRes()
    }

    // A null lookup from either branch falls back to the generic activity icon, so the result is
    // never null.
    return equipmentIconRes ?: R.drawable.ic_activity_other
}

/**
 * Returns the existing layer with the given id.
 *
 * @param layerId layer id
 * @return the layer, or null if its type is missing or unknown
 */
internal fun MapboxStyleManager.findLayer(layerId: String): s9.c_2? {
    // The source is read lazily, so it is only fetched for branches that pass sourceId.
    // Background, sky, slot, location-indicator and custom layers never touch it, so a missing
    // "source" property does not matter for them.
    val sourceId by lazy { getStyleLayerProperty(layerId, "source").value.contents as String }
    val typeProperty = getStyleLayerProperty(layerId, "type")
    // A RuntimeException while reading the type is treated the same as an absent type.
    val typeStr = try {
        nc.b_2.h(typeProperty, String::class.java)
    } catch (e: RuntimeException) {
        null
    } as String?
    if (typeStr == null) {
        MapboxLogger.logW(
            "Mbgl-LayerUtils",
            "Layer with layerId = $layerId has no type, returning null."
        )
        return null
    }
    return when (typeStr) {
        "circle" -> t9.b_2(layerId, sourceId)
        "custom" -> s9.a_2(layerId, pa.b_2())
        "background" -> t9.a_2(layerId, 0)
        "fill-extrusion" -> t9.a_2(layerId, 2, sourceId)
        "raster" -> t9.a_2(layerId, 6, sourceId)
        "symbol" -> t9.f(layerId, sourceId)
        "hillshade" -> t9.d_2(layerId, sourceId)
        "sky" -> t9.a_2(layerId, 8)
        "clip" -> t9.a_2(layerId, 1, sourceId)
        "fill" -> t9.c_2(layerId, sourceId)
        "line" -> t9.e_2(layerId, sourceId)
        "slot" -> t9.a_2(layerId, 9)
        "model" -> t9.a_2(layerId, 5, sourceId)
        "raster-particle" -> t9.a_2(layerId, 7, sourceId)
        "heatmap" -> t9.a_2(layerId, 3, sourceId)
        "location-indicator" -> t9.a_2(layerId, 4)
        else -> {
            MapboxLogger.logW(
                "Mbgl-LayerUtils",
                "Layer type: $typeStr unknown for layerId = $layerId."
            )
            null
        }
    }?.apply {
        // Both branches that give null return before this point, so the found layer is only given
        // the style manager and its full property value when a type matched.
        b = this@findLayer
        c = this@findLayer.getStyleLayerProperties(layerId).value as Value
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> xd.c_2<T>.makeNullable(): xd.c_2<T?> {
    // The cast is unchecked and changes only the static type. No new object is made in that
    // branch.
    return if (descriptor.c()) this as xd.c_2<T?> else Bd.P_2(this)
}

fun <T> listSerializer(elementSerializer: xd.c_2<T>) = Bd.d_2(elementSerializer)

fun <T> xd.c_2<T>.keyValueSerializer() =
    Bd.H_2(Bd.e0_2.a, this)

@get:StringRes
internal val SportType.titleRes: Int
    get() = when (this) {
        SportType.SNOW_DOWNHILL -> R.string.sport_type_snow_downhill_title
        SportType.SNOW_BACKCOUNTRY -> R.string.sport_type_snow_backcountry_title
        SportType.SNOW_XC -> R.string.sport_type_snow_xc_title
        SportType.SNOW_CAT -> R.string.sport_type_snow_cat_title
        SportType.SNOW_SHOE -> R.string.sport_type_snow_shoe_title
        SportType.SNOW_DOGSLED -> R.string.sport_type_snow_dogsled_title
        SportType.CYCLE_DOWNHILL -> R.string.sport_type_cycle_downhill_title
        SportType.CYCLE -> R.string.sport_type_cycle_title
        // OTHER and UNKNOWN use general strings rather than sport_type_*_title entries.
        SportType.OTHER -> R.string.sport_type_other
        SportType.UNKNOWN -> R.string.title_unknown
    }

internal fun traceAsync(
    tracer: t2.z_2,
    label: String,
    executor: Executor,
    block: () -> Unit
): t2.E_2 {
    val tracedValue = androidx.lifecycle.M_2(t2.E_2.c)
    val task = Mb.H_2.N(
        L8.g(
            executor,
            tracer,
            label,
            block,
            tracedValue,
            4
        )
    )
    // The returned object pairs the value handed to the task with the task itself.
    return t2.E_2(tracedValue, task)
}

internal fun List<LocationCoordinate2D>.toMultiGeometry(simplify: Boolean): LineString2? {
    // Fewer than two points cannot form a line. An empty or one-point list gives null rather than
    // a geometry.
    if (size < 2) return null
    val points = if (simplify) {
        LineSimplifier.simplify(this)
    } else {
        this
    }
    return LineString2(points)
}

fun toFeature(gpxPath: GpxPath, simplify: Boolean): ParsedMapFeature? {
    // The "Area" check ignores case, so "area" or "AREA" also builds a polygon. Each segment is
    // simplified on its own before the polygon is built.
    val geometry = if (gpxPath.type.equals("Area", ignoreCase = true)) {
        gpxPath.segments
            .map { segment ->
                if (simplify) LineSimplifier.simplify(segment) else segment
            }
            .buildPolygon()
    } else {
        // Segments are concatenated into one point list. The line therefore runs straight from one
        // segment's last point to the next segment's first.
        gpxPath.segments
            .flatten()
            .toMultiGeometry(simplify)
    } ?: return null
    val title = gpxPath.name
    val body = gpxPath.notes
    val color = ColorParser.lookupColor(gpxPath.colorString)
    return ParsedMapFeature(geometry, title, body, color)
}

@Throws(KmlParseException::class)
fun parseKml(bytes: ByteArray): ParsedMapFile {
    // Any exception from parsing, not only XML errors, is reported as a KmlParseException with the
    // original as cause.
    val document = try {
        StyleResolver.WHITESPACE.parseXmlDocument(bytes)
    } catch (e: Exception) {
        throw KmlParseException("Unreadable KML", e)
    }

    val features = document.placemarks.flatMap { placemark ->
        val lineColor = placemark.styleColor ?: ColorParser.parseColor(placemark.extendedDataColor)
        val title = placemark.name
        val body = placemark.notes

        // Line and area features of one placemark are all kept
        val placemarkFeatures = ArrayList<ParsedMapFeature>()
        placemark.lineCoordinates.toMultiGeometry(simplify = false)
            ?.let { geometry ->
                placemarkFeatures.add(ParsedMapFeature(geometry, title, body, lineColor))
            }
        val polygons = placemark.polygons
            .mapNotNull { coordinates -> coordinates.buildPolygon() }
        val areaColor = placemark.areaStyleColor ?: ColorParser.parseColor(placemark.extendedDataColor)
        // Polygon titles are numbered only when a placemark has several. For example, three
        // polygons named "Lift" become "Lift 1", "Lift 2" and "Lift 3", while a single one keeps
        // "Lift". A null name stays null.
        polygons.forEachIndexed { index, polygon ->
            placemarkFeatures.add(
                ParsedMapFeature(
                    geometry = polygon,
                    title = title?.let { name ->
                        if (polygons.size > 1) {
                            "$name ${index + 1}"
                        } else {
                            name
                        }
                    },
                    body = body,
                    colorInt = areaColor
                )
            )
        }

        // The track, then the point, is used only when the placemark gave no line or area feature.
        // This fallback adds at most one feature, and the track is simplified while plain lines
        // are not.
        placemarkFeatures.takeIf { geometries -> geometries.isNotEmpty() }
            ?: listOfNotNull(
                (placemark.trackCoordinates.toMultiGeometry(simplify = true)
                    ?: placemark.point?.let(::Point2))
                    ?.let { geometry ->
                        ParsedMapFeature(geometry, title, body, lineColor)
                    }
            )
    }

    // A file is rejected when no placemark produced any geometry, even if the XML itself parsed.
    if (features.isEmpty()) {
        throw KmlParseException("KML holds no placemark geometry", null)
    }

    return ParsedMapFile(
        filename = document.filename,
        features = features
    )
}

/** Uses the simple class name as string form and as hash code. */
abstract class NamedByClass {
    /**
     * Instances of the same class share a hash code. equals is not overridden, so equality stays
     * by identity.
     */
    override fun hashCode(): Int = toString().hashCode()

    /**
     * An anonymous subclass has a null simpleName, so the `!!` throws. Subclasses must be named
     * classes or objects.
     */
    override fun toString(): String = this::class.simpleName!!
}
