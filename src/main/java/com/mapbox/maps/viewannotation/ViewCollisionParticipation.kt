package com.mapbox.maps.viewannotation

import android.view.View
import com.mapbox.maps.MapboxExperimental
import com.mapbox.maps.R

/**
 * Whether [View] will participate in collision detection with other view annotations.
 * The value is stored as a view tag; changing it requests a new layout of the view.
 *
 * Default value is false.
 */
@MapboxExperimental
var View.mbxViewAnnotationCollisionBox: Boolean
  get() = (getTag(R.id.collisionBox) as? Boolean) ?: false
  set(value) {
    // Skipping an unchanged value avoids a needless requestLayout on every assignment.
    if (mbxViewAnnotationCollisionBox == value) {
      return
    }
    setTag(R.id.collisionBox, value)
    requestLayout()
  }
