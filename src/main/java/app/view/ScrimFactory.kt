package app.view

import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable

object ScrimFactory {
    /** The view's Material shape background (set on it, filled with the theme's surface, when it has none: unfilled it drew black), which the sheet's slide fades and lowers. */
    fun shapeBackground(view: View): MaterialShapeDrawable =
        view.background as? MaterialShapeDrawable ?: MaterialShapeDrawable.createWithElevationOverlay(view.context).also { view.background = it }
}
