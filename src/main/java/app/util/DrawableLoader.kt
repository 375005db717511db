/*
 * Looks up a drawable by resource name in the application's own package and loads it, returning
 * null when no drawable of that name exists.
 */
package app.util

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Helper class for loading drawables. */
class DrawableLoader(application: Application) {

  private val resources = application.resources
  private val packageName = application.packageName

  fun loadDrawable(resourceName: String): Drawable? {
    val iconRes = resources.getIdentifier(resourceName, "drawable", packageName)
    // getIdentifier returns 0 when no drawable has that name, so 0 means not found.
    if (iconRes != 0) {
      return ResourcesCompat.getDrawable(resources, iconRes, null)
    }
    return null
  }
}
