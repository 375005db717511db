package com.zalmetix.slopes.ui.widget

import androidx.annotation.ColorRes

/** Colour resources of a pill button style. */
data class ButtonColors(
    @ColorRes val backgroundColor: Int,
    @ColorRes val iconColor: Int,
    @ColorRes val textColor: Int,
    @ColorRes val trackColor: Int,
)
