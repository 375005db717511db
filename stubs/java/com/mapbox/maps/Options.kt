// Stand-in for Mapbox Maps' option types (com.mapbox.maps.MapInitOptions, MapOptions,
// MapSnapshotOptions, TilesetDescriptorOptions, StylePackLoadOptions, TileOptions,
// CustomGeometrySourceOptions, CustomRasterSourceOptions, TileCacheBudget, ImageHolder,
// ViewAnnotationOptions and ViewAnnotationAnchorConfig; Mapbox Maps is not served): the settings
// the app builds and the stand-in reads back.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry

/**
 * Only the pixel ratio is kept, and it is set through the constructor, whereas Mapbox's MapOptions
 * is made with a Builder and also holds modes, size and glyph settings.
 */
class MapOptions(val pixelRatio: Float)

/**
 * There is no plugin list, attribute set or antialiasing sample count here, all of which Mapbox's
 * MapInitOptions also takes.
 */
class MapInitOptions @JvmOverloads constructor(
    val context: Context,
    val mapOptions: MapOptions = MapOptions(context.resources.displayMetrics.density),
    val cameraOptions: CameraOptions? = null,
    val textureView: Boolean = false,
    val styleUri: String? = Style.STANDARD,
)

class MapSnapshotOptions private constructor(val size: Size, val pixelRatio: Float) {
    class Builder {
        private var size = Size(512f, 512f)
        private var pixelRatio = 1f
        fun size(size: Size) = apply { this.size = size }
        fun pixelRatio(pixelRatio: Float) = apply { this.pixelRatio = pixelRatio }
        fun build() = MapSnapshotOptions(size, pixelRatio)
    }
}

class TilesetDescriptorOptions private constructor(val styleURI: String?, val minZoom: Byte, val maxZoom: Byte) {
    class Builder {
        private var styleURI: String? = null
        private var minZoom: Byte = 0
        private var maxZoom: Byte = 16
        fun styleURI(styleURI: String) = apply { this.styleURI = styleURI }
        fun minZoom(minZoom: Byte) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Byte) = apply { this.maxZoom = maxZoom }
        fun minZoom(minZoom: Int) = apply { this.minZoom = minZoom.toByte() }
        fun maxZoom(maxZoom: Int) = apply { this.maxZoom = maxZoom.toByte() }
        fun build() = TilesetDescriptorOptions(styleURI, minZoom, maxZoom)
    }
}

class StylePackLoadOptions private constructor(val glyphsRasterizationMode: GlyphsRasterizationMode?, val acceptExpired: Boolean) {
    class Builder {
        private var mode: GlyphsRasterizationMode? = null
        private var acceptExpired = false
        fun glyphsRasterizationMode(mode: GlyphsRasterizationMode) = apply { this.mode = mode }
        fun acceptExpired(acceptExpired: Boolean) = apply { this.acceptExpired = acceptExpired }
        fun build() = StylePackLoadOptions(mode, acceptExpired)
    }
}

class TileOptions private constructor(val tolerance: Double, val tileSize: Short, val buffer: Short, val clip: Boolean, val wrap: Boolean) {
    class Builder {
        private var tolerance = 0.375
        private var tileSize: Short = 512
        private var buffer: Short = 128
        private var clip = false
        private var wrap = false
        fun tolerance(tolerance: Double) = apply { this.tolerance = tolerance }
        fun tileSize(tileSize: Int) = apply { this.tileSize = tileSize.toShort() }
        fun buffer(buffer: Int) = apply { this.buffer = buffer.toShort() }
        fun clip(clip: Boolean) = apply { this.clip = clip }
        fun wrap(wrap: Boolean) = apply { this.wrap = wrap }
        fun build() = TileOptions(tolerance, tileSize, buffer, clip, wrap)
    }
}

fun interface TileFunctionCallback { fun run(tileId: CanonicalTileID) }

class CustomGeometrySourceOptions private constructor(
    val fetchTileFunction: TileFunctionCallback?,
    val cancelTileFunction: TileFunctionCallback?,
    val minZoom: Byte,
    val maxZoom: Byte,
    val tileOptions: TileOptions?,
) {
    class Builder {
        private var fetch: TileFunctionCallback? = null
        private var cancel: TileFunctionCallback? = null
        private var minZoom: Byte = 0
        private var maxZoom: Byte = 18
        private var tileOptions: TileOptions? = null
        fun fetchTileFunction(function: TileFunctionCallback) = apply { fetch = function }
        fun cancelTileFunction(function: TileFunctionCallback) = apply { cancel = function }
        fun minZoom(minZoom: Int) = apply { this.minZoom = minZoom.toByte() }
        fun maxZoom(maxZoom: Int) = apply { this.maxZoom = maxZoom.toByte() }
        fun tileOptions(tileOptions: TileOptions) = apply { this.tileOptions = tileOptions }
        fun build() = CustomGeometrySourceOptions(fetch, cancel, minZoom, maxZoom, tileOptions)
    }
}

class CustomRasterSourceOptions private constructor(val minZoom: Byte, val maxZoom: Byte, val tileSize: Short) {
    class Builder {
        private var minZoom: Byte = 0
        private var maxZoom: Byte = 18
        private var tileSize: Short = 512
        fun minZoom(minZoom: Int) = apply { this.minZoom = minZoom.toByte() }
        fun maxZoom(maxZoom: Int) = apply { this.maxZoom = maxZoom.toByte() }
        fun tileSize(tileSize: Int) = apply { this.tileSize = tileSize.toShort() }
        fun build() = CustomRasterSourceOptions(minZoom, maxZoom, tileSize)
    }
}

