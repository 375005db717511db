/*
 * Lists the user's friends with a way to find more, plus a switch for keeping location private
 * from friends. The controller always shows the find-friends row and the switch, and friend rows
 * appear only once the friends request has succeeded. Taps on friends go to MultiHandler, while
 * the toolbar menu and the switch share ManageFriendsListener. invalidate reports failures of the
 * location-share and remove requests.
 */
package com.zalmetix.slopes.ui.account.manage

import app.account.manage.ManageFriendsListener
import app.account.manage.ManageFriendsViewModel
import app.account.manage.AccountRepositoryHolder
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.search.MultiHandler
import app.ui.base.BaseGridFragment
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
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.SwitchItem_
import javax.inject.Inject

class ManageFriendsFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject
    internal lateinit var vmFactory: AccountRepositoryHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentRecyclerViewBinding?)?.toolbar?.apply {
            inflateMenu(R.menu.manage_friends_menu)
            setOnMenuItemClickListener(ManageFriendsListener(this@ManageFriendsFragment))
        }
    }

    val viewModel: ManageFriendsViewModel by fragmentViewModel()
    /**
     * A Lazy wrapper over the delegated view model for code that takes a Lazy. Reading it just
     * returns viewModel.
     */
    val viewModelLazy: Lazy<ManageFriendsViewModel> = lazy { viewModel }

    private val stateHolder: StateHolder = StateHolder(false)

    override val bottomNavState: UiUtilsKt
        get() = stateHolder

    override fun createController(): MavericksEpoxyController {
        return screenController(viewModel) { state ->
            settingsFriendshipEmptyListItem {
                id("9")
                shouldDarkenIcon(true)
                buttonText("Find Friends")
                onClick {
                    safeNavigate { ManageFriendsFragmentDirections.actionManageFriendsToListManageFriends() }
                }
                text("Add a friend to view them here!")
            }

            val friendshipData = state.friends
            // While the request is Uninitialized, Loading or failed, neither the spacer nor any
            // friend row is added.
            if (friendshipData is Success<*>) {
                settingsSpacer {
                    id("1")
                }

                // friendship.id becomes the model id, so it has to differ from the fixed ids "1",
                // "9", "10" and "location-switch".
                friendshipData()?.friends?.forEach { friendship ->
                    // A tap on a friend asks before removing them (MultiHandler kind 12).
                    add(SimpleItem_().id(friendship.id).title(friendship.name)
                        .clickListener(WrappedEpoxyModelClickListener(MultiHandler(12, this@ManageFriendsFragment, friendship))))
                }
            }

            // The switch keeps the location private from friends.
            add(SwitchItem_().id("location-switch").title(getString(R.string.location_switch_title)).checked(state.keepLocationPrivate)
                .checkedChangeListener(ManageFriendsListener(this@ManageFriendsFragment)))

            settingsSpacer {
                id("10")
                height(32.dp)
            }
        }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun invalidate() {
        super.invalidate()
        // Each of the two requests is checked on its own, so two failures show two messages.
        // Uninitialized, Loading and Success show nothing.
        withState(viewModel) { state ->
            when (val setLocationShareResponse = state.setLocationShareResponse) {
                is Fail -> showErrorMessage(setLocationShareResponse.error)
                else -> Unit
            }
            when (val removeResponse = state.removeResponse) {
                is Fail -> showErrorMessage(removeResponse.error)
                else -> Unit
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View?
        get() = recyclerView

    override fun getToolbarTitle(): String = getString(R.string.title_manage_friendships)
}
