/*
 * Starts Android share-chooser flows and saves bitmaps to the shared image collection. Both
 * chooser paths attach the IntentSender of a broadcast PendingIntent aimed at ShareReceiver, so
 * that receiver is told which target the user picked. shareFile first stores any given event on
 * store.imageLoader, so the event is set before the chooser appears. The gallery path inserts a
 * pending MediaStore row on the calling thread, then hands the write to SaveImageTask through
 * GeoUtils.runAsync and reports the outcome through callbacks instead of return values.
 */
package app.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import app.activity3.Resort
import app.analytics.AnalyticsTracker
import app.analytics.ShareEvent
import app.async.GeoUtils
import app.callbacks.UriCallback
import app.gallery.SaveImageTask
import app.highlights.SuspendTask
import app.media.MediaNameSaveCallback
import app.places.search.ForwardingCallback
import app.subscribers.FlowSubscriber
import com.zalmetix.slopes.R
import com.zalmetix.slopes.analytics.ShareReceiver

class ShareUtils(val store: AnalyticsTracker) {
    fun shareFile(context: Context, fileUri: Uri, mimeType: String, event: ShareEvent?) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, fileUri)
            // Lets the chosen app read the content URI without holding its own permission for it.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        if (event != null) {
            // A null event leaves any earlier imageLoader value in place.
            store.imageLoader = event
        }

        // The shared request code plus FLAG_UPDATE_CURRENT makes every call reuse one
        // PendingIntent and replace its extras. FLAG_MUTABLE lets the system add the chosen
        // component to the broadcast.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            SHARE_RECEIVER_CODE,
            Intent(context, ShareReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val chooserIntent = Intent.createChooser(
            shareIntent,
            context.getString(R.string.menu_share)
        )
        // The system sends this broadcast once the user picks a target, which is how ShareReceiver
        // learns the choice.
        chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)
        context.startActivity(chooserIntent)
    }

    fun shareLink(link: String, fragment: FragmentActivity) {
        // Shares plain text with no subject, using the activity as the chooser's context.
        val intent = createShareIntent(fragment, link, null)
        fragment.startActivity(intent)
    }

    companion object {
        /**
         * Both chooser paths use this request code, so they resolve to the same PendingIntent.
         */
        private const val SHARE_RECEIVER_CODE = 5555

        fun shareResortUrl(activity: Activity, url: String) {
            // The link is formatted into a string resource, and the invite title becomes the
            // subject.
            val urlStr = activity.getString(R.string.share_resort_url_format, url)
            val title = activity.getString(R.string.share_invite_title_slopes)
            val intent = createShareIntent(activity, urlStr, title)
            activity.startActivity(intent)
        }

        fun saveBitmapToGallery(
            context: Context?,
            bitmap: Bitmap,
            filename: String,
            onSuccess: (String) -> Unit,
            onFailure: (String) -> Unit,
        ) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                // Saves as a PNG entry in a subfolder of the public Pictures directory. IS_PENDING
                // 1 hides the row from other apps while it is pending.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Slopes")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            // A null context gives a null resolver and a null uri, so the failure branch runs with
            // an empty error string.
            val resolver = context?.contentResolver
            val uri = resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            val successStr = context?.getString(R.string.publish_image_success, Environment.DIRECTORY_PICTURES) ?: ""
            val errorStr = context?.getString(R.string.publish_image_error) ?: ""

            if (uri != null) {
                // The insert runs on the calling thread; only the bitmap write inside save is
                // asynchronous.
                save(uri, bitmap, contentValues, resolver, onSuccess, onFailure, successStr, errorStr)
            } else {
                onFailure.invoke(errorStr)
            }
        }

        fun saveBitmapAsync(
            context: Context?,
            bitmap: Bitmap,
            filename: String,
            onSuccess: UriCallback,
            onFailure: UriCallback,
        ) {
            // Returns at once: SuspendTask runs through GeoUtils.runAsync, and its result goes to
            // a FlowSubscriber that holds both callbacks.
            GeoUtils.runAsync(SuspendTask(context, filename, bitmap)).subscribe(FlowSubscriber(1, onSuccess, onFailure))
        }

        fun createShareIntent(activity: Activity, message: String, title: String?): Intent {
            val pendingIntent = PendingIntent.getBroadcast(
                activity, SHARE_RECEIVER_CODE, Intent(activity, ShareReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            // ShareCompat builds an ACTION_SEND text intent and wraps it in a chooser, and the
            // receiver broadcast is then attached to that chooser.
            val chooserIntent = ShareCompat.IntentBuilder(activity)
                .setType("text/plain")
                .setChooserTitle(activity.getText(R.string.share_chooser_title))
                .setText(message)
                .setSubject(title)
                .createChooserIntent()
            chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)
            return chooserIntent
        }

        private fun save(
            uri: Uri,
            bitmap: Bitmap,
            contentValues: ContentValues,
            resolver: ContentResolver?,
            onSuccess: (String) -> Unit,
            onFailure: (String) -> Unit,
            successStr: String,
            failureStr: String,
        ) {
            // Each callback is wrapped first in a MediaNameSaveCallback carrying its message
            // string, then in a ForwardingCallback, before both go to the FlowSubscriber.
            GeoUtils.runAsync(SaveImageTask(resolver, uri, contentValues, bitmap)).subscribe(
                FlowSubscriber(1,
                    ForwardingCallback(MediaNameSaveCallback(1, successStr, onSuccess), 4),
                    ForwardingCallback(MediaNameSaveCallback(2, failureStr, onFailure), 5)))
        }

        /**
         * Returns the builder instead of a Uri, so callers can add more path segments or query
         * parameters before calling build.
         */
        fun buildResortUri(resort: Resort): Uri.Builder {
            return Uri.Builder()
                .scheme("https")
                .authority("getslopes.com")
                .appendPath("resorts")
                .appendPath(resort.slug)
        }
    }
}
