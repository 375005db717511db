/*
 * Turns a bitmap and a ShareItem, passed in untyped, into a save or share request to ShareHelper.
 * The output is named after the fragment's share title, and the result and error callbacks lead
 * back into the fragment.
 */
package app.highlights

import android.graphics.Bitmap
import app.lambda.SwitchingAction
import app.media.ShareHelper

/**
 * A mode of 0 saves the bitmap to the gallery (download); any other mode shares it through the share sheet.
 */
class BitmapShareAction(val fragment: HighlightsDialogFragment, val mode: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(a1: Any?, a2: Any?): Any? {
        // Both casts throw ClassCastException when the caller passes other types.
        val t = a1 as Bitmap
        val u = a2 as ShareItem
        when (mode) {
            0 -> {
                ShareHelper.saveBitmapToGallery(
                    fragment.context,
                    t,
                    "${fragment.shareTitle(u)}.png",
                    { message -> SwitchingAction(23, fragment, u)(message) },
                    ViewHostObserver(fragment, 4)
                )
            }
            else -> {
                val context = fragment.context
                // With no context nothing is shared, yet Unit is still returned.
                if (context != null) ShareHelper.saveBitmapWithCallbacks(
                    context,
                    t,
                    fragment.shareTitle(u),
                    ShareResultAction(0, fragment, u),
                    ShareCallbackAction(fragment, 1)
                )
            }
        }
        return Unit
    }
}
