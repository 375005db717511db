package integrations

import android.view.View
import androidx.navigation.fragment.findNavController
import app.settings.StravaSettingsCoroutine
import app.settings.StravaSettingsStateHandler
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/**
 * The Strava settings buttons: 0 disconnects the account from Strava (the outcome goes to
 * stravaDisconnectedResponse), 1 asks to connect it (refused while sync is off or activities still
 * sync), 2 (signed out) leads to the account's sign-in first.
 */
class StravaListener(private val fragment: StravaSettingsFragment, private val kind: Int) :
    OnModelClickListener<ButtonItem_, CardBindingHolder> {

    override fun onClick(model: ButtonItem_?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.q(rxSingle(Dispatchers.IO) { StravaSettingsCoroutine(viewModel, 1).run() ?: Unit }) {
                    copy(stravaDisconnectedResponse = it)
                }
            }
            1 -> withState(fragment.viewModel) { state -> StravaSettingsStateHandler(fragment, 1).invoke(state) }
            else -> fragment.findNavController().navigate(NavigationAccountDirections.actionGlobalNavToLogin())
        }
    }
}
