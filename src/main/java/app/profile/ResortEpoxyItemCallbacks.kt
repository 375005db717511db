/*
 * Serves as a callback object for Epoxy items in the resort search sheet, where mode picks one
 * behaviour per instance. The bind callback stores measured view heights on the shared
 * ResortSearchPresenter. The click callback reacts to a tapped result, usually by moving the map
 * and updating the view model. The insets callback pads a view's bottom edge. The casts in each
 * branch require an instance to be registered only for the item type its mode expects.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.animation.DispatchRunnable
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.mapping.AmenityItem_
import com.zalmetix.slopes.ui.mapping.GateItem_
import com.zalmetix.slopes.ui.mapping.LiftStructureItem_
import com.zalmetix.slopes.ui.mapping.TrailItem_
import com.zalmetix.slopes.ui.mapping.WalkwayItem_
import com.zalmetix.slopes.ui.premium.PremiumQuickStartViewItem_
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import app.ui.decor.CardBindingHolder
import decor.DecorItem
import decor.DecorView
import features.Tasks
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import metrics.ScreenMetrics
import app.deeplink.ScreenNavigator
import kotlin.math.max

// The mode selects which of the bind or click behaviours this instance provides.
class ResortEpoxyItemCallbacks(val controller: ResortSearchPresenter, val mode: Int) : OnApplyWindowInsetsListener, f0_2<com.airbnb.epoxy.EpoxyModel<*>, Any>, d0_2<com.airbnb.epoxy.EpoxyModel<*>, Any> {

    /**
     * Mode 7 expects a SpacerItem_ bound to a CardBindingHolder, and every other mode expects a
     * DecorItem bound to a DecorView. Each branch reads the view's height either now or through a
     * LayoutChangeListener tagged 1 or 0.
     */
    override fun a(model: EpoxyModel<*>, boundObject: Any) { when {
        mode == 7 -> {
            val item = model as SpacerItem_
            val viewHolder = boundObject as CardBindingHolder
            val view = viewHolder.viewBinding.root

            // Before layout finishes the height is zero or stale, so reading it is handed to a
            // layout change listener.
            if (!view.isLaidOut || view.isLayoutRequested) {
                view.addOnLayoutChangeListener(LayoutChangeListener(controller, 1))
            } else {
                // The fields are set before updateSheetHeight runs so that it sees them. For a 120
                // px spacer whose parent sits at top 300, extraOffset becomes 120 and
                // pendingRevealCount becomes 300, or 0 if the parent is not a ViewGroup.
                controller.sheetReady = true
                controller.extraOffset = view.height
                controller.pendingRevealCount = (view.parent as? ViewGroup)?.top ?: 0
                controller.updateSheetHeight()
            }
        }

        else -> {
            val item = model as DecorItem
            val view = boundObject as DecorView
            // This is posted before the layout check, so it is queued on every bind in this
            // branch.
            view.post(DispatchRunnable(17, view))

            if (!view.isLaidOut || view.isLayoutRequested) {
                view.addOnLayoutChangeListener(LayoutChangeListener(controller, 0))
            } else {
                controller.pendingBuildCount = view.height
            }
        }
    }
    }

    /**
     * Most modes hide the keyboard, move the map to the tapped item, pass the item to a view model
     * call with false, then refresh resorts. Modes 3, 4 and 6 instead set the query, open the
     * dialer or navigate.
     */
    override fun d(model: EpoxyModel<*>, boundObject: Any, view: View) { when {
        mode == 1 -> {
            val item = model as GateItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(Tasks.forGate(item.gate))
            controller.viewModel.showPisteLayer(controller.host?.getContext(), item.gate.id, false)
            controller.viewModel.refreshResorts()
        }

        mode == 2 -> {
            val item = model as WalkwayItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(Tasks.forWalkway(item.walkway))
            controller.viewModel.hideResortDetails(controller.host?.getContext(), item.walkway.id, false)
            controller.viewModel.refreshResorts()
        }

        mode == 3 -> {
            val item = model as SquareImageSingleLineItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.setQuery(item.title())
        }

        mode == 4 -> {
            val item = model as SquareImageTwoLineItem_
            val viewHolder = boundObject as CardBindingHolder
            val context = controller.host?.getContext()
            val phoneNumber = item.subtitle()
            // ACTION_DIAL only opens the dialer with the number filled in, for example tel:5551234
            // from subtitle 5551234. If context is null nothing opens, but refreshResorts still
            // runs.
            context?.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:".plus(phoneNumber))))
            controller.viewModel.refreshResorts()
        }

        mode == 5 -> {
            val item = model as NearbyFriendItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(item.locationResponse.location.coordinate)
            controller.viewModel.showFriendLocation(item.locationResponse.friend, item.locationResponse.location.coordinate, false)
            controller.viewModel.refreshResorts()
        }

        mode == 6 -> {
            val item = model as PremiumQuickStartViewItem_
            val viewHolder = boundObject as CardBindingHolder
            // Unlike the map branches, this one neither hides the keyboard nor refreshes resorts.
            ScreenNavigator.navigateToUrl(controller.resortRepository, "resort_searchresults")
        }

        mode == 10 -> {
            val item = model as TrailItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(Tasks.forTrail(item.trail))
            controller.viewModel.showResortDetails(controller.host?.getContext(), item.trail.id, false)
            controller.viewModel.refreshResorts()
        }

        mode == 11 -> {
            val item = model as LiftStructureItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(Tasks.forLift(item.liftStructure))
            controller.viewModel.showRunsLayer(controller.host?.getContext(), item.liftStructure.id, false)
            controller.viewModel.refreshResorts()
        }

        mode == 12 -> {
            val item = model as AmenityItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(item.location)
            controller.viewModel.showLiftsLayer(controller.host?.getContext(), item.slopesId, false)
            controller.viewModel.refreshResorts()
        }

        else -> {
            // Every mode not listed above lands here. It casts like mode 12 but calls
            // showTrailsLayer.
            val item = model as AmenityItem_
            val viewHolder = boundObject as CardBindingHolder
            controller.hideKeyboard()
            controller.moveMapTo(item.location)
            controller.viewModel.showTrailsLayer(controller.host?.getContext(), item.slopesId, false)
            controller.viewModel.refreshResorts()
        }
    }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val margin = insets.getInsets(8).bottom

        // Left, top and right padding stay as they are, and the bottom takes the larger value. An
        // inset of 0 with a bottomInset of 48 gives 48, and an inset of 300 gives 300.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, max(margin, ScreenMetrics.bottomInset))

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
