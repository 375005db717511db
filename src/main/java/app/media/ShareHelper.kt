/*
 * Writes card bitmaps as PNGs into the cache's Share folder and hands them to other apps through
 * FileProvider content Uris: the system chooser, Instagram feed or story intents, the clipboard or
 * the MediaStore gallery. Text and links go out through createShareIntent. Chooser paths store an
 * event as shareState.pendingEvent, while the Instagram and clipboard paths call trackEvent once
 * the intent starts or the clip is set. shareFile and createShareIntent attach a ShareReceiver
 * broadcast as the chooser's chosen-component callback. Each image is written before its Uri is
 * put into an intent.
 */
package app.media

import analytics.Share as ShareEvent
import analytics.AnalyticsManager as ShareState
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.zalmetix.slopes.db.Resort as ResortRequest
import com.zalmetix.slopes.R
import com.zalmetix.slopes.analytics.ShareReceiver
import listeners.Listener
import observers.CallbackPair
import tasks.async
import java.io.File
import java.io.FileOutputStream

/** [context]: the application, where the share sheet's chooser writes its image (it has no context of its own). */
class ShareHelper(val shareState: ShareState, private val context: Context? = null) {
    /**
     * The caller supplies an existing Uri and MIME type; nothing is written here.
     */
    fun shareFile(context: Context, fileUri: Uri, mimeType: String, event: ShareEvent?) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            setType(mimeType)
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // A null event leaves any earlier pendingEvent in place instead of clearing it.
        if (event != null) {
            shareState.pendingEvent = event
        }

