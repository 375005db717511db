package app.account.auth

import com.zalmetix.slopes.R
import librarymembers.*
import com.airbnb.mvrx.Success
import adapters.FunctionAdapter
import app.account.CoroutineTask
import app.deeplink.MainNavigator
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.google.android.gms.internal.measurement.A1_2
import java.io.File

/**
 * Kind 0 reacts to a picked file, and any other kind renders the whole state into the view
 * binding (that kind has no branch here and throws; the screen renders through
 * handleAuthState).
 */
class SetAvatarStateHandler(
    private val fragment: SetAvatarFragment,
    private val kind: Int,
) : Function1<SetAvatarState, Unit?> {
    override fun invoke(state: SetAvatarState): Unit? = with(fragment) {
        when (kind) {
            0 -> {
                // Destructures by position, so reordering SetAvatarState fields silently changes
                // what each name holds.
                val (_, _, _, avatarBitmapFile, _, _, _) = state
                // Only a loaded result carries a file; any other state means skip the upload and
                // leave the screen.
                if (avatarBitmapFile is Success<*>) {
                    // Upload the picked file, then store the resulting avatar URL on the account
                    val model = viewModel
                    val file = avatarBitmapFile.b as File
                    val upload = Ac.j_2.a(
                        Bc.e_2.w_2,
                        CoroutineTask(model, file, null, 8)
                    )
                    // The upload result, a URL string, feeds AvatarSetupAction kind 2, which saves
                    // it on the account.
                    model.p(
                        Ra.e_2(upload, FunctionAdapter(19, AvatarSetupAction(model, 2)), 1),
                        SummaryStateReducer(22)
                    )
                } else {
                    // Reads the latest view model state rather than the passed one, so the
                    // navigation flags are current.
                    val current = viewModel.d()
                    (uiCoordinator as MainNavigator).handlePostSignInAction(current.postSignInAction)
                    A1_2.D(this, R.id.action_global_account)
                    if (current.returnToLogbook) {
                        (uiCoordinator as MainNavigator).showLogbook()
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("SetAvatarStateHandler has no kind $kind")
        }
    }
}
