package app.dispatch3

import android.view.View

/** The claim-pass sheet's buttons: kind 0 claims the pass offered, any other kind closes the sheet. */
class ClaimPassClickListener(private val dialog: ClaimPassDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.viewModel.accept()
            else -> dialog.dismiss()
        }
    }
}
