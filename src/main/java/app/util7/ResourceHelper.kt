/*
 * Loads a drawable by its resource name from the application's own package.
 */
package app.util7

import android.app.Application
import android.graphics.drawable.Drawable

class ResourceHelper(application: Application) {

    val resources = application.resources

    val packageName = application.packageName

    companion object {
        @JvmStatic
        fun loadDrawable(helper: ResourceHelper, resourceName: String): Drawable? {
            val helperResources = helper.resources
            val resources: Int = helperResources.getIdentifier(resourceName, "drawable", helper.packageName)
            // getIdentifier returns 0 when no drawable has that name, so null is returned instead
            // of calling getDrawable.
            return if (resources != 0) helperResources.getDrawable(resources, null) else null
        }
    }
}