        // createShareIntent uses the same request code and ShareReceiver intent, so both resolve
        // to one PendingIntent. FLAG_UPDATE_CURRENT reuses it, and FLAG_MUTABLE lets the system
        // fill in the chosen component when it fires.
        val pendingIntent = PendingIntent.getBroadcast(context, 5555,
            Intent(context, ShareReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.labelShare))
        // The system sends this IntentSender once the user picks a target in the chooser.
        chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)

        context.startActivity(chooserIntent)
    }

    /** The card image through the system chooser, titled [title]; the chosen app reports [event]. */
    fun shareImage(activity: Activity, bitmap: Bitmap, title: String, event: (String) -> ShareEvent) {
        // The PNG is written on the calling thread before the chooser opens; its name comes from
        // the title, with '/' written as '-'.
        val uri = writeShareImage(activity, bitmap, "$title.png")
        // The event is only stored here; no chosen-component callback is attached on this path.
        shareState.pendingEvent = event("share_sheet")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, title)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /** The card image as a new Instagram feed post. */
    fun shareToFeed(activity: Activity, bitmap: Bitmap, event: (String) -> ShareEvent) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            // Only Instagram can receive this intent. If it isn't installed, startActivity throws
            // ActivityNotFoundException before the event is tracked.
            setPackage(INSTAGRAM_PACKAGE)
            putExtra(Intent.EXTRA_STREAM, writeShareImage(activity, bitmap, "feed.png"))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(intent)
        // The event is tracked right after launch, whether or not a post is then made.
        shareState.trackEvent(event("instagram_feed"))
    }

    /** The card image as the background of an Instagram story. */
    fun shareToStories(activity: Activity, bitmap: Bitmap, event: (String) -> ShareEvent) {
        val uri = writeShareImage(activity, bitmap, "story.png")
        // Stories take the image as the intent's data with its MIME type, not as EXTRA_STREAM.
        val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            setDataAndType(uri, "image/png")
            setPackage(INSTAGRAM_PACKAGE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Read access is also granted to the Instagram package directly, in addition to the flag
        // on the intent.
        activity.grantUriPermission(INSTAGRAM_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
        shareState.trackEvent(event("instagram_stories"))
    }

    /** The card image on the clipboard. */
    fun copyImage(context: Context, bitmap: Bitmap, event: (String) -> ShareEvent) {
        val uri = writeShareImage(context, bitmap, "copy.png")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // newUri uses the resolver to look up the Uri's MIME type. The file stays in the cache
        // folder, where a later copy replaces it under the same name.
        clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, "image", uri))
        shareState.trackEvent(event("copy"))
    }

    /** The card image through the chooser started by [launcher], whose result tells the sheet it was shared. */
    fun shareWithActivity(launcher: ActivityResultLauncher<Intent>, bitmap: Bitmap, title: String, event: (String) -> ShareEvent) {
        // Without the constructor's context, the method returns at once: nothing is written, no
        // event is set and no chooser opens.
        val context = context ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, writeShareImage(context, bitmap, "$title.png"))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The event is set before launch, so it is already stored when the chooser's result
        // returns.
        shareState.pendingEvent = event("share_sheet")
        launcher.launch(Intent.createChooser(intent, title))
    }

    /**
     * Writes [bitmap] as [fileName].png into the share folder off the main thread; [onUri] gets its
     * content Uri on the main thread, [onError] the failure.
     */
    fun createShareUri(context: Context, bitmap: Bitmap, fileName: String, onUri: io.reactivex.rxjava3.functions.Consumer<Uri>, onError: io.reactivex.rxjava3.functions.Consumer<Throwable>) {
        // '.png' is appended here, so fileName "Run/Lift" is written as "Run-Lift.png".
        async { writeShareImage(context, bitmap, "$fileName.png") }.subscribe({ onUri.accept(it) }, { onError.accept(it) })
    }

    /** Saves [bitmap] as [filename] in the gallery; [onSaved] and [onError] get the message to show. */
    fun createImageFile(context: Context?, bitmap: Bitmap, filename: String, onSaved: (String) -> Unit, onError: (String) -> Unit) =
        saveBitmapToGallery(context, bitmap, filename, onSaved, onError)

    /**
     * Sends the link with no subject and sets no pendingEvent; the chooser still carries the
     * ShareReceiver callback.
     */
    fun shareLink(link: String, context: FragmentActivity) {
        val intent = createShareIntent(context, link, null)
        context.startActivity(intent)
    }

    companion object {
        /**
         * Builds a text-only share chooser with the calling package and activity in extras and a
         * ShareReceiver callback attached.
         */
        @JvmStatic
        fun createShareIntent(activity: Activity, message: String, subject: String?): Intent {
            val pendingIntent = PendingIntent.getBroadcast(activity, 5555,
                Intent(activity, ShareReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            val intent = Intent().apply {
                action = Intent.ACTION_SEND

                // The calling package goes under both the androidx key and the older support key,
                // so a receiver reading either finds it.
                putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
                putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.packageName)

                // NEW_DOCUMENT opens the target as a separate document in recents, outside the
                // caller's task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                // The walk starts at activity itself, which is already an Activity, so the
                // component name put below is activity's own.
                val callingActivity = generateSequence<Context>(activity) { (it as? ContextWrapper)?.baseContext }
                    .filterIsInstance<Activity>().firstOrNull()
                if (callingActivity != null) {
                    val componentName = callingActivity.componentName
                    putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                    putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                }
            }

            val chooserTitle = activity.getText(R.string.buttonShare)
            // This configures the same Intent object built above, so its extras and NEW_DOCUMENT
            // flag carry over.
            val shareIntent = intent.apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message as CharSequence)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                action = Intent.ACTION_SEND
                // A text share carries no stream, clip data or read grant, so these are removed in
                // case the intent holds them.
                removeExtra(Intent.EXTRA_STREAM)
                clipData = null
                // Clears only the read-grant bit and keeps the other flags.
                flags = flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
            }
            val chooserIntent = Intent.createChooser(shareIntent, chooserTitle)
            chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)
            return chooserIntent
        }

        /**
         * Inserts a MediaStore row, writes the PNG into it inside async, and reports a message
         * through onSaved or onError.
         */
        fun saveBitmapToGallery(
            context: Context?,
            bitmap: Bitmap,
            filename: String,
            onSaved: ((String) -> Unit),
            onError: ((String) -> Unit)
        ) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // On Android 10 and later, the image goes under Pictures/SkiTracker and is marked
                // pending until written; older versions set neither value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/SkiTracker")
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }

            // A null context leaves the resolver and uri null, so onError is called with an empty
            // message.
            val contentResolver = context?.contentResolver
            val uri = contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // Both messages are resolved before the write, so the callbacks don't touch the
            // context.
            val successMessage = context?.getString(R.string._feedbackImageSaved, Environment.DIRECTORY_PICTURES) ?: ""
            val errorMessage = context?.getString(R.string._errorImageSave) ?: ""

            if (uri != null) {
                async {
                    contentResolver?.openOutputStream(uri)?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // values is cleared and reused, so the update only sets IS_PENDING to
                            // 0 and publishes the finished image.
                            values.clear()
                            values.put(MediaStore.Images.Media.IS_PENDING, 0)
                            contentResolver?.update(uri, values, null, null)
                        }
                    }
                }.subscribe(CallbackPair(1, Listener {
                    onSaved(successMessage)
                }, Listener {
                    onError(errorMessage)
                }))
            } else {
                onError(errorMessage)
            }
        }

        /**
         * Writes into the cache Share folder through shareImage, not the gallery. A null context
         * makes shareImage throw inside the async block.
         */
        fun saveBitmapWithCallbacks(
            context: Context?,
            bitmap: Bitmap,
            filename: String,
            onSaved: Listener,
            onError: Listener
        ) {
            async {
                shareImage(context, bitmap, filename)
            }.subscribe(CallbackPair(1, onSaved, onError))
        }

        /**
         * Writes the bitmap as [filename] into the cache's "Share" folder (the file provider's
         * path) and returns its content Uri for a share intent; a "/" in the name (a card's title,
         * "2025/26") is written as "-", as it would name a folder.
         */
        private fun shareImage(context: Context?, bitmap: Bitmap, filename: String): Uri {
            // context!! throws NullPointerException when context is null.
            val folder = File(context!!.cacheDir, "Share")
            // mkdirs returns false without error when the folder already exists, and its result
            // isn't checked.
            folder.mkdirs()
            val file = File(folder, filename.replace('/', '-'))
            // FileOutputStream truncates an existing file, so a later share under the same name,
            // such as feed.png, replaces the earlier image.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match a FileProvider whose paths cover this cache folder, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", file)
        }

        /** Writes [bitmap] as [filename] into the cache's "Share" folder and returns its content Uri. */
        fun writeShareImage(context: Context, bitmap: Bitmap, filename: String): Uri = shareImage(context, bitmap, filename)

        /**
         * Used as the target package by both shareToFeed and shareToStories.
         */
        private const val INSTAGRAM_PACKAGE = "com.instagram.android"

        /**
         * Returns the builder rather than a Uri, so callers can add segments or query parameters;
         * appendPath encodes the slug.
         */
        fun buildResortUri(resort: ResortRequest): Uri.Builder = Uri.Builder().scheme("https").authority("skitracker.example")
            .appendPath("resorts").appendPath(resort.slug)

        fun shareUrl(activity: Activity, shareUrl: String) {
            // The URL is formatted into shareMessage and sent through createShareIntent with a
            // subject, so it gets the ShareReceiver callback.
            val message = activity.getString(R.string.shareMessage, shareUrl)
            activity.startActivity(createShareIntent(activity, message, activity.getString(R.string.shareSubject)))
        }

        fun shareMultiple(context: Context, uris: List<Uri>, mimeType: String) {
            // All Uris go in as one ArrayList under EXTRA_STREAM with a single MIME type; no event
            // is set or tracked.
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.labelShare)))
        }
    }
}
