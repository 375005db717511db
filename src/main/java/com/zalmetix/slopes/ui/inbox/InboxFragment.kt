/*
 * Inbox screen that lists notifications as swipeable cards through a Mavericks Epoxy controller
 * fed by InboxViewModel state. Each card carries the notification's actions. A tap either runs the
 * single default action at once or opens a popup menu of actions, and a selection goes to
 * viewModel.runAction. A coroutine tied to the view lifecycle refreshes the inbox, onResume
 * updates the state's clock so relative times stay current, and a left swipe on a card goes to
 * EpoxyItemHandler.
 */
package com.zalmetix.slopes.ui.inbox

import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.dispatch.EpoxyItemHandler
import app.dispatch.InboxRefreshCoroutine
import app.dispatch.InboxViewModel
import app.ui.base.BaseGridFragment
import app.ui.base.ToolbarState
import base.DefaultBottomNavState
import base.createScreenController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.db.Notification
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.util.ImageSource
import com.zalmetix.slopes.vo.NotificationAction
import inbox.InboxViewModelFactory
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.launch

class InboxFragment: BaseGridFragment(R.layout.fragment_recycler_view) {

    /**
     * The binding is null when no view exists, so this returns null then instead of throwing.
     */
    override val recyclerView: EpoxyRecyclerView? get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    val viewModel: InboxViewModel by fragmentViewModel()

    @Inject
    lateinit var vmFactory: InboxViewModelFactory

    override val bottomNavState: ToolbarState = DefaultBottomNavState(false)

    override fun createController(): MavericksEpoxyController = createScreenController(viewModel) { state ->
        notificationListItems(
            uiState = state.listItems,
            now = state.now,
            unreadIds = state.initiallyUnreadIds,
            callback = { view, notification, actions, greyed ->
                showActionMenu(view, notification, actions, greyed)
            }
        )
    }

    /**
     * One card per notification, newest first: its title and body, when it came, and a dot for
     * the ones that were unread when the inbox opened. A tap runs the notification's action.
     */
    private fun EpoxyController.notificationListItems(
        uiState: List<Notification>,
        now: Instant,
        unreadIds: Set<String>,
        callback: (View, Notification, ArrayList<NotificationAction>, Boolean) -> Unit,
    ) {
        // With an empty list only the placeholder text is added, since the loop below has nothing
        // to add.
        if (uiState.isEmpty()) {
            textItem {
                id("inbox-empty")
                text(getString(R.string.inbox_empty))
            }
        }
        for (notification in uiState) {
            // Each row takes its own copy of the actions list, which the click callback and the
            // popup menu then use.
            val actions = ArrayList(notification.actions)
            // Notifications whose actions were all used up are greyed and ignore taps.
            val greyed = notification.read && actions.isEmpty()
            val item = SquareImageTwoLineItem_()
            item.id("notification", notification.id)
            item.title = (if (notification.id in unreadIds) "● " else "") + notification.title
            // With minute resolution, a notification from 90 seconds ago against a now of the
            // state's clock reads as about one minute ago rather than in seconds.
            item.subtitle = getString(
                R.string.inbox_item_subtitle,
                notification.body,
                DateUtils.getRelativeTimeSpanString(notification.created_at.toEpochMilli(), now.toEpochMilli(), DateUtils.MINUTE_IN_MILLIS)
            )
            item.modelId = notification.id
            // The notification's own image when it has one, the app's notification icon otherwise.
            item.imageSource = notification.image_url?.let { ImageSource.Url(it) }
                ?: ImageSource.Drawable(R.drawable.ic_notification, 0)
            item.rowClickListener = View.OnClickListener { view -> callback(view, notification, actions, greyed) }
            // The row is wrapped in a card model, which is also the model type the swipe helper
            // targets.
            add(CardWrapperGroupModel(item, true, true).apply { id("card", notification.id) })
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override fun getToolbarTitle(): String? = getString(R.string.inbox_title)

    override val topInsetView: View? get() = recyclerView

    fun showActionMenu(view: View, notification: Notification, actions: ArrayList<NotificationAction>, greyed: Boolean) {
        if (greyed) return
        // Exactly one action that is also the default runs at once with no menu.
        val defaultAction = actions.singleOrNull()?.takeIf { it.isDefault }
        if (defaultAction != null) {
            viewModel.runAction(notification.id, defaultAction)
            return
        }
        // Let the user pick an action
        with(PopupMenu(view.context, view)) {
            actions.forEachIndexed { index, action ->
                menu.add(0, 100 + index, Menu.NONE, action.label)
            }
            // Cancel uses id 2, so getOrNull gets a negative index and returns null; the menu just
            // closes.
            menu.add(0, 2, Menu.NONE, android.R.string.cancel)
            setOnMenuItemClickListener { item ->
                actions.getOrNull(item.itemId - 100)?.let { viewModel.runAction(notification.id, it) }
                true
            }
            show()
        }
    }


    override fun onResume() {
        super.onResume()
        // The list's relative times are measured against this stored instant, so refreshing it on
        // every resume keeps them from going stale.
        viewModel.updateTimestamp(Instant.now())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, the refresh stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { InboxRefreshCoroutine(this@InboxFragment, 1).invoke(this) }
        // Rows swipe left to delete their notification.
        EpoxyTouchHelper.initSwiping(recyclerView ?: return)
            .left()
            .withTarget(CardWrapperGroupModel::class.java)
            // The handler takes any row model; the swipe helper only hands it the card rows.
            .andCallbacks(@Suppress("UNCHECKED_CAST") (EpoxyItemHandler(0, this) as EpoxyTouchHelper.SwipeCallbacks<CardWrapperGroupModel>))
    }
}
