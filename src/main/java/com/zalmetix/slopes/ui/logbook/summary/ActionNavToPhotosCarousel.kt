/*
 * Packs the carousel's media array and starting index into a new Bundle, under the keys "media"
 * and "startIndex", for the logbook's photos-carousel navigation action.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.photos.CarouselMedia

data class ActionNavToPhotosCarousel(
        val media: Array<CarouselMedia>,
        val startIndex: Int
) : NavDirections {
    override val actionId: Int
        get() = R.id.nav_logbook_action_photos_carousel

    override val arguments: Bundle
        get() = Bundle().also {
            it.putParcelableArray("media", media)
            it.putInt("startIndex", startIndex)
        }
}
