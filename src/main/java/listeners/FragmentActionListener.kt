/*
 * Runs a screen action when a button model is clicked, with the action picked by an integer kind
 * fixed at construction. The model, holder, view and position passed in are ignored, so the stored
 * fragment alone decides the effect.
 */
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.integrations.disconnectInsta360
import com.zalmetix.slopes.ui.epoxy.ButtonItem_

/** A screen's button action, by [kind]: 9 disconnects Insta360 (the Insta360 settings screen). */
class FragmentActionListener(private val kind: Int, private val fragment: Fragment) :
    OnModelClickListener<ButtonItem_, CardBindingHolder> {

    override fun onClick(model: ButtonItem_?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        // Any kind other than 9 builds fine but throws on the first click.
        when (kind) {
            9 -> (fragment as Insta360SettingsFragment).disconnectInsta360()
            else -> throw IllegalArgumentException("FragmentActionListener has no kind $kind")
        }
    }
}
