package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat

/** Map marker images drawn from the app's vector icons (app.map3.UserContentRenderer adds them to the style). */
object Tasks {
    /**
     * The drawable [drawableRes] tinted with [color], drawn at its own size (at least 1 x 1 pixel) into a
     * bitmap. Throws when the resource holds no drawable.
     */
    @JvmStatic
    fun createIcon(context: Context, color: Int, drawableRes: Int): Bitmap {
        val drawable = requireNotNull(ContextCompat.getDrawable(context, drawableRes)) {
            "No drawable for resource $drawableRes"
        }.mutate()
        drawable.setTint(color)
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
