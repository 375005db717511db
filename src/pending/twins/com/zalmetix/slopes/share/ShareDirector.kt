/*
 * Builds Android share intents for text links, files and Instagram stories, and saves bitmaps to
 * the app cache or to the shared Pictures collection. Text shares go through
 * createTextShareIntent, which wraps a plain-text chooser and attaches a broadcast PendingIntent
 * so ShareReceiver learns which target was picked. Public send methods stage their analytics event
 * before the chooser starts. Story shares resolve the target activity first and track the event
 * only if one exists, while both save methods run their disk work inside rxSingleIoToMain and
 * report back through callbacks.
 */
package com.zalmetix.slopes.share

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.zalmetix.slopes.R
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.Event
import com.zalmetix.slopes.analytics.InviteEvent
import com.zalmetix.slopes.analytics.SendBeaconLinkEvent
import com.zalmetix.slopes.analytics.SendEventLinkEvent
import com.zalmetix.slopes.analytics.SendFriendLinkEvent
import com.zalmetix.slopes.analytics.ShareReceiver
import com.zalmetix.slopes.analytics.TransferPassEvent
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.OnlineEvent
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

class ShareDirector(private val analyticsManager: AnalyticsManager) {

    fun getInstagramStoryDestination(): String {
        return "com.zalmetix.slopes.ShareToInstagramStory"
    }

    fun shareApp(activity: Activity) {
        val message = activity.getString(R.string.account_recommend_app_message)
        val shareIntent = createTextShareIntent(activity, message, null)
        // The event is staged before the chooser opens, and the picked target comes back later as
        // a broadcast through the sender attached in createTextShareIntent.
        analyticsManager.prepareShareEvent(InviteEvent())
        activity.startActivity(shareIntent)
    }

    /**
     * Shares the raw link with no subject and records no analytics event.
     */
    fun sendLink(link: String, activity: Activity) {
        activity.startActivity(createTextShareIntent(activity, link, null))
    }

    fun sendAddMeAsFriendUrl(addAsFriendUrl: String, activity: Activity, source: String) {
        val shareIntent = createTextShareIntent(activity, addAsFriendUrl, null)
        analyticsManager.prepareShareEvent(SendFriendLinkEvent("unknown", source))
        activity.startActivity(shareIntent)
    }

    fun sendFamilyInviteUrl(activity: Activity, url: String) {
        val text = activity.getString(R.string.share_family_invite_text_format, url)
        val subject = activity.getString(R.string.share_family_invite_subject)
        activity.startActivity(createTextShareIntent(activity, text, subject))
    }

    fun sendPass(activity: Activity, claimUrl: String, source: String) {
        val text = activity.getString(R.string.share_pass_text_format, claimUrl)
        val subject = activity.getString(R.string.share_pass_subject)
        val shareIntent = createTextShareIntent(activity, text, subject)
        analyticsManager.prepareShareEvent(TransferPassEvent(source))
        activity.startActivity(shareIntent)
    }

    fun shareBeaconTemporaryUrl(activity: Activity, shareUrl: String) {
        val text = activity.getString(R.string.share_beacon_temporary_link_text) + " " + shareUrl
        val subject = activity.getString(R.string.share_beacon_temporary_link_subject)
        val intent = createTextShareIntent(activity, text, subject)
        analyticsManager.prepareShareEvent(SendBeaconLinkEvent("unknown"))
        activity.startActivity(intent)
    }

