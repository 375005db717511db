package k8

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** The custom-tabs helper's package lookup under its short name. */
object u0_2 {
    /** The package of the browser that shows custom tabs (the user's default when it can), or null if none does. */
    @JvmStatic
    fun z(context: Context): String? = CustomTabsClient.getPackageName(context, emptyList())
}
