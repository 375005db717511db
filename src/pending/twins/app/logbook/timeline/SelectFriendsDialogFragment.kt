/*
 * Shows the friends held by SelectFriendsViewModel as checkbox rows in a bottom sheet, checked
 * where the id is in selectedFriendIds. Toggling a row builds a new id list and hands it to the
 * parent fragment through SelectFriendsListener. The row callback does not change the view model's
 * state itself.
 */
package app.logbook.timeline

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.display.BaseEpoxyBottomSheetFragment
import app.epoxy.epoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentSelectFriendsDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject

class SelectFriendsDialogFragment :
    BaseEpoxyBottomSheetFragment<FragmentSelectFriendsDialogBinding>() {

    /**
     * Read by SelectFriendsViewModel's factory, so it must be injected before viewModel is first
     * accessed.
     */
    @Inject
    lateinit var vmFactory: SelectFriendsViewModelFactory

    private val viewModel: SelectFriendsViewModel by fragmentViewModel()

    var parentListener: SelectFriendsListener? = null

    override val useEpoxy: Boolean
        get() = true

    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.friendsList

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectFriendsDialogBinding.inflate(inflater, container, false)

    override fun createController(): MavericksEpoxyController = epoxyController(viewModel) {
        // While loading, only the loader is shown; an Uninitialized or failed load renders no rows
        // at all.
        if (it.friends is Loading) {
            loader()
            return@epoxyController
        }

        (it.friends as? Success)?.let { success ->
            if (success().isEmpty()) {
                centerMessage {
                    id("empty")
                    description("No friends yet")
                }
            } else {
                success().takeIf { it.isNotEmpty() }?.forEach { friend ->
                    friendCheckboxRow(
                        friend, it.selectedFriendIds.contains(friend.id)
                    ) { isSelected ->
                        val friendIds = ArrayList(it.selectedFriendIds)

                        // friendIds is a copy, so the state's list is never changed here. The
                        // listener gets the whole new selection, not just the toggled id.
                        if (!isSelected) {
                            friendIds.remove(friend.id)
                            parentListener?.onFriendsDeselected(it.activityId, friendIds)
                        } else {
                            friendIds.add(friend.id)
                            parentListener?.onFriendsSelected(it.activityId, friendIds)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent is not a SelectFriendsListener, in which case toggles are reported
        // to no one; it is cleared again in onDestroyView.
        parentListener = parentFragment as? SelectFriendsListener
    }

    override fun onDestroyView() {
        parentListener = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        withState(viewModel) { state ->
            airbrakeWarning(state, "onDismiss")
        }
    }

    companion object
}
