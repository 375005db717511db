/*
 * Handles a click on a resort link by opening a URL in a viewing activity or by delegating to
 * ResortNameSearch.open, depending on kind. Kind 0 uses the resort's own url, kind 1 falls back to
 * the friends url, and any other value opens the resort by name.
 */
package app.resort.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

class LinkClickListener(val resort: ResortNameSearch, val context: Context?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind is folded into 0, 1 or 2, so any value other than 0 or 1 takes the open path.
        var r: Int = this.kind
        var d: String? = null
        when(r) {
            0 -> {
                r = 0
            }
            1 -> {
                r = 1
            }
            else -> {
                r = 2
            }
        }
        when(r) {
            0 -> {
                // A null context throws here, before the try block can catch it.
                val ctx = this.context!!
                try {
                    var u = this.resort.info.url
                    if (u == null) {
                        u = ""
                    }
                    // Any exception from starting the activity is swallowed, so the click then has
                    // no visible effect.
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                } catch(e: Exception) { }
            }
            1 -> {
                val ctx = this.context!!
                try {
                    var u = this.resort.info.url
                    // An empty url counts as absent; for example, url "" with friends url "x"
                    // opens "x".
                    if (u == null || u.length <= 0) {
                        u = null
                    }
                    var u2: String?
                    if (u != null) {
                        u2 = u
                    } else {
                        var f = this.resort.info.friends
                        if (f != null) {
                            d = f.url
                        }
                        u2 = d
                        if (u2 == null) {
                            u2 = ""
                        }
                    }
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u2)))
                } catch(e: Exception) { }
            }
            else -> {
                val ctx = this.context!!
                ResortNameSearch.Companion.open(ctx, this.resort.name, this.resort.info)
            }
        }
    }
}