    /**
     * Shares one file, and the read grant flag lets the receiving app open fileUri. When
     * shareEvent is null nothing is staged, but the chooser still reports the picked target to
     * ShareReceiver.
     */
    fun sendFile(context: Context, fileUri: Uri, mimeType: String, shareEvent: Event? = null) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (shareEvent != null) {
            analyticsManager.prepareShareEvent(shareEvent)
        }
        val pendingIntent = getSharePendingIntent(context)
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.export_activity_chooser_title))
        chooser.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)
        context.startActivity(chooser)
    }

    /**
     * Unlike sendFile, this attaches no chosen-target sender and stages no event. The URIs go into
     * an ArrayList because EXTRA_STREAM for ACTION_SEND_MULTIPLE is read as a parcelable array
     * list.
     */
    fun sendFiles(context: Context, fileUris: List<Uri>, mimeType: String) {
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.type = mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, ArrayList(fileUris))
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.export_activity_chooser_title)))
    }

    fun sendToInstagramStory(
        activity: Activity,
        fileUri: Uri,
        asSticker: Boolean,
        shareEvent: Event
    ) {
        // asSticker picks which of the two story intents is built, and both send PNG content and
        // the same analytics event.
        if (asSticker) {
            sendAsStickerToInstagramStory(activity, fileUri, shareEvent)
        } else {
            sendAsBackgroundToInstagramStory(activity, fileUri, shareEvent)
        }
    }

    private fun sendAsStickerToInstagramStory(
        activity: Activity,
        fileUri: Uri,
        analyticsEvent: Event
    ) {
        val intent = getInstagramAddToStoryIntent()
        intent.type = "image/png"
        intent.putExtra("interactive_asset_uri", fileUri)
        // The URI travels in a custom extra rather than in the intent data, so read access is
        // granted to the target package directly here.
        activity.grantUriPermission("com.instagram.android", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no activity handles the action, nothing is started and no event is tracked, so the
        // call ends silently.
        val resolvedActivity = activity.packageManager.resolveActivity(intent, 0)
        if (resolvedActivity != null) {
            // The event is tracked at once rather than staged, because this intent bypasses the
            // chooser and its ShareReceiver callback.
            analyticsManager.trackEvent(analyticsEvent)
            activity.startActivityForResult(intent, 0)
        }
    }

    private fun sendAsBackgroundToInstagramStory(
        activity: Activity,
        fileUri: Uri,
        analyticsEvent: Event
    ) {
        val intent = getInstagramAddToStoryIntent()
        // Here the URI is the intent data, so the read flag on the intent itself carries the
        // grant.
        intent.setDataAndType(fileUri, "image/png")
        // Assigning flags replaces any already set, leaving only the read grant.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val resolvedActivity = activity.packageManager.resolveActivity(intent, 0)
        if (resolvedActivity != null) {
            analyticsManager.trackEvent(analyticsEvent)
            activity.startActivityForResult(intent, 0)
        }
    }

    private fun getInstagramAddToStoryIntent(): Intent {
        return Intent("com.instagram.share.ADD_TO_STORY").apply {
            putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
        }
    }

    /**
     * Writes the bitmap as a PNG into a Share folder in the app cache and hands back a
     * FileProvider content URI that other apps can be granted access to. A second call with the
     * same filename overwrites the earlier file.
     */
    fun saveBitmapToCacheFolder(
        context: Context,
        bitmap: Bitmap,
        filename: String,
        onSuccess: Consumer<Uri>,
        onError: Consumer<Throwable>
    ) {
        rxSingleIoToMain {
            val file = File(context.cacheDir, "Share")
            file.mkdirs()
            val outputFile = File(file, "$filename.png")
            FileOutputStream(outputFile).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // Any exception thrown in this block, such as a file outside the provider's configured
            // roots, goes to onError.
            FileProvider.getUriForFile(
                context, "com.zalmetix.slopes.fileprovider", outputFile
            )
        }.subscribe(onSuccess, onError)
            .ignoreResult()
    }

    /**
     * Saves the bitmap into Pictures/Slopes through MediaStore and passes a user-facing message to
     * success or failure. A null context or a failed insert goes straight to failure without
     * starting any background work.
     */
    fun download(
        context: Context?,
        bitmap: Bitmap,
        filename: String,
        mimeType: String,
        success: (String) -> Unit,
        failure: (String) -> Unit
    ) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Slopes")
        // IS_PENDING set to 1 keeps the new row hidden from other apps until the bytes are
        // written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)

        val resolver = context?.contentResolver
        val uri = resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val successMessage = context?.getString(R.string.share_image_download_success_message_format, Environment.DIRECTORY_PICTURES) ?: ""
        val failureMessage = context?.getString(R.string.share_image_failed_uri_message) ?: ""

        if (resolver != null && uri != null) {
            rxSingleIoToMain {
                val imageOutputStream = resolver.openOutputStream(uri)
                imageOutputStream?.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // Clear the pending flag so the image becomes visible to other apps
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                uri
            }.subscribe({
                success.invoke(successMessage)
            }, {
                Timber.e(it, "Failed to copy image for download with content resolver")
                failure.invoke(failureMessage)
            }).ignoreResult()
        } else {
            failure.invoke(failureMessage)
        }
    }

    /**
     * Shared base for resort links: the https scheme and site host, then resorts/<slug>. Callers
     * append further segments or build it as is.
     */
    private fun buildResortUri(resort:Resort) : Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority("getslopes.com")
            .appendPath("resorts")
            .appendPath(resort.slug)
    }

    fun sendResort(activity: Activity, resort: Resort) {
        val slug = resort.slug
        // With a null or empty slug nothing is shared, since the URL would lack the resort
        // segment.
        if (!slug.isNullOrEmpty()) {
            val shareUrl = buildResortUri(resort).build().toString()
            val shareIntent = createTextShareIntent(activity, shareUrl, null)
            activity.startActivity(shareIntent)
        }
    }

    fun sendEvent(activity: Activity, event: OnlineEvent) {
        // The event title becomes the chooser subject, and the formatted string carries the event
        // URL.
        val text = activity.getString(R.string.event_overview_share_format, event.eventUrl)
        val shareIntent = createTextShareIntent(activity, text, event.title)
        analyticsManager.prepareShareEvent(SendEventLinkEvent("unknown"))
        activity.startActivity(shareIntent)
    }

    fun sendResortFeature(activity: Activity, resort: Resort, renriVia: RenriVia) {
        // Maps each feature kind to a featureType name. Any other RenriVia yields an empty
        // featureType and id, which are still appended as query values.
        val (featureType, id) = when(renriVia) {
            is RenriVia.Building -> "building" to renriVia.id
            is RenriVia.LiftStructure -> "lift" to renriVia.id
            is RenriVia.Trail -> "trail" to renriVia.id
            is RenriVia.Walkway -> "walkway" to renriVia.id
            is RenriVia.Gate -> "gate" to renriVia.id
            else -> "" to ""
        }
        // For example, a Trail with id 42 on a resort whose slug is alpine gives the path
        // resorts/alpine/explore with the query featureType=trail&id=42.
        val shareUrl = buildResortUri(resort)
            .appendPath("explore")
            .appendQueryParameter("featureType", featureType)
            .appendQueryParameter("id", id)
            .build()
            .toString()

        activity.startActivity(createTextShareIntent(activity, shareUrl, null))
    }

    /**
     * Builds a plain-text chooser titled with the app name. The chosen-target sender is added
     * after createChooserIntent because it must sit on the chooser intent, not on the inner share
     * intent.
     */
    private fun createTextShareIntent(activity: Activity, message: String, subject: String?): Intent {
        val pendingIntent = getSharePendingIntent(activity)
        val intent = ShareCompat.IntentBuilder(activity)
            .setType("text/plain")
            .setChooserTitle(R.string.app_name)
            .setText(message)
            .setSubject(subject)
            .createChooserIntent()
        intent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)
        return intent
    }

    /**
     * Every call asks for a broadcast to ShareReceiver under the same request code, so
     * FLAG_UPDATE_CURRENT reuses one PendingIntent. FLAG_MUTABLE lets the system fill in the
     * chosen component when the user picks a target.
     */
    private fun getSharePendingIntent(activity: Context): PendingIntent {
        val shareReceiver = ShareReceiver::class.java
        val flag = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getBroadcast(activity, 5555, Intent(activity, shareReceiver), flag)
    }
}
