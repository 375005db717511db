// androidx.browser members under the short names the app's code calls them by.
@file:Suppress("unused")

package librarymembers

import androidx.browser.customtabs.CustomTabsIntent

/** CustomTabsIntent.Builder.setShareState under its short name (1 = share button on, 2 = off). */
fun CustomTabsIntent.Builder.c(shareState: Int): CustomTabsIntent.Builder = setShareState(shareState)
