package com.zalmetix.slopes.ui.inbox

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseGridFragment
import base.BottomNavState
import base.createScreenController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.vo.NotificationAction
import db.Notification
import events.ClickEventBuilder
import java.time.Instant
import kotlinx.coroutines.launch
import notifications.notificationActions
import popup.ActionMenu

class InboxFragment: BaseGridFragment(R.layout.fragment_recycler_view) {

    /**
     * Returns null when there is no binding, for example before the view exists.
     */
    override fun getRecyclerView(): EpoxyRecyclerView? = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    private val viewModel: InboxViewModel by fragmentViewModel()
    private var inboxState: InboxCache? = null

    override val stateHolder = BottomNavState(showVerticalBackgroundImage = false)

    override fun createController(): MavericksEpoxyController = createScreenController(viewModel = viewModel) { state ->
        notificationListItems(
            uiState = state.listItems,
            now = state.now,
            callback = { view, notification, actions, greyed ->
                showActionMenu(view, notification, actions, greyed)
            }
        )
    }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override val toolbarTitle: String get() = getString(R.string.inbox_title)

    override fun getInsetView(): View? = getRecyclerView()

    private fun showActionMenu(view: View, notification: Notification, actions: ArrayList<NotificationAction>, greyed: Boolean) {
        // Greyed notifications ignore taps.
        if (greyed) return
        // Exactly one action that is also the default runs at once with no menu; this check uses
        // notificationActions rather than the passed list.
        val defaultAction = notificationActions(notification).singleOrNull()?.takeIf { it.isDefault }
        if (defaultAction != null) {
            viewModel.runAction(notification.id, defaultAction)
            return
        }
        // Let the user pick an action
        with(ActionMenu(view.context, view, 0)) {
            // Action items get ids from 100 up, so the listener subtracts 100 to find the action;
            // cancel's id 2 maps to -98, getOrNull returns null, and nothing runs.
            actions.forEachIndexed { index, action ->
                menu.add(0, 100 + index, Menu.NONE, action.label)
            }
            menu.add(0, 2, Menu.NONE, android.R.string.cancel)
            listener = { item ->
                actions.getOrNull(item.itemId - 100)?.let { viewModel.runAction(notification.id, it) }
            }
            show()
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshes the time used to render relative timestamps each time the screen comes back.
        viewModel.updateTimestamp(Instant.now())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { DispatchStarter().loadFollowImages() }
        // 1028: left swipe movement flags
        ClickEventBuilder(getRecyclerView(), 1028, 7)
            .withTarget(CardWrapperGroupModel::class.java)
            .andCallbacks(EpoxyItemHandler(0, this))
    }
}
