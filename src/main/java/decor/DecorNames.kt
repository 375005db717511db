// The search sheet's horizontal strip (a carousel whose bind scrolls it back to its start) under
// the names the sheet's item callbacks import.
package decor

typealias DecorItem = app.epoxy.carousel.NonSnappingCarouselModel
typealias DecorView = app.epoxy.carousel.NonSnappingCarousel
