package callbacks

import android.net.Uri
import android.webkit.ValueCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * The Beacon page's file-chooser callbacks waiting for the picker activity's answer, by request id
 * (the waiting BeaconWebChromeClient stores one before it starts the picker).
 */
object FilePickerCallbacks {
    @JvmField
    val pendingCallbacks: MutableMap<String, ValueCallback<Array<Uri>>> = ConcurrentHashMap()
}
