package app.ui.decor

/** Told the adapter position a snapping carousel came to rest on. */
typealias GuideCallback = com.zalmetix.slopes.ui.epoxy.SnappingCarouselListener

/** The snapping carousel's snap helper factory (its snap helper is app.pager.CarouselSnapHelper). */
typealias CarouselSnapHelperFactory = app.epoxy.carousel.SnappingCarouselSnapHelperFactory
