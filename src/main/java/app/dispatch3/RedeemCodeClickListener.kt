package app.dispatch3

import android.view.View

/** The redeem-code sheet's buttons: kind 0 redeems the code shown, any other kind closes the sheet. */
class RedeemCodeClickListener(private val dialog: RedeemCodeDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.viewModel.redeem()
            else -> dialog.dismiss()
        }
    }
}
