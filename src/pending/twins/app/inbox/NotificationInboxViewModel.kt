/*
 * Backs the notification inbox screen by turning the local notification table into state updates
 * and running the action a notification carries. At construction it streams every table change
 * into state as a RefreshData event. If the screen was opened for one notification, it runs that
 * notification's action once. It then asks the notification source to refresh. handleAction first
 * deletes a local notification or dismisses an unread remote one, then dispatches on the action
 * kind to an API call, a deep link or a plain URL.
 */
package app.inbox

import android.net.Uri
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.activity2.AccountSession
import app.activity2.NotificationActions
import app.activity2.NotificationRepository
import app.activity2.NotificationSource
import app.activity3.Notification2
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.common.ActivityUtils
import app.deeplink.AuthNavigator
import app.deeplink.DeepLinkHandler2
import app.deeplink.HomeScreen
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.logging.Logger3
import app.sync2.SyncCoordinator
import app.sync2.SyncWorkMarker
import app.util.AppUtilsKt
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.vo.NotificationAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * notificationStore, syncManager and uiCoordinator are cast to NotificationRepository,
 * SyncCoordinator and HomeScreen below, so injecting any other implementation throws
 * ClassCastException.
 */
class NotificationInboxViewModel(
    initialState: InboxState,
    argsLazy: NavArgsLazy<InboxFragmentArgs>,
    val notificationStore: NotificationActions,
    private val notificationFacade: NotificationSource,
    private val deepLinkCoordinator: DeepLinkHandler2,
    private val uiCoordinator: AuthNavigator,
    val syncManager: SyncWorkMarker,
) : BaseViewModel<InboxState>(initialState) {

    init {
        // asFlow re-emits the selectAll query each time the table changes, and mapToList runs each
        // query on Dispatchers.IO.
        val notificationFlow = (notificationStore as NotificationRepository).database.selectAll().asFlow()
        // Each emitted list replaces launchEvent with a RefreshData event carrying that list.
        bind(
            connectorFlow = notificationFlow.mapToList(Dispatchers.IO),
            reducer = { store -> copy(launchEvent = RefreshData(store)) },
        )
        // When the incoming state already has arrivalActionRun set, the arrival action is skipped,
        // so it runs at most once per state.
        val arrivalFlag = initialState.arrivalActionRun
        if (!arrivalFlag) {
            val launchId = argsLazy.value.notificationId
            if (launchId != null) {
                // The flag is set before the lookup starts, so it stays set even when no matching
                // row is found.
                reduce { copy(arrivalActionRun = true) }
                // Load the notification the screen was opened for and run its action
                scope.launch {
                    // executeAsOneOrNull yields null for an unknown id, and the coroutine then
                    // ends without running any action.
                    val notification = withContext(Dispatchers.IO) {
                        (notificationStore as NotificationRepository).database.selectById(launchId).executeAsOneOrNull()
                    } ?: return@launch
                    // A notification without an action is not passed to handleAction, so it is
                    // neither deleted nor dismissed here.
                    val action = ActivityUtils.notificationAction(notification)
                    if (action != null) {
                        handleAction(notification, action)
                    }
                }
            }
        }

        // Runs on every construction, whether or not the arrival branch ran.
        scope.launch { notificationFacade.refreshNotifications() }
    }

    suspend fun handleAction(
        notification: Notification2,
        action: NotificationAction?,
    ) {
        val id = notification.id
        // Local notifications are deleted outright, unread remote ones are dismissed, and read
        // remote ones are left unchanged.
        if (ActivityUtils.isLocalId(id)) {
            removeNotification(id)
        } else if (!notification.read) {
            dismissNotification(id)
        }
        val actionKind: String? = action?.kind
        // The action!! calls below cannot fail, because a non-null kind can only come from a
        // non-null action.
        when (actionKind) {
            "api" -> {
                performApiAction(id, action!!.url)
            }
            "deeplink" -> {
                val url = action!!.url
                // Open the URL directly when no deep link route handles it.
                val handled = deepLinkCoordinator.handleUri(Uri.parse(url))
                if (!handled) {
                    AppUtilsKt.openUrl((uiCoordinator as HomeScreen).smsGateway, url)
                }
            }
            // Reached when action is null or its kind is null.
            null -> Logger3.logger.log("Notification $id has no action to run")
            else -> {
                Logger3.logger.logError("Unknown notification action kind: $actionKind")
            }
        }
    }

    /**
     * The row is deleted on the IO dispatcher before any sync work is considered.
     */
    suspend fun removeNotification(id: String) {
        withContext(Dispatchers.IO) {
            (notificationStore as NotificationRepository).database.deleteById(id)
        }
        // Queue the sync worker that deletes the notification for signed-in users
        with(syncManager as SyncCoordinator) {
            // Only a signed-in user with a non-local id gets the worker.
            if ((syncFlags as AccountSession).isLoggedIn() && !ActivityUtils.isLocalId(id)) {
                // The per-notification tag embeds the id. For id "42" it is
                // "LOCAL_SYNC_NOTIFICATION_42", so work for a single notification can be found by
                // tag.
                val request = OneTimeWorkRequestBuilder<DeleteNotificationFromLocalSyncWorker>()
                    .setConstraints(constraints)
                    .setInputData(workDataOf("KEY_NOTIFICATION_ID" to id))
                    .addTag("LOCAL_SYNC_NOTIFICATION_$id")
                    .addTag("TAG_NOTIFICATION_WORK")
                    .addTag("TAG_NOTIFICATION_LOCAL_WORK_DELETE")
                    .build()
                workManager.enqueue(request)
            }
        }
    }

    /**
     * Updates the store on IO first, then enqueues a sync update for the same id.
     */
    suspend fun dismissNotification(id: String) {
        withContext(Dispatchers.IO) {
            notificationStore.dismissNotification(id)
        }
        (syncManager as SyncCoordinator).enqueueNotificationUpdate(id)
    }

    suspend fun performApiAction(
        notificationId: String,
        action: String,
    ) {
        // The UI is told the call for this id has started, then told it has ended in finally. That
        // clear happens even if performAction throws, and the exception still reaches the caller.
        reduce { copy(launchEvent = LaunchApiAction(notificationId)) }
        try {
            withContext(Dispatchers.IO) {
                notificationFacade.performAction(notificationId, action)
            }
        } finally {
            reduce { copy(launchEvent = ClearLaunchApiAction(notificationId)) }
        }
    }

    companion object Factory : MavericksViewModelFactory<InboxState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: InboxState,
        ): NotificationInboxViewModel {
            // Access the fragment and its injected dependencies
            val fragment = (viewModelContext as FragmentViewModelContext).fragment() as InboxFragment
            val vmFactory = fragment.vmFactory
            // navArgs stays lazy here and is only read in init when arrivalActionRun is false.
            val argsLazy = fragment.navArgs<InboxFragmentArgs>()
            // Use the injected dependencies to create the ViewModel
            return NotificationInboxViewModel(
                initialState = state,
                argsLazy = argsLazy,
                notificationStore = vmFactory.delegateFactory.notificationStoreProvider.get(),
                notificationFacade = vmFactory.delegateFactory.notificationFacadeProvider.get(),
                deepLinkCoordinator = vmFactory.delegateFactory.deepLinkCoordinatorProvider.get(),
                uiCoordinator = vmFactory.delegateFactory.uiCoordinatorProvider.get(),
                syncManager = vmFactory.delegateFactory.syncManagerProvider.get(),
            )
        }
    }
}
