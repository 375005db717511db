package app.highlights

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.geo.HealthDataUtils

/**
 * Renders a view into a 1080x1920 bitmap, or draws it at its own size, depending on [kind].
 */
class SnapshotCapture(val kind: Int, val view: View) {

    suspend fun capture(): Any? {
        return when (kind) {
            0 -> {
                // Each axis is scaled on its own, so the aspect ratio is not kept: a 540x960 view
                // gets scales of 2.0 and 2.0, and a 540x540 view gets 2.0 and about 3.56.
                val targetWidth = 1080
                val targetHeight = 1920
                val viewWidth = view.width
                val viewHeight = view.height
                val scaleX = targetWidth.toFloat() / viewWidth.toFloat()
                val scaleY = targetHeight.toFloat() / viewHeight.toFloat()

                val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.scale(scaleX, scaleY)
                view.draw(canvas)
                return bitmap
            }
            else -> {
                // Every kind except 0 draws the view at its own size.
                HealthDataUtils.drawToBitmap2(view)
            }
        }
    }
}
