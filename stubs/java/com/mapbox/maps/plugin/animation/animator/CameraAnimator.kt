// Stand-in for Mapbox Maps' camera animator base (com.mapbox.maps.plugin.animation.animator
// .CameraAnimator; Mapbox Maps is not served): a ValueAnimator over the target values of one
// camera property.
package com.mapbox.maps.plugin.animation.animator

import android.animation.ValueAnimator

abstract class CameraAnimator<T> protected constructor(val targets: Array<T>) : ValueAnimator()
