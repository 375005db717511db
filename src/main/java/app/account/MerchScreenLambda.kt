/*
 * Turns a case index into one of two behaviours behind a two-argument function. Case 0 fills an
 * Epoxy controller from a MerchState in this order: a centered header, a spacer, each merch item
 * followed by its own spacer, an external-link button, then an end spacer. Any other case takes a
 * store link and an error, and either opens the link in a custom tab or shows the error. The
 * arguments arrive untyped and are cast, so callers must pass the pair that matches the case.
 */
package app.account

import android.util.TypedValue
import android.view.Gravity
import app.util7.CommonUtils
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.MerchFragment
import com.zalmetix.slopes.ui.account.MerchandiseItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_

/** Builds the merch list models (case 0) and handles a store link result (other cases). */
class MerchScreenLambda(
    val fragment: MerchFragment,
    val caseIndex: Int,
) : (Any?, Any?) -> Any {
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        return when (caseIndex) {
            0 -> {
    val controller: com.airbnb.epoxy.EpoxyController = p1 as com.airbnb.epoxy.EpoxyController
    val state = p2 as MerchState

    HeaderItem_().apply {
        id("merch-header")
        title(fragment.getString(R.string.merch_powered_by_slopes_title))
        titleStyle(R.style.TextAppearance_AppCompat_Medium)
        gravity(Gravity.CENTER_HORIZONTAL)
        topPadding(HeaderItem.SpacingSize.SMALL)
        bottomPadding(HeaderItem.SpacingSize.NONE)
        controller.add(this)
    }

    SpacerItem_().apply {
        id("spacer-items")
        height(fragment.resources.getDimensionPixelSize(R.dimen.zeta))
        controller.add(this)
    }
    val merchItems = state.merchItems
    // On an empty list the range is 0..-1, so this is -1, no index matches it and the loop adds
    // nothing.
    val lastItem = merchItems.indices.last
    merchItems.forEachIndexed { index, merchItem ->
        val merchandise = MerchandiseItem_()
            .id(merchItem.productId)
            .merchItem(merchItem)
            .clickListener(WrappedEpoxyModelClickListener(MerchListener(fragment, 0)))
        controller.add(merchandise)
        // The last item gets a smaller gap before the button
        val size = if (index == lastItem) 12f else 24f
        SpacerItem_().apply {
            id("spacer-${merchItem.productId}")
            val resources = fragment.resources
            // applyDimension converts dp to pixels with the screen density, so at density 2.0 a 24
            // dp gap becomes 48f before it is passed on.
            height(
                com.bumptech.glide.d_2.L(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.displayMetrics)
                )
            )
            controller.add(this)
        }
    }

    TextButtonItem_().apply {
        id("slopes-guy-button")
        text(fragment.getString(R.string.merch_open_myslopesguy_button))
        iconRes(R.drawable.ic_external_link)
        clickListener(WrappedEpoxyModelClickListener(MerchListener(fragment, 1)))
        controller.add(this)
    }

    SpacerItem_().apply {
        id("spacer-end")
        height(fragment.resources.getDimensionPixelSize(R.dimen.zeta))
        controller.add(this)
    }

                Unit
            }
            else -> {
    val merchLink = p1 as String?
    val error = p2 as Throwable?
    if (merchLink != null) {
        CommonUtils.openCustomTab(fragment.requireContext(), merchLink)
    } else if (error != null) {
        fragment.showErrorMessage(error)
    }

                Unit
            }
        }
    }
}
