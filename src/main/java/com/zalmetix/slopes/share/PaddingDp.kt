/*
 * Four float padding values, one per side, measured in dp.
 */
package com.zalmetix.slopes.share

data class PaddingDp(
    val top: Float,
    val left: Float,
    val bottom: Float,
    val right: Float
)
