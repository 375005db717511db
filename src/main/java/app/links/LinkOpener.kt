package app.links

import android.content.Context
import app.util.openCustomTab

/** Opens web links for the screens (merch store pages): in a custom tab, or the in-app browser. */
object LinkOpener {
    /** Opens [url]; nothing while the screen has no context. */
    @JvmStatic
    fun open(context: Context?, url: String) {
        context?.openCustomTab(url)
    }
}
