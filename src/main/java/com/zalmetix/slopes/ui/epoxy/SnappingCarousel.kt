/*
 * Extends the Epoxy Carousel so it snaps through a CarouselSnapHelperFactory built around itself,
 * and holds an optional GuideCallback that viewRecycled clears before the view is reused.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import app.ui.decor.CarouselSnapHelperFactory
import app.ui.decor.GuideCallback
import com.airbnb.epoxy.Carousel

class SnappingCarousel : Carousel {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    var listener: GuideCallback? = null

    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory = CarouselSnapHelperFactory(this)

    fun setNestedScrolling(enabled: Boolean) {
        // Exposes the RecyclerView nested scrolling flag as a plain setter.
        isNestedScrollingEnabled = enabled
    }

    /** Drops what the last model set on this recycled view: its snap listener. */
    fun viewRecycled() {
        listener = null
    }

}
