package app.ixdaria

import account.ui.ActionLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.BaseBottomSheetFragment
import app.flow.suspend.fragmentViewModel
import app.flow.suspend.withState
import com.zalmetix.slopes.databinding.FragmentAddFriendDialogBinding
import javax.inject.Inject

class AddFriendDialogFragment
    : BaseBottomSheetFragment<FragmentAddFriendDialogBinding>() {

    companion object

    @Inject
    lateinit var vmFactory: AddFriendFactory

    private val viewModel: AddFriendViewModel by fragmentViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = FragmentAddFriendDialogBinding.inflate(inflater, container, false)

    // Runs on every state change so the view reflects the invite and accept responses.
    override fun invalidate() {
        withState(viewModel, ActionLambda(this, 17))
    }

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        // Listeners attach only when the binding exists.
        val binding = this.binding ?: return
        // Mode 0 is cancel and mode 1 is accept on the shared listener.
        binding.cancel.setOnClickListener(AddFriendClickListener(this@AddFriendDialogFragment, 0))
        binding.accept.setOnClickListener(AddFriendClickListener(this@AddFriendDialogFragment, 1))
    }
}
