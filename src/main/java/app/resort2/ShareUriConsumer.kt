/*
 * Takes the content URI made for a card bitmap and delivers it to the destination picked by the
 * action number: 0 copies it to the clipboard, 1 opens an Instagram story and any other number
 * goes to the generic share flow. Each path builds a ShareEvent from the payload's card type
 * through the dialog, so analytics record the card and the destination.
 */
package app.resort2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.share.ui.ShareCardType
import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import io.reactivex.rxjava3.functions.Consumer

class ShareUriConsumer(private val owner: ShareDialogFragment, private val payload: Pair<Bitmap, ShareCardType>, private val action: Int) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        when (action) {
            0 -> {
                val context = owner.context
                // A detached fragment has no context, so nothing is copied or tracked.
                if (context != null) {
                    val clipboard = context.getSystemService("clipboard") as ClipboardManager
                    // The clip holds the URI itself, and the content resolver lets the clip carry
                    // the image's MIME type.
                    clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, context.getString(R.string.share_clipboard_title), uri))
                    val event = owner.createShareEvent(payload.second, "clipboard")
                    (owner as BaseBottomSheetFragment<*>).analyticsManager.trackEvent(event)
                }
            }

            1 -> {
                val activity = owner.activity ?: return

                val event = owner.createShareEvent(payload.second, "com.example.slopes.ShareToInstagramStory")
                val intent: Intent
                // The transparent card is sent as an interactive asset layered on the story, while
                // other cards are sent as the story's background image.
                if (payload.second == ShareCardType.TRANSPARENT_RUNS_LIFTS) {
                    val analytics = owner.shareDirector.shareState
                    intent = Intent("com.instagram.share.ADD_TO_STORY")
                    intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                    intent.type = "image/png"
                    intent.putExtra("interactive_asset_uri", uri)
                    // A URI passed in a custom extra is not covered by the intent's grant flags,
                    // so read access is granted to the Instagram package directly.
                    activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // If no app handles the intent, nothing starts and the event is not tracked.
                    if (activity.packageManager.resolveActivity(intent, 0) != null) {
                        analytics.trackEvent(event)
                        activity.startActivityForResult(intent, 0)
                    }
                } else {
                    val analytics = owner.shareDirector.shareState
                    intent = Intent("com.instagram.share.ADD_TO_STORY")
                    intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                    intent.setDataAndType(uri, "image/png")
                    // Here the URI is the intent's data, so the flag grants read access to the
                    // receiving app.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                    if (activity.packageManager.resolveActivity(intent, 0) != null) {
                        analytics.trackEvent(event)
                        activity.startActivityForResult(intent, 0)
                    }
                }
            }

            else -> {
                val context = owner.context
                if (context != null) {
                    val event = owner.createShareEvent(payload.second, "unknown")
                    // The share helper gets the event to track along with the file.
                    owner.shareDirector.shareFile(context, uri, "image/png", event)
                }
            }
        }
    }
}
