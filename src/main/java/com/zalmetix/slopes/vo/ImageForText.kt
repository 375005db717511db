/*
 * Links a placeholder string to a drawable resource id and image width and height.
 */
package com.zalmetix.slopes.vo

import androidx.annotation.DrawableRes

data class ImageForText(
    val textPlaceholder: String,
    @DrawableRes val drawableRes: Int,
    val imageWidth: Int,
    val imageHeight: Int,
)
