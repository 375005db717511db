package app.dispatch

import com.zalmetix.slopes.ui.epoxy.SnappingCarousel

/**
 * Posted when a snapping carousel model is bound: raises the carousel's bottom padding to at
 * least [padding], never lowering a larger one ([kind] 5, the only one posted).
 */
class CarouselPaddingTask(private val carousel: SnappingCarousel, private val padding: Int, private val kind: Int) : Runnable {
    override fun run() {
        carousel.setPadding(carousel.paddingLeft, carousel.paddingTop, carousel.paddingRight, carousel.paddingBottom.coerceAtLeast(padding))
    }
}
