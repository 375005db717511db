package app.highlights

// ScreenCallback, FragmentCallback, ScreenBitmap and work.RenderScreenJob (SwitchingAction kind 24/25) are part 4's.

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
        Ze.d_2.a.d(error as? Throwable ?: IllegalStateException(error.toString()), "Failed to write share image for highlight")
        fragment.showSnackbar(com.zalmetix.slopes.R.string.share_image_not_ready, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT, null)
    }
}
