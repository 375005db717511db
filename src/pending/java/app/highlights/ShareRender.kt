package app.highlights

import android.graphics.Bitmap

/** The rendered share image of [screen], handed to [callback] (BitmapShareAction: share or save). */
class ScreenCallback(val kind: Int, val callback: (Bitmap, ShareItem) -> Any?, val screen: ShareItem) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        callback(bitmap, screen)
    }
}

/** The share image could not be made: logged, and the sheet tells the user. */
class FragmentCallback(val fragment: highlights.HighlightsDialogFragment, val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Ze.d_2.a.d(error, "Failed to generate share image for highlight")
        fragment.showSnackbar(com.zalmetix.slopes.R.string.share_image_failed_uri_message, -1, null)
    }
}

/** Reducer: the user's own picture as the slide's background, kind 1 the time-on-runs slide, 0 the biggest day; the screen list is built again. */
class ScreenBitmap(val bitmap: Bitmap, val kind: Int) : (HighlightsState) -> HighlightsState {
    override fun invoke(state: HighlightsState): HighlightsState =
        if (kind == 1) state.copy(customTimeOnRunsBitmap = bitmap, screens = null)
        else state.copy(customBiggestDayBitmap = bitmap, screens = null)
}

/** The gallery save failed: its [message] in a snackbar. */
class ViewHostObserver(val fragment: highlights.HighlightsDialogFragment, val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showSnackbar(message)
    }
}

/** The slide's image was written for sharing: the share sheet opens on its uri, reporting a share of [item]. */
class ShareResultAction(val kind: Int, val fragment: highlights.HighlightsDialogFragment, val item: ShareItem) : listeners.Listener {
    override fun accept(uri: Any?) {
        val context = fragment.context ?: return
        val event = analytics.ShareEvent(item.title, "unknown", fragment.type.trackingSource, fragment.type.typeKey)
        fragment.shareHelper.shareFile(context, uri as android.net.Uri, "image/png", event)
    }
}

/** Writing the slide's image for sharing failed: logged, and the sheet tells the user. */
class ShareCallbackAction(val fragment: highlights.HighlightsDialogFragment, val kind: Int) : listeners.Listener {
    override fun accept(error: Any?) {
        FragmentCallback(fragment, kind).invoke(error as? Throwable ?: IllegalStateException(error.toString()))
    }
}
