package app.highlights

import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import io.reactivex.functions.Consumer
import timber.log.Timber

/** A highlight image that could not be rendered for sharing: logged, and [fragment] tells the user. */
class FragmentCallback(val fragment: BaseBottomSheetFragment<*>, val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Failed to render the highlight image")
        fragment.showSnackbar(R.string.share_image_not_ready)
    }
}
