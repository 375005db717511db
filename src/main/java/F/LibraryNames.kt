package F

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent

/**
 * CustomTabsIntent.Builder under its short name and members: c sets the share state, f holds the default
 * colour-scheme extras (the toolbar colour), a() builds the intent.
 */
class d_2 {
    private val builder = CustomTabsIntent.Builder()

    /** The default colour-scheme extras, put on the intent when it is built. */
    @JvmField
    var f: Bundle? = null

    fun c(shareState: Int): d_2 {
        builder.setShareState(shareState)
        return this
    }

    fun a(): TabsIntent {
        val built = builder.build()
        f?.let { built.intent.putExtras(it) }
        return TabsIntent(built)
    }
}

/** A built custom-tabs intent: [a] is its Intent, a(context, uri) opens the URL with it. */
class TabsIntent(private val tabs: CustomTabsIntent) {
    @JvmField
    val a: Intent = tabs.intent

    fun a(context: Context, uri: Uri) = tabs.launchUrl(context, uri)
}
