/*
 * Saves a rendered highlight bitmap by mode. Mode 0 writes it to the gallery, and any other mode
 * saves it asynchronously. Both take their file name from describeHighlight and pass callbacks
 * tied to the fragment and the screen.
 */
package highlights

import android.graphics.Bitmap
import account.state.DispatchLambda
import app.ui.ShareUtils
import support.ScreenCallback

class ShareBitmapHandler(
    val mode: Int,
    val fragment: HighlightsDialogFragment,
) : (Bitmap, ShareContent) -> Unit {
    override fun invoke(bitmap: Bitmap, screen: ShareContent) {
        when (mode) {
            0 -> {
                // Reading the lateinit property fails fast while the share director is not injected
                fragment.shareDirector
                // The name is the describeHighlight text plus ".png", and the fragment's context
                // is passed even when it is null.
                ShareUtils.saveBitmapToGallery(
                    fragment.context,
                    bitmap,
                    "${fragment.describeHighlight(screen)}.png",
                    DispatchLambda(24, fragment, screen),
                    FragmentCallback(4, fragment),
                )
            }
            else -> {
                // Unlike mode 0, nothing is saved while the fragment has no context.
                fragment.context?.let {
                    fragment.shareDirector
                    ShareUtils.saveBitmapAsync(
                        it,
                        bitmap,
                        fragment.describeHighlight(screen),
                        ScreenCallback(25, fragment, screen),
                        FragmentAction(1, fragment),
                    )
                }
            }
        }
    }
}
