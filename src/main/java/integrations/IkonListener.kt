/*
 * Handles taps on the Ikon settings screen's buttons. The kind picks the action: disconnecting
 * through the screen's view model, starting Ikon sign-in with the current state, or opening the
 * account's sign-in.
 */
package integrations

import android.view.View
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.startIkonSignIn
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import app.ui.decor.CardBindingHolder

/**
 * The Ikon settings buttons: 0 disconnects the account from Ikon, 1 starts Ikon's sign-in, 2 (signed
 * out) leads to the account's sign-in first.
 */
class IkonListener(private val fragment: IkonSettingsFragment, private val kind: Int) :
    OnModelClickListener<ButtonItem_, CardBindingHolder> {

    /**
     * The model, views and position are ignored, so the same listener behaves alike on any button
     * it is set on.
     */
    override fun onClick(model: ButtonItem_?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        when (kind) {
            0 -> fragment.viewModel.disconnect()
            // withState hands the view model's current state to the block, so sign-in starts from
            // the state as it stands at the tap. Any kind above 1 falls to the sign-in navigation
            // below.
            1 -> withState(fragment.viewModel) { state -> fragment.startIkonSignIn(state) }
            else -> fragment.findNavController().navigate(NavigationAccountDirections.actionGlobalNavToLogin())
        }
    }
}
