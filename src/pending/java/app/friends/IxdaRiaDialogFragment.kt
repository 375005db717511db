package app.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bridge2.viewModel
import app.bridge2.withState
import app.deeplink.AppService
import app.ui.base.EpoxySheetFragment
import app.ui.base.createFragmentController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentIxdaRiaDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * Bottom sheet whose list is built by an Epoxy controller from IxdaRiaViewModel state.
 */
class IxdaRiaDialogFragment : EpoxySheetFragment<FragmentIxdaRiaDialogBinding>() {
    lateinit var appService: AppService

    private val viewModel: IxdaRiaViewModel by viewModel()

    override fun createController(): MavericksEpoxyController {
        return createFragmentController(viewModel) {
            ixdaRiaDialogBody(viewModel)
        }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // The button has no action other than closing the sheet.
            button.setOnClickListener { dismiss() }
        }
    }

    override fun invalidate() {
        super.invalidate()

        // The button text is refreshed on every state change, but only once some stat type holds a
        // self entry. Until then it keeps its inflated text.
        withState(viewModel) { state ->
            state.versusStatTypes.selfStat?.run {
                binding?.button?.text = getString(
                    R.string.friend_versus_button_text_format,
                    state.friendId == friendId
                )
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIxdaRiaDialogBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentIxdaRiaDialogBinding.inflate(inflater, container, false)
    }

    companion object
}
