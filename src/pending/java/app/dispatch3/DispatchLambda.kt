package app.dispatch3

import android.view.View
import androidx.fragment.app.O_2
import app.account.MerchLinkCallback
import app.account.MerchState
import app.account.MerchViewModel
import app.links.LinkOpener
import app.menus.PopupMenuModel
import app.merch.MerchItem
import app.popup.AnchoredMenu
import app.popups.TripMenuListener
import app.share.ShareState
import app.trips.TripLinkState
import app.trips.TripLinkViewModel
import app.trip.ui.UpcomingTripState
import com.zalmetix.slopes.ui.account.MerchFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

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
     * Kinds 10, 22 and 25 are matched explicitly; every other value falls to the merch
     * branch at the end, so an unknown kind is never rejected and instead casts captured to
     * MerchItem. The other kinds wait in DispatchLambda.2.kt.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        10 -> {
            val selected = captured as Set<*>
            val ids = extra as List<*>
            val state = p1 as ShareState
            // The count is the size of the captured set, not of the id list, so the two can differ
            // when the set and the list were built apart.
            state.copy(selectedCount = selected.size.toDouble(), selectedIds = ids)
        }
        22 -> {
            val viewModel = captured as TripLinkViewModel
            val activity = extra as O_2
            val state = p1 as TripLinkState
            val link = viewModel.linkFor(state)
            if (link != null) {
                viewModel.linkOpener.open(link, activity)
            }
            Unit
        }
        25 -> {
            val anchor = captured as View
            val fragment = extra as UpcomingTripFragment
            val state = p1 as UpcomingTripState
            val menu = AnchoredMenu(anchor.context, anchor, 0)
            val items = menu.menu as PopupMenuModel
            val shareTitle = fragment.getString(2132019291)
            val editTitle = fragment.getString(2132019273)
            val deleteTitle = fragment.getString(2132019295)
            if (state.canShare) {
                items.add(0, 0, 0, shareTitle)
            }
            if (state.canEdit) {
                items.add(0, 0, 0, editTitle)
            }
            if (state.canDelete) {
                items.add(0, 0, 0, deleteTitle)
            }
            menu.itemClickListener = TripMenuListener(shareTitle, fragment, editTitle, deleteTitle, 1)
            menu.show()
            Unit
        }
        else -> {
            val item = captured as MerchItem
            val fragment = extra as MerchFragment
            val state = p1 as MerchState
            val links = state.storeUrls
            val productId = item.productId
            // A cached link is opened at once; without one the link is requested and the callback
            // receives it later.
            val url = links[productId] as String?
            if (url != null) {
                LinkOpener.open(fragment.context, url)
            } else {
                (fragment.viewModel as MerchViewModel).subscribeToStore(item.storeId, MerchLinkCallback(fragment, 1))
            }
            Unit
        }
    }
}
