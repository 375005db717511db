/*
 * Sends the URI of an exported share image on to its destination and logs an analytics event built
 * from the card type in pair.first. Each path first checks that the fragment still has a context
 * or activity and otherwise does nothing. Only the clipboard path accepts a null URI; the other
 * two force it non-null and throw on null.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri

import com.zalmetix.slopes.R

import app.sharecard.CardType
import consumers.UriCallback

/**
 * Handles an exported share image; [variant] selects clipboard, Instagram story or the system share sheet.
 */
class ShareUriConsumer(
    @JvmField val fragment: ShareFragment,
    @JvmField val pair: Pair<*, *>,
    @JvmField val variant: Int,
) : UriCallback<Uri?> {

    override fun accept(uri: Uri?) {
        when (variant) {
            0 -> {
                val context = fragment.context
                if (context != null) {
                    // The website string becomes the clip label, and the event is tracked only
                    // after the clip is set.
                    val systemService = context.getSystemService("clipboard")
                    (systemService as ClipboardManager).setPrimaryClip(
                        ClipData.newUri(context.contentResolver, context.getString(R.string.website), uri)
                    )
                    val event = fragment.buildTrackingEvent(pair.first as CardType, "clipboard")
                    fragment.analyticsManager.trackEvent(event)
                }
            }
            1 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val cardType = pair.first as CardType
                    val event = fragment.buildTrackingEvent(cardType, "com.zalmetix.slopes.ShareToInstagramStory")
                    val shareDirector = fragment.shareDirector
                    val shareUri = uri!!
                    // Only TRANSPARENT_RUNS_LIFTS takes the sticker path; every other card type is
                    // sent as the full background image.
                    val isInteractive = pair.first == CardType.TRANSPARENT_RUNS_LIFTS
                    val analyticsManager = shareDirector.analyticsManager
                    if (isInteractive) {
                        // Transparent cards go in as a sticker over the story background.
                        val intent = Intent("com.instagram.share.ADD_TO_STORY")
                        intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                        intent.type = "image/png"
                        intent.putExtra("interactive_asset_uri", shareUri)
                        // The URI travels as an extra rather than as intent data, so the grant
                        // flag would not cover it, and read access is granted to the receiving
                        // package directly.
                        activity.grantUriPermission("com.instagram.android", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The event is tracked and the activity started only when some app
                        // resolves the intent; otherwise nothing happens and nothing is logged.
                        if (activity.packageManager.resolveActivity(intent, 0) != null) {
                            analyticsManager.trackEvent(event)
                            activity.startActivityForResult(intent, 0)
                        }
                    } else {
                        val intent = Intent("com.instagram.share.ADD_TO_STORY")
                        intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                        // Here the URI is the intent data, so the read-grant flag below is enough
                        // to give the receiver access.
                        intent.setDataAndType(shareUri, "image/png")
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        if (activity.packageManager.resolveActivity(intent, 0) != null) {
                            analyticsManager.trackEvent(event)
                            activity.startActivityForResult(intent, 0)
                        }
                    }
                }
            }
            else -> {
                val context = fragment.context
                if (context != null) {
                    val event = fragment.buildTrackingEvent(pair.first as CardType, "unknown")
                    val shareDirector = fragment.shareDirector
                    // This path tracks nothing itself; the event, labelled "unknown", is passed to
                    // shareFile along with the file.
                    shareDirector.shareFile(context, uri!!, "image/png", event)
                }
            }
        }
    }
}
