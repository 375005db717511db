/*
 * Rebuilds the carousel screen's navigation arguments from a Bundle: media is required and is read
 * as a parcelable array whose elements are each cast to CarouselMedia, while startIndex falls back
 * to 0 when its key is absent.
 */
package app.photos.carousel

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalmetix.slopes.photos.CarouselMedia

data class PhotosCarouselFragmentArgs(
    val media: Array<CarouselMedia>,
    val startIndex: Int = 0
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotosCarouselFragmentArgs {
            // The class loader is set before any read so the parcelable elements can be recreated
            // with this module's classes.
            bundle.classLoader = PhotosCarouselFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("media")) {
                throw IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue")
            }
            val tmpMedia = bundle.getParcelableArray("media")?.let {
                @Suppress("UNCHECKED_CAST")
                MutableList(it.size) { i ->
                    it[i] as CarouselMedia
                }.toTypedArray()
            } ?: throw IllegalArgumentException("Argument \"media\" is marked as non-null but was passed a null value.")
            val tmpStartIndex = if (bundle.containsKey("startIndex")) bundle.getInt("startIndex") else 0
            return PhotosCarouselFragmentArgs(
                media = tmpMedia,
                startIndex = tmpStartIndex
            )
        }
    }
}
