package com.airbnb.epoxy

/** Where models are added while a list builds (Epoxy's ModelCollector: an EpoxyController is one). */
typealias W_2 = ModelCollector

/** The unit of a carousel padding's numbers (Epoxy's Carousel.Padding.PaddingType, by its short name). */
enum class h_2 { PX, DP, RESOURCE }

/**
 * A carousel's padding built from its five numbers in [type]'s unit: pixels, dp, or dimension
 * resource ids (Epoxy's Carousel.Padding with its padding type).
 */
fun i_2(left: Int, top: Int, right: Int, bottom: Int, itemSpacing: Int, type: h_2): Carousel.Padding = when (type) {
    h_2.PX -> Carousel.Padding(left, top, right, bottom, itemSpacing)
    h_2.DP -> Carousel.Padding.dp(left, top, right, bottom, itemSpacing)
    h_2.RESOURCE -> Carousel.Padding.resource(left, top, right, bottom, itemSpacing)
}
