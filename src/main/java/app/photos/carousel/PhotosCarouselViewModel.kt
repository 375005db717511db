/*
 * Builds the carousel view model from the state Mavericks supplies and, in its init block, fills
 * media and startIndex from the fragment's navigation arguments. The Factory reaches the hosting
 * PhotosCarouselFragment, so it only works when the model is created with a fragment context.
 */
package app.photos.carousel

import M2.g
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment

class PhotosCarouselViewModel(
    initialState: PhotosCarouselState,
    argsLazy: NavArgsLazy<PhotosCarouselFragmentArgs>,
): g<PhotosCarouselState>(initialState) {

    init {
        // Fill the state from the fragment's navigation arguments
        l {
            copy(media = argsLazy.value.media.asList(), startIndex = argsLazy.value.startIndex)
        }
    }

    companion object Factory: MavericksViewModelFactory<PhotosCarouselViewModel, PhotosCarouselState> {
        override fun create(viewModelContext: ViewModelContext,
            state: PhotosCarouselState): PhotosCarouselViewModel {
            // The cast throws ClassCastException for any non-fragment context, such as an activity
            // one.
            val frag = (viewModelContext as FragmentViewModelContext).fragment<PhotosCarouselFragment>()
            return PhotosCarouselViewModel(state, frag.navArgs<PhotosCarouselFragmentArgs>())
        }    }
}
