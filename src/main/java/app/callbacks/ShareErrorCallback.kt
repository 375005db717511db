package app.callbacks

import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * A share's failure (kind 3: the share image's Uri could not be made for [destination]): logged, and
 * [fragment] tells the user the image is not ready.
 */
class ShareErrorCallback(val kind: Int, val destination: String, val fragment: BaseBottomSheetFragment<*>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Failed to create the share image for %s", destination)
        fragment.showSnackbar(R.string.share_image_not_ready)
    }
}
