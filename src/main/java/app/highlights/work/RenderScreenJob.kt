package app.highlights.work

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import app.highlights.ShareItem
import app.media.MapImageUtils
import kotlinx.coroutines.CoroutineScope

/** Renders a highlights slide's share image (run on the IO dispatcher): the slide's image centre-cropped onto a 1080x1920 story canvas. */
class RenderScreenJob(val resources: Resources, val screen: ShareItem) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val out = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        MapImageUtils.drawCenterCrop(Canvas(out), screen.bitmap)
        return out
    }
}
