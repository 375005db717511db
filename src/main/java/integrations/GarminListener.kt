/*
 * Handles taps on the Garmin settings screen's buttons. Each listener is built for one button's
 * kind and, when tapped, calls the screen's Garmin action or navigates to the account's sign-in.
 */
package integrations

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.disconnectFromGarmin
import com.zalmetix.slopes.ui.account.integrations.startGarminConnect
import com.zalmetix.slopes.ui.epoxy.ButtonItem_

/**
 * The Garmin settings buttons: 0 disconnects the account from Garmin, 1 starts Garmin's sign-in,
 * 2 (signed out) leads to the account's sign-in first.
 */
class GarminListener(private val fragment: GarminSettingsFragment, private val kind: Int) :
    OnModelClickListener<ButtonItem_, CardBindingHolder> {

    /**
     * The model, views and position are ignored. Only the kind fixed at construction decides the
     * action.
     */
    override fun onClick(model: ButtonItem_?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        // Any kind other than 0 or 1, not only 2, navigates to the sign-in destination through the
        // screen's nav controller.
        when (kind) {
            0 -> fragment.disconnectFromGarmin()
            1 -> fragment.startGarminConnect()
            else -> fragment.findNavController().navigate(NavigationAccountDirections.actionGlobalNavToLogin())
        }
    }
}
