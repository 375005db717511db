/*
 * Carousel screen state: the media to show and the index to open at, empty and 0 until filled.
 */
package app.photos.carousel

import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.photos.CarouselMedia

data class PhotosCarouselState(
    val media: List<CarouselMedia> = emptyList(),
    val startIndex: Int = 0
) : MavericksState