/** How much of the tile cache a source may use: megabytes or a tile count. */
class TileCacheBudget private constructor(val type: Type, val value: Long) {
    enum class Type { TILE_CACHE_BUDGET_IN_MEGABYTES, TILE_CACHE_BUDGET_IN_TILES }

    companion object {
        @JvmStatic fun valueOf(megabytes: TileCacheBudgetInMegabytes) = TileCacheBudget(Type.TILE_CACHE_BUDGET_IN_MEGABYTES, megabytes.size)
        @JvmStatic fun valueOf(tiles: TileCacheBudgetInTiles) = TileCacheBudget(Type.TILE_CACHE_BUDGET_IN_TILES, tiles.size)
    }

    fun getTileCacheBudgetInMegabytes() = if (type == Type.TILE_CACHE_BUDGET_IN_MEGABYTES) TileCacheBudgetInMegabytes(value) else throw IllegalStateException("not megabytes")
    fun getTileCacheBudgetInTiles() = if (type == Type.TILE_CACHE_BUDGET_IN_TILES) TileCacheBudgetInTiles(value) else throw IllegalStateException("not tiles")
}

class TileCacheBudgetInMegabytes(val size: Long)
class TileCacheBudgetInTiles(val size: Long)

/** An image given by drawable id or by bitmap. */
class ImageHolder private constructor(val drawableId: Int?, val bitmap: Bitmap?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(drawableId)
        dest.writeParcelable(bitmap, flags)
    }

    companion object {
        @JvmStatic fun from(drawableId: Int) = ImageHolder(drawableId, null)
        @JvmStatic fun from(bitmap: Bitmap) = ImageHolder(null, bitmap)

        @JvmField
        val CREATOR: Parcelable.Creator<ImageHolder> = object : Parcelable.Creator<ImageHolder> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) =
                ImageHolder(source.readValue(Int::class.java.classLoader) as Int?, source.readParcelable(Bitmap::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<ImageHolder>(size)
        }
    }
}

class ViewAnnotationAnchorConfig private constructor(val anchor: ViewAnnotationAnchor, val offsetX: Double, val offsetY: Double) {
    class Builder {
        private var anchor = ViewAnnotationAnchor.CENTER
        private var offsetX = 0.0
        private var offsetY = 0.0
        fun anchor(anchor: ViewAnnotationAnchor) = apply { this.anchor = anchor }
        fun offsetX(offsetX: Double) = apply { this.offsetX = offsetX }
        fun offsetY(offsetY: Double) = apply { this.offsetY = offsetY }
        fun build() = ViewAnnotationAnchorConfig(anchor, offsetX, offsetY)
    }
}

class ViewAnnotationOptions private constructor(
    val annotatedFeature: Geometry?,
    val allowOverlap: Boolean?,
    val ignoreCameraPadding: Boolean?,
    val variableAnchors: List<ViewAnnotationAnchorConfig>?,
    val priority: Long?,
    val visible: Boolean?,
    val width: Double?,
    val height: Double?,
) {
    fun toBuilder() = Builder().also { b ->
        annotatedFeature?.let { b.geometry(it) }
        allowOverlap?.let { b.allowOverlap(it) }
        ignoreCameraPadding?.let { b.ignoreCameraPadding(it) }
        variableAnchors?.let { b.variableAnchors(it) }
        priority?.let { b.priority(it) }
        visible?.let { b.visible(it) }
        width?.let { b.width(it) }
        height?.let { b.height(it) }
    }

    /** These options laid over [base]: each part set here replaces the one in base. */
    fun over(base: ViewAnnotationOptions?) = ViewAnnotationOptions(
        annotatedFeature ?: base?.annotatedFeature, allowOverlap ?: base?.allowOverlap,
        ignoreCameraPadding ?: base?.ignoreCameraPadding, variableAnchors ?: base?.variableAnchors,
        priority ?: base?.priority, visible ?: base?.visible, width ?: base?.width, height ?: base?.height,
    )

    class Builder {
        private var geometry: Geometry? = null
        private var allowOverlap: Boolean? = null
        private var ignoreCameraPadding: Boolean? = null
        internal var variableAnchors: List<ViewAnnotationAnchorConfig>? = null
        private var priority: Long? = null
        private var visible: Boolean? = null
        private var width: Double? = null
        private var height: Double? = null
        fun geometry(geometry: Geometry) = apply { this.geometry = geometry }
        // Only the feature's geometry is kept, so its id and properties are dropped; in Mapbox the
        // annotated feature is an AnnotatedFeature, which can also name a feature in a layer.
        fun annotatedFeature(feature: Feature) = apply { this.geometry = feature.geometry() }
        fun allowOverlap(allowOverlap: Boolean) = apply { this.allowOverlap = allowOverlap }
        fun ignoreCameraPadding(ignore: Boolean) = apply { this.ignoreCameraPadding = ignore }
        fun variableAnchors(anchors: List<ViewAnnotationAnchorConfig>) = apply { this.variableAnchors = anchors }
        fun priority(priority: Long) = apply { this.priority = priority }
        fun visible(visible: Boolean) = apply { this.visible = visible }
        fun width(width: Double) = apply { this.width = width }
        fun height(height: Double) = apply { this.height = height }
        fun build() = ViewAnnotationOptions(geometry, allowOverlap, ignoreCameraPadding, variableAnchors, priority, visible, width, height)
    }
}
