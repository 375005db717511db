/*
 * Builds a highlight screen's share image. It makes a new ARGB bitmap the size of the screen's
 * picture, stretches the drawable whose resource id is the screen's colorIndex over it as the
 * background, then draws the picture on top.
 */
package app.highlights.work

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat
import app.highlights.ShareItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The share image of a highlight [screen]: its picture drawn over the screen's glow background (its colorIndex drawable). */
class RenderScreenJob(val resources: Resources, val screen: ShareItem, continuation: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val picture = screen.bitmap
        val image = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        // If getDrawable returns null, the background stays transparent and only the picture
        // shows.
        ResourcesCompat.getDrawable(resources, screen.colorIndex, null)?.run {
            setBounds(0, 0, picture.width, picture.height)
            draw(canvas)
        }
        // This is drawn after the background so the picture covers it, unscaled at the origin.
        canvas.drawBitmap(picture, 0f, 0f, null)
        return image
    }
}
