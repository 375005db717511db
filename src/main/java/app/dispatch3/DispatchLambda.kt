package app.dispatch3

import app.display.BaseFragment
import com.airbnb.epoxy.EpoxyController
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File
import app.account.MerchLinkCallback
import app.account.MerchState
import app.account.MerchViewModel
import app.links.LinkOpener
import app.merch.MerchItem
import app.model.ResortVisits
import app.share.ShareState
import com.zalmetix.slopes.ui.account.MerchFragment

/**
 * One Function1 that dispatches on kind; captured and extra hold the values each branch closed
 * over, and p1 is the call argument. Each branch casts all three to its own types, so a kind
 * paired with the wrong captured, extra or argument types fails with ClassCastException at call
 * time, not at construction.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
    @JvmField val extra: Any?
) : Function1<Any?, Any?> {
    /**
     * Kinds 0, 10 and 18 are matched explicitly; every other value falls to the merch
     * branch at the end, so an unknown kind is never rejected and instead casts captured to
     * MerchItem. The other kinds (22 and 25 among them) are built only off the start path.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val view = captured as SubsamplingScaleImageView
            val state = extra as ImageViewState
            // The argument must be a non-null File; only its absolute path reaches the view, and
            // the saved ImageViewState is passed with it so the view can restore the earlier scale
            // and centre.
            view.setImage(ImageSource.uri((p1 as File).absolutePath), state)
            Unit
        }
        18 -> {
            val fragment = captured as BaseFragment
            val buildModels = extra as Function1<EpoxyController, Unit>
            val controller = p1 as EpoxyController
            // Skips building while the fragment has no view or is being removed
            if (fragment.view != null && !fragment.isRemoving) {
                buildModels.invoke(controller)
            }
            Unit
        }
        10 -> {
            val selected = captured as Set<*>
            val ids = extra as List<*>
            val state = p1 as ShareState
            // The count is the size of the captured set, not of the id list, so the two can differ
            // when the set and the list were built apart.
            state.copy(daysRecorded = selected.size.toDouble(), resortVisits = ids as List<ResortVisits>)
        }
        else -> {
            val item = captured as MerchItem
            val fragment = extra as MerchFragment
            val state = p1 as MerchState
            val links = state.storeUrls
            val productId = item.productId
            // A cached link is opened at once; without one the link is requested and the callback
            // receives it later.
            val url = links[productId]
            if (url != null) {
                LinkOpener.open(fragment.context, url)
            } else {
                (fragment.viewModel as MerchViewModel).subscribeToStore(item.storeId, MerchLinkCallback(fragment, 1))
            }
            Unit
        }
    }
}
