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
import property.PropertyValue
import sources.CustomSource
import sources.StyleSource
import sourcetypes.GeoJsonSource
import sourcetypes.GeoJsonSourceBuilder
import sourcetypes.TypedSource
import values.CoroutineScopes
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Every instance has kind fixed at 6, so toString below always returns toExpressionString().
 */
abstract class Expression {
    @JvmField
    val kind: Int = 6

    abstract fun toExpressionString(): String

    companion object {
        @JvmStatic
        fun all(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("all")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun rgba(color: Int): ExpressionValue {
            // Channels come from ARGB bit positions, and alpha is scaled to the range 0 to 1. For
            // example, 0x80FF0000 gives 255, 0, 0 and about 0.502.
            val red = (color shr 16 and 0xff).toFloat()
            val green = (color shr 8 and 0xff).toFloat()
            val blue = (color shr 0 and 0xff).toFloat()
            val alpha = (color shr 24 and 0xff) / 255.0f

            val components = arrayOf(
                ExpressionValue(red.toDouble()),
                ExpressionValue(green.toDouble()),
                ExpressionValue(blue.toDouble()),
                ExpressionValue(alpha.toDouble())
            )
            val builder = ExpressionBuilder("rgba")
            for (component in components) {
                builder.addArgument(component)
            }
            return builder.build()
        }

        @JvmStatic
        fun compareNullable(first: Comparable<Any>?, second: Comparable<Any>?): Int {
            // Checking identity first makes two nulls compare equal. Otherwise null sorts before
            // any non-null value.
            if (first === second) return 0
            if (first === null) return -1
            if (second === null) return 1

            return first.compareTo(second)
        }

        @JvmStatic
        fun concat(block: ExpressionBuilder.() -> Unit): ExpressionValue {
            val builder = ExpressionBuilder("concat")
            builder.block()
            return builder.build()
        }

        @JvmStatic
        fun <T, K> Grouping<T, K>.countBy(): Map<K, Int> {
            val result = mutableMapOf<K, Int>()

            this.sourceIterator().forEach {
                val key = keyOf(it)

                // A key missing from the map starts at zero.
                result[key] = (result[key] ?: 0) + 1
            }

            return result
        }

        @JvmStatic
        fun eq(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("==")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun get(key: String): ExpressionValue {
            val builder = ExpressionBuilder("get")
            builder.addArgument(literal(key))
            return builder.build()
        }

        /**
         * Retrieves a source from the current style.
         *
         * @param sourceId the source ID
         * @return the style source or null
         */
        @JvmStatic
        fun MapboxStyleManager.sourceFromStyle(sourceId: String): StyleSource? {
            val typeExpected = "type"
            val typeInStyle: StylePropertyValue = getStyleSourceProperty(sourceId, typeExpected)
            var typeUnwrapped: Any? = null
            try {
                typeUnwrapped = PropertyUnwrapper.unwrap(typeInStyle, String::class.java)
            } catch (e: RuntimeException) {
                // the type stays unknown and no source is returned
            }
            // The result is null if the type property is missing, is not a string, or fails to
            // unwrap.
            val typeInStyleValue = typeUnwrapped as String? ?: return null
            return when (typeInStyleValue) {
                "raster-array" -> {
                    val properties = HashMap<String, PropertyValue<*>>()
                    val propertyValues = HashMap<String, PropertyValue<*>>()
                    TypedSource(sourceId, 2).also {
                        it.properties().putAll(properties)
                        it.propertyValues().putAll(propertyValues)
                        // Every returned source is bound to this style manager.
                        it.styleManager = this
                    }
                }
                "custom-geometry" -> {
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
                    // An unrecognised type is logged and no source is returned.
                    ExceptionUtils.log("Source type: ", typeInStyleValue, " unknown.", "StyleSourcePlugin")

                    null
                }
            }
        }

        @JvmStatic
        fun has(key: String): ExpressionValue {
            val builder = ExpressionBuilder("has")
            builder.addArgument(literal(key))
            return builder.build()
        }

        @JvmStatic
        fun literal(value: String): ExpressionValue {
            return ExpressionValue(value)
        }

        @JvmStatic
        fun max(a: Comparable<Any>, b: Comparable<Any>): Comparable<Any> {
            // On a tie the first argument wins, and min below does the same.
            return if (a.compareTo(b) >= 0) a else b
        }

        @JvmStatic
        fun min(a: Comparable<Any>, b: Comparable<Any>): Comparable<Any> {
            return if (a.compareTo(b) <= 0) a else b
        }

        @JvmStatic
        fun not(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("!")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun featureState(layerId: String, sourceId: String, block: SymbolLayerScope.() -> Unit): SymbolLayerScope {
            // The block runs on the scope before it is returned.
            val scope = SymbolLayerScope(layerId, sourceId).also(block)

            return scope
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Uri.saveImageToCache(context: Context, cacheDirectory: File): File {
            // EXIF orientation codes 3, 6 and 8 stand for rotations of 180, 90 and 270 degrees
            val rotation = context.contentResolver.openInputStream(this)?.use { inputStream ->
                val exif = GuideCallback(inputStream)
                when (exif.readOrientation()) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
            } ?: 0

            // The bitmap is loaded through a second read, because the EXIF stream above is already
            // closed.
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, this)

            // A new bitmap is made only for a non-zero rotation. Filtering is enabled for the
            // rotated copy.
            val rotatedBitmap = if (rotation > 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())

                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else {
                bitmap
            }

            val cursor = context.contentResolver.query(this, null, null, null, null)

            // The display name is used if the query returns a row with a non-null DISPLAY_NAME
            // column. In every other case a random UUID is the name.
            val fileName = cursor?.use { result ->
                if (result.moveToFirst()) {
                    result.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { index ->
                        index >= 0
                    }?.let { index ->
                        result.getString(index)
                    }
                } else {
                    null
                }
            }?.let {
                // This keeps only the last path segment, removes the text after the final dot, and
                // strips spaces. For example, "My Photo.png" becomes "MyPhoto", and a name with no
                // dot is kept whole.
                File(it).name.substringBeforeLast(".").replace(" ", "")
            } ?: UUID.randomUUID().toString()

            // The output is always named .jpg in cacheDirectory. A file with the same name gets
            // overwritten.
            val file = File(cacheDirectory, "$fileName.jpg")
            file.outputStream().use {
                // The image is written as JPEG at quality 90 whatever the source format was.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }

            return file
        }

        @JvmStatic
        fun toColor(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("to-color")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun unsignedCompare(x: Int, y: Int): Int {
            // Flipping the sign bit turns unsigned order into signed order. For example, -1
            // (0xFFFFFFFF) against 1 becomes Int.MAX_VALUE against Int.MIN_VALUE + 1, so -1 ranks
            // higher.
            return (x xor Int.MIN_VALUE).compareTo(y xor Int.MIN_VALUE)
        }

        @JvmStatic
        fun toUnsignedString(radix: Int, value: Long): String {
            // Non-negative values print as usual. Negative values are read as unsigned 64-bit
            // numbers. Note that radix comes before value.
            if (value >= 0L) return value.toString(radix)

            val divisor = radix.toLong()
            // Shifting right with ushr first keeps the dividend non-negative. The division and
            // doubling then give an estimate that is at most one below the true quotient.
            var quotient = (value ushr 1) / divisor shl 1
            var rem = value - quotient * divisor
            // One correction step is enough, and afterwards rem is a single digit below divisor.
            // For radix 10 and value -1, the estimate is 1844674407370955160 and rem is 15. That
            // corrects to 1844674407370955161 and 5, giving "18446744073709551615".
            if (rem >= divisor) {
                rem -= divisor
                quotient += 1L
            }

            return quotient.toString(radix) + rem.toString(radix)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // The base toString is reached only when kind is not 6.
            6 -> toExpressionString()
            else -> super.toString()
        }
    }
}
