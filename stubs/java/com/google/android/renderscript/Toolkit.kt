// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript
// .Toolkit; Google publishes no artifact): a Gaussian-like blur of a bitmap, done in Kotlin as three
// box-blur passes each way.
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {
    /** A blurred copy of [input]; [radius] is 1 to 25 pixels as the toolkit allows. */
    @JvmStatic
    @JvmOverloads
    fun blur(input: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val w = input.width
        val h = input.height
        val pixels = IntArray(w * h)
        input.getPixels(pixels, 0, w, 0, 0, w, h)
        val box = maxOf(1, radius / 2)
        var a = pixels
        var b = IntArray(w * h)
        repeat(3) {
            pass(a, b, w, h, box, horizontal = true)
            pass(b, a, w, h, box, horizontal = false)
        }
        val out = Bitmap.createBitmap(w, h, input.config ?: Bitmap.Config.ARGB_8888)
        out.setPixels(a, 0, w, 0, 0, w, h)
        return out
    }

    private fun pass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var sa = 0; var sr = 0; var sg = 0; var sb = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(length - 1, i + r)) {
                    val c = if (horizontal) src[line * w + k] else src[k * w + line]
                    sa += c ushr 24; sr += (c shr 16) and 0xFF; sg += (c shr 8) and 0xFF; sb += c and 0xFF; n++
                }
                val index = if (horizontal) line * w + i else i * w + line
                dst[index] = ((sa / n) shl 24) or ((sr / n) shl 16) or ((sg / n) shl 8) or (sb / n)
            }
        }
    }
}
