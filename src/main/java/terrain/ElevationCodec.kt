package terrain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import app.graphics.CodecWrapper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.CRC32
import kotlin.math.exp
import kotlin.math.roundToInt

/**
 * Stateless helpers for elevation tile images:
 *   - [cubicInterpolate]   Catmull-Rom interpolation between samples
 *   - [decodeElevation] / [encodeElevation]  elevation ↔ packed RGB pixel
 *   - [decodeBitmap]       image bytes → ARGB pixel grid
 *   - [writePngChunk]      writes a single PNG chunk with its CRC
 *   - [gaussianKernel]     normalised 1-D Gaussian kernel
 */
object ElevationCodec {

    // -------------------------------------------------------------------------
    // Interpolation
    // -------------------------------------------------------------------------

    /**
     * Catmull-Rom cubic interpolation across four samples at t ∈ [0, 1].
     * Interpolates smoothly between [p1] and [p2].
     */
    fun cubicInterpolate(
        p0: Float,
        p1: Float,
        p2: Float,
        p3: Float,
        t: Float
    ): Float {
        // Coefficients are doubled and halved on return: t = 0 gives p1, t = 1 gives p2, and t
        // outside [0, 1] extrapolates.
        val t2 = t * t
        val t3 = t2 * t
        val a = p1 * 3f - p0 - 3f * p2 + p3
        val b = 4f * p2 + (2f * p0 - 5f * p1) - p3
        val c = -p0 + p2
        val d = 2f * p1
        return (a * t3 + (b * t2 + (c * t + d))) * 0.5f
    }

    // -------------------------------------------------------------------------
    // Terrain-RGB elevation decoding
    // -------------------------------------------------------------------------

    /**
     * Decodes a packed RGB pixel value to a float metre elevation.
     *
     * Formula:
     *   elevation = -32768 + (R × 256 + G + B ÷ 256)
     */
    fun decodeElevation(rgb: Int): Float {
        val r = rgb shr 16 and 0xFF
        val g = rgb shr 8 and 0xFF
        val b = rgb and 0xFF
        // Alpha is masked off. Example: R=128, G=100, B=128 gives 32768 + 100 + 0.5 − 32768 =
        // 100.5 m.
        return b / 256f + (r * 256f + g) - 32768f
    }

    /**
     * Encodes a float elevation as a packed RGB ARGB integer (alpha = 0xFF).
     */
    fun encodeElevation(elevation: Float): Int {
        // Base = |-32768|, precision = 256 steps per metre
        val packed = ((elevation.toDouble() + 32768.0) * 256.0).roundToInt()
        // Example: 100.5 m packs to 8414336 = 0x806480, so R=0x80, G=0x64, B=0x80. Values outside
        // [−32768, 32768) wrap, since each channel is masked rather than clamped.
        val r = (packed shr 16) and 0xFF
        val g = (packed shr 8) and 0xFF
        val b = packed and 0xFF
        return (0xFF shl 24) or (r shl 16) or (g shl 8) or b
    }

    // -------------------------------------------------------------------------
    // PNG decoding (BitmapFactory)
    // -------------------------------------------------------------------------

    /**
     * Decodes raw PNG/JPEG bytes to an ARGB_8888 bitmap, then converts to a
     * [PlayServicesMetadata]. Returns null if decoding fails.
     */
    fun decodeBitmap(bytes: ByteArray): PlayServicesMetadata? {
        val opts = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
            // Keep straight channel values; premultiplying would alter RGB
            inPremultiplied = false
            // Preserve exact byte values — don't apply display density scaling
            inScaled = false
            // Force sRGB so the decoded values aren't converted to another colour space
            inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        }
        // Returns null when the bytes cannot be decoded as an image.
        val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts) ?: return null
        try {
            val argb = IntArray(bmp.width * bmp.height)
            // Stride equals width, so pixel (x, y) sits at index y × width + x.
            bmp.getPixels(argb, 0, bmp.width, 0, 0, bmp.width, bmp.height)
            return PlayServicesMetadata(bmp.width, bmp.height, argb)
        } finally {
            // The pixels are already copied out, so the bitmap is recycled on success and on
            // failure alike.
            bmp.recycle()
        }
    }

    // -------------------------------------------------------------------------
    // PNG chunk writing
    // -------------------------------------------------------------------------

    /**
     * Writes one PNG chunk: big-endian length, type, data and the CRC-32 of
     * type and data.
     */
    @Throws(IOException::class)
    fun writePngChunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        // The length field counts only the data; the CRC covers type and data but not the length.
        writeIntBE(out, data.size)
        out.write(typeBytes)
        out.write(data)
        val crc = CRC32()
        crc.update(typeBytes)
        crc.update(data)
        // CRC32.value holds an unsigned 32-bit value in a Long; toInt keeps the same four bytes.
        writeIntBE(out, crc.value.toInt())
    }

    fun writeIntBE(out: ByteArrayOutputStream, value: Int) {
        // write(int) keeps only the low 8 bits, so each shift emits one byte, most significant
        // first: 13 becomes 00 00 00 0D.
        out.write(value ushr 24)
        out.write(value ushr 16)
        out.write(value ushr 8)
        out.write(value)
    }

    // -------------------------------------------------------------------------
    // Gaussian kernel
    // -------------------------------------------------------------------------

    /**
     * Builds a 1-D Gaussian kernel of [size] elements with standard deviation [sigma].
     *   weight ∝ exp(−x² / 2σ²), normalised to sum to 1
     */
    fun gaussianKernel(sigma: Float, size: Int): CodecWrapper {
        // Even sizes sit off-centre: size 4 gives offsets −2, −1, 0, 1.
        val radius = size / 2
        val kernel = FloatArray(size)
        for (i in 0 until size) {
            val x = (i - radius).toFloat()
            kernel[i] = exp(-(x * x / (2f * sigma * sigma)))
        }
        var sum = 0f
        for (i in 0 until size) sum += kernel[i]
        // Example: sigma 1, size 3 gives 0.607, 1, 0.607, summing to 2.213, normalised to 0.274,
        // 0.452, 0.274.
        for (i in 0 until size) kernel[i] /= sum
        return CodecWrapper(15, kernel)
    }
}
