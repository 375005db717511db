package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R
import logging.Logger3

/**
 * The block the share sheet's image pick runs (as rxSingle's suspending block): decodes the picked
 * image for the transparent card's background; an image that does not decode fails the single.
 */
class ShareImageSuspendLambda(
    private val uri: Uri,
    private val context: Context,
    private val continuation: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, cont: Any?): Any? =
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("No image at $uri")
}

/** The share sheet's callbacks for the picked image; [kind] 3 takes the decoded bitmap, 0 the failure. */
class ShareDialogHandler(private val fragment: ShareDialogFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 3) {
            fragment.viewModel.setBackgroundBitmap(value as Bitmap)
        } else {
            Logger3.instance.d(value as Throwable, "Failed to decode selected image for transparent background")
            fragment.showSnackbar(R.string.report_content_error, Snackbar.LENGTH_SHORT, null)
        }
        return Unit
    }
}
