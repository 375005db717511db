/*
 * Lists the groups the user belongs to, with a join-group entry at the top. The join row navigates
 * with a code argument. Each membership becomes a row whose tap goes to MultiHandler along with
 * that membership. invalidate reports only failures of the leave request.
 */
package com.zalmetix.slopes.ui.account.manage

import android.view.View
import androidx.viewbinding.ViewBinding
import app.account.manage.ManageGroupsViewModel
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.vo.GroupsResponse
import app.account.manage.ProfileHandlerHolder
import app.ui.base.BaseGridFragment
import app.search.MultiHandler
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.ui.base.StateHolder
import app.ui.base.UiUtilsKt
import app.ui.base.screenController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject

class ManageGroupsFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject
    lateinit var vmFactory: ProfileHandlerHolder

    /**
     * Private. Other classes reach it through viewModelLazy.
     */
    private val viewModel: ManageGroupsViewModel by fragmentViewModel()

    /** The view model as the leave dialog's handler reads it. */
    val viewModelLazy: Lazy<ManageGroupsViewModel> = lazy { viewModel }

    private val stateHolder: StateHolder = StateHolder(false)

    override val bottomNavState: UiUtilsKt
        get() = stateHolder

    override fun createController(): MavericksEpoxyController {
        // The join row is always built first, whether or not groups have loaded.
        return screenController(viewModel) { state ->
            settingsFriendshipEmptyListItem {
                id("9")
                shouldDarkenIcon(true)
                buttonText("Join Group")
                onClick {
                    safeNavigate { ManageGroupsFragmentDirections.actionAccountGroupsToJoinGroup("") }
                }
                text("Enter a code to join a new group!")
            }
            val groups = state.groupsResponse
            // Rows come only from a successful response, so before that or after a failure only
            // the join row and the closing spacer show. A null response or null memberships adds
            // no rows but keeps the spacer above.
            if (groups is Success<*>) {

                settingsSpacer {
                        id("1")
                        height(16.dp)
                    }

                (groups() as GroupsResponse?)?.memberships?.forEach {
                    // The group id is the model id. It must stay clear of the fixed ids "1",
                    // "9" and "10".
                    // A tap on a group offers to leave it (MultiHandler kind 13).
                    add(SimpleItem_().id(it.id).title(it.name)
                        .clickListener(WrappedEpoxyModelClickListener(MultiHandler(13, this@ManageGroupsFragment, it))))
                }

            }

            // Always added, closing the list with 16 dp below the last row.
            settingsSpacer {
                id("10")
                height(16.dp)
            }
        }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun invalidate() {
        super.invalidate()
        // Only a failed leave shows a message. Other states and other responses leave the screen
        // as it is.
        withState(viewModel) { state ->
            when (val leaveGroupResponse = state.leaveGroupResponse) {
                is Fail -> showErrorMessage(leaveGroupResponse.error)
                else -> Unit
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View?
        get() = recyclerView

    override fun getToolbarTitle(): String = getString(R.string.title_manage_groups)
}
