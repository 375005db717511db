/*
 * Bottom sheet for redeeming a code from a link, backed by RedeemCodeViewModel; Mavericks
 * re-renders it through invalidate on each state change. The redeem and cancel buttons share one
 * listener class and differ only in the integer passed with the dialog.
 */
package app.dispatch3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRedeemCodeDialogBinding

class RedeemCodeDialog : BaseBottomSheetFragment<FragmentRedeemCodeDialogBinding>() {

    /**
     * Read by RedeemCodeViewModel.Factory, so it must be set before viewModel is first accessed.
     */
    lateinit var vmFactory: RedeemCodeVmFactory
    companion object
    val viewModel: RedeemCodeViewModel by fragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            redeemButton.setOnClickListener(RedeemCodeClickListener(this@RedeemCodeDialog, 0))
            cancelButton.setOnClickListener(RedeemCodeClickListener(this@RedeemCodeDialog, 1))
        }
    }

    override fun invalidate() {
        withState(viewModel, RedeemCodeStateRenderer(1, this))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentRedeemCodeDialogBinding.bind(inflater.inflate(R.layout.fragment_redeem_code_dialog, parent, false))
}
