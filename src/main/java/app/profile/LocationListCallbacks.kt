/*
 * Binding callbacks for the resort list card and its info item. They keep ResortSearchPresenter's
 * sheet state in step with the shown view. a stores the list as the presenter's last results. It
 * then updates the sheet offsets now if the view is laid out, or later through a layout-change
 * listener. d shows the first resort's id as the host title.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import app.callbacks.LayoutRunnable
import app.db.Resort
import app.dispatch2.LayoutChangeListener
import app.ui.decor.CardBindingHolder
import decor.DecorItem
import decor.DecorView as DecorItemView
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.mapping.OsmInfoItem_

class LocationListCallbacks(locations: List<Resort>, owner: ResortSearchPresenter) : d0_2<DecorItem, DecorItemView>, f0_2<OsmInfoItem_, CardBindingHolder> {
    
    @JvmField
    val locations: List<Resort> = locations
    
    @JvmField
    val owner: ResortSearchPresenter = owner

    override fun a(model: DecorItem?, view: DecorItemView?) {
        val wrapper = view!!
        val resortSearchPresenter = this.owner
        // The comparison must run before lastResults is overwritten below, or the lists would
        // always match.
        val isSame = this.locations == resortSearchPresenter.lastResults
        val shouldChange = !isSame
        resortSearchPresenter.lastResults = this.locations
        
        // Height and parent position are unreliable before layout, so the sheet update is handed
        // to LayoutChangeListener together with the change flag.
        if (!wrapper.isLaidOut || wrapper.isLayoutRequested) {
            wrapper.addOnLayoutChangeListener(LayoutChangeListener(shouldChange, wrapper, this.owner))
        } else {
            if (!isSame) {
                // The runnable is posted only when the result list differs from the previous one.
                wrapper.post(LayoutRunnable(20, wrapper))
            }
            val presenter = this.owner
            presenter.sheetReady = true
            presenter.extraOffset = wrapper.height
            
            val parent = wrapper.parent as? ViewGroup
            presenter.pendingRevealCount = parent?.top ?: 0
            
            // Runs after sheetReady, extraOffset and pendingRevealCount are set, so the height is
            // derived from the fresh values.
            this.owner.updateSheetHeight()
        }
    }

    override fun d(model: OsmInfoItem_?, view: CardBindingHolder?, wrapper: View?) {
        // An empty list leaves the host title unchanged.
        val firstLocation = this.locations.firstOrNull()
        if (firstLocation != null) {
            this.owner.host?.setTitle(firstLocation.id)
        }
    }
}
