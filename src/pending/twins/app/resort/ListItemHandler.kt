/*
 * Handles binding, clicks and window insets for the resort search list, with kind choosing the
 * branch, and stores every result in the shared presenter. Binding measures the spacer header or
 * the carousel once its layout has finished, and otherwise leaves that to a HeightLayoutListener.
 * Most clicks hide the keyboard, center the map on the item, open a detail screen through the view
 * model and clear the selection. Insets raise a view's bottom padding.
 */
package app.resort

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.altitude.UiHelper
import app.deeplink.AuthNavigator
import app.dispatch.DispatchTask
import app.epoxy.carousel.NonSnappingCarousel
import app.epoxy.carousel.ViewBindingHolder
import app.work2.ActivityCalculator
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.mapping.AmenityItem_
import com.zalmetix.slopes.ui.mapping.LiftStructureItem_
import com.zalmetix.slopes.ui.mapping.WalkwayItem_
import com.zalmetix.slopes.ui.premium.PremiumQuickStartViewItem_
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

/**
 * Shared bind, click and insets callbacks for the search list; [kind] selects
 * which item's behaviour runs.
 */
class ListItemHandler(
    private val presenter: ResortSearchPresenter,
    private val kind: Int
) : g0<F_2<*>, Any>, e0_2, OnApplyWindowInsetsListener {

    /**
     * Kind 5 reports the header's height and its parent's top, and any other kind reports the
     * carousel's height. It reads these at once only when the view is laid out with no layout
     * pending, because getHeight may still be zero or stale before that. Otherwise it attaches a
     * HeightLayoutListener, 0 for the header and 1 for the carousel.
     */
    override fun b(builder: F_2<*>, model: Any?) {
        when (kind) {
            5 -> {
                val item = builder as SpacerItem_
                val binding = (model as ViewBindingHolder).getBinding()
                val root = binding.getRoot()
                if (root.isLaidOut && !root.isLayoutRequested()) {
                    presenter.setHeaderLaidOut(true)
                    presenter.setHeaderHeight(root.getHeight())
                    val parent = root.getParent() as? ViewGroup
                    presenter.setHeaderTop(parent?.getTop() ?: 0)
                    presenter.updateSheetHeight()
                    // Returning here skips the listener, so a header that is already measured is
                    // not reported a second time.
                    return
                }
                root.addOnLayoutChangeListener(HeightLayoutListener(presenter, 0))
            }
            else -> {
                val second = model as NonSnappingCarousel
                // The DispatchTask is posted on every bind, before the layout check, so it runs
                // whichever path follows.
                second.post(DispatchTask(second, 7))
                if (second.isLaidOut && !second.isLayoutRequested()) {
                    presenter.setSheetHeight(second.getHeight())
                    return
                }
                second.addOnLayoutChangeListener(HeightLayoutListener(presenter, 1))
            }
        }
    }

    /**
     * Each branch casts builder and model to its kind's types, so a mismatched item throws
     * ClassCastException; the View argument is never read.
     */
    override fun c(builder: F_2<*>, model: Any?, position: View) {
        when (kind) {
            0 -> {
                val iface = builder as WalkwayItem_
                model as ViewBindingHolder
                presenter.hideKeyboard()
                presenter.centerMap(ActivityCalculator.walkwayCenter(iface.getWalkway()))
                val coordinates = presenter.getViewModel()
                val deletedResults = presenter.view
                // When presenter.view is null, a null context is passed; every navigation branch
                // passes false in the same position.
                coordinates.navigateToRunDetail(deletedResults?.getContext2(), iface.getWalkway().getId(), false)
                coordinates.clearSelection()
            }
            1 -> {
                val item = builder as SquareImageSingleLineItem_
                model as ViewBindingHolder
                // Kind 1 only copies the item's label into the query, without hiding the keyboard
                // or clearing the selection.
                presenter.onQueryChanged(item.getLabel())
            }
            2 -> {
                val item = builder as SquareImageTwoLineItem_
                model as ViewBindingHolder
                val phone = presenter.view
                val throwable = phone?.getContext2()
                val phoneNumberTitle = item.getPhoneNumber()
                // A tel: URI with the dial action shows the dialer and places no call; with no
                // view, nothing starts, but the selection is still cleared.
                throwable?.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:$phoneNumberTitle")))
                presenter.getViewModel().clearSelection()
            }
            3 -> {
                val create = builder as NearbyFriendItem_
                model as ViewBindingHolder
                presenter.hideKeyboard()
                presenter.centerMap(create.getLocationResponse().getLocation().toCoordinate())
                // This local shadows the presenter property; its initializer still reads the
                // property, and the two lines below act on the view model.
                val presenter = presenter.getViewModel()
                presenter.showFriendLocation(create.getLocationResponse().getFriend(), create.getLocationResponse().getLocation().toCoordinate(), false)
                presenter.clearSelection()
            }
            4 -> {
                builder as PremiumQuickStartViewItem_
                model as ViewBindingHolder
                AuthNavigator.openDeepLink(presenter.getAuthNavigator(), "resort_searchresults")
            }
            8 -> {
                val fn = builder as LiftStructureItem_
                model as ViewBindingHolder
                presenter.hideKeyboard()
                presenter.centerMap(ActivityCalculator.liftCenter(fn.getLift()))
                val allowed = presenter.getViewModel()
                val listings = presenter.view
                allowed.navigateToRunPath(listings?.getContext2(), fn.getLift().getId(), false)
                allowed.clearSelection()
            }
            9 -> {
                val item = builder as AmenityItem_
                model as ViewBindingHolder
                presenter.hideKeyboard()
                presenter.centerMap(item.getLocation())
                val viewModel = presenter.getViewModel()
                val deletedResults = presenter.view
                viewModel.navigateToBuilding(deletedResults?.getContext2(), item.getSlopesId(), false)
                viewModel.clearSelection()
            }
            else -> {
                // Any kind not listed lands here, treating the item like kind 9 but opening the
                // base screen instead of the building.
                val kt2 = builder as AmenityItem_
                model as ViewBindingHolder
                presenter.hideKeyboard()
                presenter.centerMap(kt2.getLocation())
                val selected = presenter.getViewModel()
                val reviews = presenter.view
                selected.navigateToBase(reviews?.getContext2(), kt2.getSlopesId(), false)
                selected.clearSelection()
            }
        }
    }

    override fun n(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemWindowInsetBottom = insets.impl.getInsets(8).bottom
        val authNavigator = presenter.getAuthNavigator()
        // For example, an inset of 48 with UiHelper.getBottomInset() at 24 gives padding 48,
        // because the larger of the two wins.
        val paddingBottom = Math.max(systemWindowInsetBottom, UiHelper.getBottomInset())
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom)
        // The insets go back unchanged rather than consumed.
        return insets
    }
}
