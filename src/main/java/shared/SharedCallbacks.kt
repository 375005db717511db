package shared

import android.view.View
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener

/**
 * Click handlers shared by several screens, by [kind]. 22: a row that shows work in progress (the
 * backup's syncing button) takes the tap and does nothing. 12: the premium info's information rows
 * (the plan, its expiry, the pass status and passes left) take the tap and do nothing.
 */
class SharedCallbacks<T : EpoxyModel<*>>(private val kind: Int) : OnModelClickListener<T, CardBindingHolder> {

    override fun onClick(model: T?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        when (kind) {
            12, 22 -> Unit
            else -> throw IllegalArgumentException("SharedCallbacks has no kind $kind")
        }
    }
}
