package app.dispatch3

import android.view.View
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.RedeemCodeResponse

/**
 * Renders the redeem-code sheet (kind 1): the spinner while the code is looked up or redeemed, the
 * code's name as the title, a failure as the error text; the sheet closes once the code is
 * redeemed.
 */
class RedeemCodeStateRenderer(private val kind: Int, private val dialog: RedeemCodeDialog) : (RedeemCodeState) -> Unit {
    override fun invoke(state: RedeemCodeState) {
        when (kind) {
            1 -> render(state)
            else -> throw IllegalArgumentException("RedeemCodeStateRenderer kind $kind has no body")
        }
    }

    private fun render(state: RedeemCodeState) {
        val binding = dialog.binding ?: return
        val code = state.codeResponse
        val redeem = state.redeemResponse
        val busy = code is Loading || redeem is Loading
        binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
        binding.redeemButton.isEnabled = !busy && code is Success
        if (code is Success) {
            binding.titleText.text = (code() as RedeemCodeResponse).code.name
        }
        val error = (redeem as? Fail)?.error ?: (code as? Fail)?.error
        binding.errorText.visibility = if (error != null) View.VISIBLE else View.GONE
        binding.errorText.text = error?.localizedMessage ?: dialog.getString(R.string.redeem_code_error)
        if (redeem is Success && dialog.isAdded && !dialog.isStateSaved) {
            dialog.dismiss()
        }
    }
}
