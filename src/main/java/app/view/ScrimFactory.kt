package app.view

import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable

object ScrimFactory {
    /** The view's Material shape background (set on it when it has none), which the sheet's slide fades and lowers. */
    fun shapeBackground(view: View): MaterialShapeDrawable =
        view.background as? MaterialShapeDrawable ?: MaterialShapeDrawable().also { view.background = it }
}
