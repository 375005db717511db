package handlers

import android.view.View
import app.deeplink.RecordFabController
import app.profile.ResortSearchPresenter

/**
 * Click listeners the resort search hands to its info sheets, selected by [kind]. 17: a trail info
 * sheet's purchase button opens the premium screen.
 */
class DispatchEntryPoint(private val kind: Int, private val presenter: ResortSearchPresenter, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            17 -> (presenter.resortRepository as? RecordFabController)?.navigateToPremium()
            else -> throw IllegalArgumentException("DispatchEntryPoint has no kind $kind")
        }
    }
}
