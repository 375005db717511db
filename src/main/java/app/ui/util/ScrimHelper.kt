package app.ui.util

import com.google.android.material.shape.MaterialShapeDrawable

/** The background of the bottom navigation: Material's shape drawable, which draws the elevation tint. */
typealias ScrimHelper = MaterialShapeDrawable

/** Sets the elevation the drawable tints its surface for. */
fun MaterialShapeDrawable.applyElevation(elevation: Float) {
    this.elevation = elevation
}
