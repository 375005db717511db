package app.edit

import app.ui.base.EpoxySheetFragment
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentSelectFriendsDialogBinding
import javax.inject.Inject

class SelectFriendsDialog : EpoxySheetFragment<FragmentSelectFriendsDialogBinding>() {

    @Inject
    lateinit var vmFactory: ActivityHolder

    private val allowSelection = true

    val viewModel: SelectFriendsViewModel by fragmentViewModel()

    var listener: OnFriendsSelectedListener? = null

    override fun createController() = createController(viewModel, this::buildModels)

    /**
     * allowSelection is always true, so this list always paginates.
     */
    override fun shouldPaginate() = allowSelection

    override fun getRecyclerView() = binding?.friendsList

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment that implements the listener is notified; otherwise results are
        // dropped.
        listener = parentFragment as? OnFriendsSelectedListener
    }

    override fun onDetach() {
        // Cleared before detaching so a later dismiss cannot call back into a parent that has
        // gone.
        listener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the current selection on every dismiss, copied into a new ArrayList to match the
        // listener signature.
        withState(viewModel) {
            listener?.onFriendsChanged(
                viewModel.activityId,
                ArrayList(it.selectedFriendIds)
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectFriendsDialogBinding.inflate(inflater, container, false)
}
