/*
 * Forwards a click, with the clicked view, to the presenter's onFeatureStatusClicked. Every mode
 * takes the same path, and each one casts the target to ResortSearchPresenter. The target passed
 * in must therefore be that class, or the click throws a ClassCastException.
 */
package app.radar

import android.view.View
import app.profile.ResortSearchPresenter

class TargetClickListener(
        private val target: ResortSearchContract,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
            val target = this.target
            when (mode) {
                0 -> {
                (target as ResortSearchPresenter).onFeatureStatusClicked(v)
                }
                1 -> {
                (target as ResortSearchPresenter).onFeatureStatusClicked(v)
                }
                else -> {
                (target as ResortSearchPresenter).onFeatureStatusClicked(v)
                }
            }
        }
}
