/*
 * Bottom sheet comparing the viewer with one friend. fragmentViewModel builds IxdaRiaViewModel
 * from the arguments set in l. Each invalidate rebinds the header through IxdaRiaStateHandler mode
 * 0, and the button runs mode 1 to open the share dialog. Both paths read the view model's state
 * through withState.
 */
package app.ixdaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentIxdaRiaDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.deeplink.AppPreferences
import app.display.BaseEpoxyBottomSheetFragment
import app.epoxy.ixdaRiaController
import javax.inject.Inject

class IxdaRiaDialogFragment: BaseEpoxyBottomSheetFragment<FragmentIxdaRiaDialogBinding>() {
    /**
     * Scoped to this fragment; its state comes from the IxdaRiaArgs in arguments, because the
     * factory's initialState returns null.
     */
    private val viewModel: IxdaRiaViewModel by fragmentViewModel()

    @Inject lateinit var helper: AppPreferences

    /**
     * The click callback passed to the controller ignores its argument and does nothing.
     */
    override fun createController(): MavericksEpoxyController = ixdaRiaController(viewModel) { _ ->
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentIxdaRiaDialogBinding.bind(
        inflater.inflate(R.layout.fragment_friend_versus_dialog, container, false)
    )

    override fun getRecyclerView(): EpoxyRecyclerView? = binding?.recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.button?.setOnClickListener {
            withState(viewModel, IxdaRiaStateHandler(this, 1))
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel, IxdaRiaStateHandler(this, 0))
    }

    companion object {
        /** The versus sheet for [friendId] over [activities]' stats (the args IxdaRiaState is built from). */
        fun l(activities: List<String>, title: String, friendId: String, statTypes: IxdaRiaStatTypes) =
            IxdaRiaDialogFragment().apply { arguments = app.bridge2.ViewModelUtils.toBundle(IxdaRiaArgs(activities, title, friendId, statTypes)) }
    }
}
