/*
 * Rotates the offset by the given angle with the standard 2D rotation matrix, keeping its units.
 */
package com.zalmetix.slopes.ui.map.activity

import kotlin.math.cos
import kotlin.math.sin

class RotatedCenterTranslationInMeters(center: CenterOffsetInMeters, rotationRadians: Double) {

    val x = (center.x * cos(rotationRadians)) - (center.y * sin(rotationRadians))
    val y = (center.x * sin(rotationRadians)) + (center.y * cos(rotationRadians))
}
