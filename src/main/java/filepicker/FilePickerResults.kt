package filepicker

import android.content.Context
import android.net.Uri
import callbacks.FilePickerCallbacks

/** Hands the picker activity's result to the page callback waiting under its request id. */
object FilePickerResults {
    /**
     * Answers the request once: its callback is removed, so a later delivery for the same id does
     * nothing. Null uris tell the page that nothing was picked.
     */
    fun deliver(context: Context, requestId: String, uris: Array<Uri>?) {
        FilePickerCallbacks.pendingCallbacks.remove(requestId)?.onReceiveValue(uris)
    }
}
