/*
 * Every action value passes the clicked view to onFeatureLabelClicked after casting target to
 * ResortSearchPresenter, which throws ClassCastException for any other SheetActionHandler.
 */
package app.mapping.info

import android.view.View
import app.resort.ResortSearchPresenter

class SheetActionClickListener(private val target: SheetActionHandler, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (target as ResortSearchPresenter).onFeatureLabelClicked(v)
            1 -> (target as ResortSearchPresenter).onFeatureLabelClicked(v)
            else -> (target as ResortSearchPresenter).onFeatureLabelClicked(v)
        }
    }
}
