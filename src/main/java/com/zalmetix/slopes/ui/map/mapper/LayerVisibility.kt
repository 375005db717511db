/*
 * Three display states for a map layer.
 */
package com.zalmetix.slopes.ui.map.mapper

enum class LayerVisibility {
    VISIBLE,
    HIDDEN,
    MUTED
}
