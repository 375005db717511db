package com.zalmetix.slopes.ui.epoxy

/** Told the adapter position a snapping carousel came to rest on. */
fun interface SnappingCarouselListener {
    fun onPositionSnapped(position: Int)
}
