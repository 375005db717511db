/*
 * Three independent helpers for a Mapbox style, sharing no state. The first reads a source's
 * "type" property and builds a matching source wrapper that is bound back to the same style
 * manager. It returns null when the type cannot be read as a string or is not one it knows. The
 * second builds a SymbolLayerScope and runs a configuration block on it. The third copies the
 * image behind a content Uri into a JPEG file in a cache directory, rotating it upright first.
 */
package app.style.expression

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.mapbox.maps.CustomGeometrySourceOptions
import com.mapbox.maps.CustomRasterSourceOptions
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StylePropertyValue
import conversion.PropertyUnwrapper
import exif.GuideCallback
import layers.SymbolLayerScope
import logging.ExceptionUtils
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import sources.CustomSource
import sources.StyleSource
import sourcetypes.GeoJsonSource
import sourcetypes.GeoJsonSourceBuilder
import sourcetypes.TypedSource
import values.CoroutineScopes
import java.io.File
import java.io.IOException
import java.util.UUID


/*
 * Rest of Expression's companion (parked here; see HELPERS "A.2.kt"): the style-source lookup,
 * the symbol-layer scope builder and the image cache writer. No caller reaches them through
 * app.style.expression.Expression, and their types (conversion, sources, sourcetypes, property,
 * values, exif, layers) have no file.
 */
object ExpressionRest {
        /**
         * Retrieves a source from the current style.
         *
         * @param sourceId the source ID
         * @return the style source or null
         */
        @JvmStatic
        fun MapboxStyleManager.sourceFromStyle(sourceId: String): StyleSource? {
            val typeExpected = "type"
            // Any RuntimeException thrown while unwrapping this value is swallowed below, which
            // leaves typeUnwrapped null.
            val typeInStyle: StylePropertyValue = getStyleSourceProperty(sourceId, typeExpected)
            var typeUnwrapped: Any? = null
            try {
                typeUnwrapped = PropertyUnwrapper.unwrap(typeInStyle, String::class.java)
            } catch (e: RuntimeException) {
                // the type stays unknown and no source is returned
            }
            // A null type ends the lookup here with null, before the type is matched.
            val typeInStyleValue = typeUnwrapped as String? ?: return null
            // TypedSource takes kind 0 for image, 1 for model, 2 for raster-array, 3 for
            // raster-dem, 4 for raster and 5 for vector. CustomSource takes 0 for custom-geometry
            // and 1 for custom-raster. Each wrapper gets this manager as its styleManager.
            return when (typeInStyleValue) {
                "raster-array" -> {
                    // Both maps are empty, so putAll copies nothing and the wrapper starts with no
                    // properties of its own.
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 2).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        it.styleManager = this
                    }
                }
                "custom-geometry" -> {
                    // The options come from the builder's defaults and are not read from the
                    // style.
                    val options = CustomGeometrySourceOptions.Builder().build()
                    CustomSource(0, options, sourceId).also {
                        it.styleManager = this
                    }
                }
                "raster" -> {
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 4).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        it.styleManager = this
                    }
                }
                "vector" -> {
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 5).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        it.styleManager = this
                    }
                }
                "custom-raster" -> {
                    val options = CustomRasterSourceOptions.Builder().build()
                    CustomSource(1, options, sourceId).also {
                        it.styleManager = this
                    }
                }
                "geojson" -> {
                    val builder = GeoJsonSourceBuilder(sourceId)
                    // The builder's "data" entry is filled before GeoJsonSource is built from the
                    // builder, and its value is not read from the style.
                    val value = CoroutineScopes.toValue("")
                    val propertyValue = PropertyValue("data", value)
                    builder.properties["data"] = propertyValue
                    GeoJsonSource(builder).also {
                        it.styleManager = this
                    }
                }
                "image" -> {
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 0).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        it.styleManager = this
                    }
                }
                "model" -> {
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 1).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        it.styleManager = this
                    }
                }
                "raster-dem" -> {
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 3).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        it.styleManager = this
                    }
                }
                else -> {
                    // An unrecognised type is logged under the "StyleSourcePlugin" tag, and the
                    // lookup yields null.
                    ExceptionUtils.log("Source type: ", typeInStyleValue, " unknown.", "StyleSourcePlugin")

                    null
                }
            }
        }

        @JvmStatic
        fun featureState(layerId: String, sourceId: String, block: SymbolLayerScope.() -> Unit): SymbolLayerScope {
            // The block runs on the new scope before it is returned, so the caller receives it
            // already configured.
            val scope = SymbolLayerScope(layerId, sourceId).also(block)

            return scope
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Uri.saveImageToCache(context: Context, cacheDirectory: File): File {
            // EXIF orientation codes 3, 6 and 8 stand for rotations of 180, 90 and 270 degrees
            val rotation = context.contentResolver.openInputStream(this)?.use { inputStream ->
                val exif = GuideCallback(inputStream)
                // For example, code 6 gives 90. Any other code gives 0, and so does an input
                // stream that cannot be opened, through the elvis below.
                when (exif.readOrientation()) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
            } ?: 0

            // The Uri is opened a second time to decode the bitmap, because use has already closed
            // the EXIF stream.
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, this)

            // createBitmap with the matrix returns a new bitmap whose width and height swap for 90
            // and 270 degrees. With no rotation, the decoded bitmap is used as it is.
            val rotatedBitmap = if (rotation > 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())

                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else {
                bitmap
            }

            // The provider is queried only for the display name, and use closes the cursor
            // afterwards.
            val cursor = context.contentResolver.query(this, null, null, null, null)

            val fileName = cursor?.use { result ->
                if (result.moveToFirst()) {
                    // getColumnIndex returns -1 when the column is absent, and takeIf turns that
                    // into null.
                    result.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { index ->
                        index >= 0
                    }?.let { index ->
                        result.getString(index)
                    }
                } else {
                    null
                }
            }?.let {
                // For example, "My Photo.v2.png" becomes "MyPhoto.v2" and is saved as
                // "MyPhoto.v2.jpg". A name with no dot is kept whole. A missing name falls back to
                // a random UUID.
                File(it).name.substringBeforeLast(".").replace(" ", "")
            } ?: UUID.randomUUID().toString()

            // outputStream truncates any existing file, so a later image with the same cleaned
            // name replaces the earlier one.
            val file = File(cacheDirectory, "$fileName.jpg")
            file.outputStream().use {
                // The image is written at JPEG quality 90, and use closes the stream even if
                // compress throws.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }

            return file
        }

}
