// The carousel's page transformer under the name the share and compare screens import.
package app.pager

typealias OffsetPageTransformer = app.carousel.CarouselPageTransformer
