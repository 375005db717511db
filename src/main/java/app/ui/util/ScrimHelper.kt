package app.ui.util

import com.google.android.material.shape.MaterialShapeDrawable

/** Sets the elevation the drawable tints its surface for. */
fun MaterialShapeDrawable.applyElevation(elevation: Float) {
    this.elevation = elevation
}
