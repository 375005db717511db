/*
 * Bottom sheet that lists online friends and lets the user toggle which ones are attached to an
 * activity. Its view model is scoped to this fragment and built through the injected vmFactory.
 * The parent fragment becomes the listener on attach if it implements OnFriendsSelectedListener,
 * and the listener is dropped on detach. When the sheet is dismissed, the current selection goes
 * to that listener through onFriendsChanged as a new ArrayList.
 */
package app.edit

import app.ui.base.EpoxySheetFragment
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.FriendsSelectFooterItem_
import com.zalmetix.slopes.databinding.FragmentSelectFriendsDialogBinding
import javax.inject.Inject

class SelectFriendsDialog : EpoxySheetFragment<FragmentSelectFriendsDialogBinding>() {

    /**
     * Must be injected before viewModel is first read, because the view model's companion factory
     * reads it from this fragment.
     */
    @Inject
    lateinit var vmFactory: ActivityHolder

    private val allowSelection = true

    val viewModel: SelectFriendsViewModel by fragmentViewModel()

    var listener: OnFriendsSelectedListener? = null

    override fun createController(): MavericksEpoxyController = createController(viewModel, this::buildModels)

    override val isPaginationEnabled get() = allowSelection

    override val recyclerView get() = binding?.friendsList

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves listener null when the parent does not implement the interface, and dismissal
        // then reports nothing.
        listener = parentFragment as? OnFriendsSelectedListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // withState reads the latest state synchronously, so the ids sent are the selection at the
        // moment of dismissal.
        withState(viewModel) {
            listener?.onFriendsChanged(
                viewModel.activityId,
                ArrayList(it.selectedFriendIds)
            )
        }
    }

    /** One row per friend (a tap flips it), then the footer. */
    fun buildModels(controller: EpoxyController, state: SelectFriendsState) {
        state.friends()?.forEach { selection ->
            val id = selection.friend.id
            // The checked state comes from selectedFriendIds, not from the selection's own flag,
            // so a toggle shows on the next rebuild.
            FriendSelectItem_().id(id).friend(selection.friend).selected(id in state.selectedFriendIds)
                .clickListener { _, _, _, _ -> viewModel.toggleFriend(id) }
                .addTo(controller)
        }
        FriendsSelectFooterItem_().id("footer").addTo(controller)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectFriendsDialogBinding.inflate(inflater, container, false)
}
