// The drop shadow the transparent share card draws under its map (SnapshotHelper).
package com.zalmetix.slopes.ui.util

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.createBitmap

/** A copy of this bitmap, of the same size, over a shadow of its opaque parts blurred by [radius]. */
fun Bitmap.withDropShadow(color: Int, radius: Float): Bitmap {
    val out = createBitmap(width, height)
    val canvas = Canvas(out)
    val shadow = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    }
    canvas.drawBitmap(extractAlpha(), 0f, 0f, shadow)
    canvas.drawBitmap(this, 0f, 0f, null)
    return out
}
