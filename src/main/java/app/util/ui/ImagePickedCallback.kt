package app.util.ui

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.resort2.ShareActionHandler
import app.resort2.ShareDialogFragment
import tasks.async

/**
 * A picked image; [kind] 27: the share sheet decodes it off the main thread as the transparent
 * card's background (ShareActionHandler 4), or reports the failure (ShareActionHandler 0).
 * Nothing picked does nothing.
 */
class ImagePickedCallback(val kind: Int, private val owner: Any) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        when (kind) {
            27 -> {
                val fragment = owner as ShareDialogFragment
                val resolver = fragment.context?.contentResolver ?: return
                if (uri == null) return
                async { resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it)!! } }
                    .subscribe({ ShareActionHandler(fragment, 4).invoke(it) }, { ShareActionHandler(fragment, 0).invoke(it) })
            }
            else -> throw IllegalArgumentException("ImagePickedCallback kind $kind")
        }
    }
}
