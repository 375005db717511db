/*
 * Rescales each screen-fraction inset to a fraction of the unpadded span on its axis: a top of 0.2
 * with a bottom of 0.3 gives 0.2 / 0.5 = 0.4.
 */
package com.zalmetix.slopes.ui.map.activity

class CenterEdgesAsMultiplierOfBounds(insetsAsPercents: CenterInsetsAsPercents) {

    val top = insetsAsPercents.top / (1 - insetsAsPercents.top - insetsAsPercents.bottom)
    val left = insetsAsPercents.left / (1 - insetsAsPercents.left - insetsAsPercents.right)
    val right = insetsAsPercents.right / (1 - insetsAsPercents.left - insetsAsPercents.right)
    val bottom = insetsAsPercents.bottom / (1 - insetsAsPercents.top - insetsAsPercents.bottom)
}
