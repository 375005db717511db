package app.highlights

import android.graphics.Bitmap
import app.lambda.SwitchingAction

/**
 * A mode of 0 shares the bitmap; any other mode saves it.
 */
class BitmapShareAction(val fragment: HighlightsDialogFragment, val mode: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(a1: Any?, a2: Any?): Any? {
        val t = a1 as Bitmap
        val u = a2 as ShareItem
        when (mode) {
            0 -> {
                fragment.shareDirector.shareImage(
                    fragment.context,
                    t,
                    "${fragment.shareFileName(u)}.png",
                    SwitchingAction(23, fragment, u),
                    ViewHostObserver(fragment, 4)
                )
            }
            else -> {
                val context = fragment.context
                // Saving is skipped with no callback when the fragment has no context.
                if (context != null) fragment.shareDirector.saveImage(
                    context,
                    t,
                    fragment.shareFileName(u),
                    ShareResultAction(0, fragment, u),
                    ShareCallbackAction(fragment, 1)
                )
            }
        }
        // Always returns Unit.
        return Unit
    }
}
