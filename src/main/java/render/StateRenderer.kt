package render

import android.view.View
import app.dispatch3.ClaimPassDialog
import app.dispatch3.ClaimPassState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.ClaimPassResponse

/**
 * Renders a sheet's state into its views; [kind] picks the sheet. Kind 28 is the claim-pass sheet:
 * the spinner while the pass is looked up or claimed, the pass offered (or the failure) as the
 * message, and the sheet closes once the pass is claimed.
 */
class StateRenderer(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (kind) {
            28 -> renderClaimPass(target as ClaimPassDialog, state as ClaimPassState)
            else -> throw IllegalArgumentException("StateRenderer kind $kind has no body")
        }
    }

    private fun renderClaimPass(dialog: ClaimPassDialog, state: ClaimPassState) {
        val binding = dialog.binding ?: return
        val claim = state.claimResponse
        val accept = state.acceptResponse
        val busy = claim is Loading || accept is Loading
        binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
        binding.primaryButton.isEnabled = !busy && claim is Success
        binding.messageText.text = when {
            accept is Fail -> accept.error.localizedMessage ?: dialog.getString(R.string.claim_pass_error)
            claim is Fail -> claim.error.localizedMessage ?: dialog.getString(R.string.claim_pass_error)
            claim is Success -> dialog.getString(R.string.claim_pass_message, (claim() as ClaimPassResponse).pass.productName)
            else -> ""
        }
        if (accept is Success && dialog.isAdded && !dialog.isStateSaved) {
            dialog.dismiss()
        }
    }
}
