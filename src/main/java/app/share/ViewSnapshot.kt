/*
 * Turns a View into a shareable image. Variant 0 hands the view to ActivityCalculator.capture, and
 * any other variant draws the view into a fixed-size bitmap.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.work2.ActivityCalculator

class ViewSnapshot(
  private val variant: Int,
  private val view: View,
) {

  suspend fun snapshot(): Any = when (variant) {
    0 -> ActivityCalculator.capture(view)
    else -> {
      // Scale the view so it fills a fixed 1080x1920 bitmap
      val scaleX = 1080f / view.width
      // Each axis is scaled on its own, so the view is stretched to 9:16; e.g. a 540x1200 view
      // scales by 2.0 and 1.6.
      val scaleY = 1920f / view.height
      val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      canvas.scale(scaleX, scaleY)
      view.draw(canvas)
      bitmap
    }
  }
}
