// Stand-in for the support-chat SDK's web view cache (webcache; the SDK is not served): the Beacon
// screen's web view kept between openings, and the context it was made with.
package webcache

import android.content.Context
import android.webkit.WebView

object BeaconWebViewCache {
    /** The context of the first Beacon screen; null until one has opened. */
    @JvmStatic
    var initContext: Context? = null

    /** The Beacon screen's web view, kept while the app runs; null when none is kept. */
    @JvmStatic
    var webView: WebView? = null
}
