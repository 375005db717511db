package app.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.bridge2.BaseViewModel
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.deeplink.DeepLinkHandler2
import app.sync.SyncManager
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.db.Notification
import com.zalmetix.slopes.db.NotificationQueries
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.vo.NotificationAction
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog

class InboxViewModel(
    initialState: InboxState,
    argsLazy: NavArgsLazy<InboxFragmentArgs>,
    val notificationStore: NotificationQueries,
    val notificationService: NotificationService,
    val deepLinkCoordinator: DeepLinkHandler2,
    val syncManager: SyncManager,
    val workManager: WorkManager,
    private val appContext: Context,
) : BaseViewModel<InboxState>(initialState) {

    init {
        // Every change to the table pushes the whole list into the state; the query is mapped on
        // the IO dispatcher.
        notificationStore.selectAll().asFlow().mapToList(Dispatchers.IO)
            .execute { copy(notifications = it) }

        // The notification id from the navigation arguments is acted on only while the state has
        // not marked the arguments as consumed.
        if (!initialState.arrivalActionRun) {
            argsLazy.value.notificationId?.let { notificationId ->
                // The flag is set before the launch, so a recreated view model that receives this
                // state does not run the arrival action a second time.
                setState { copy(arrivalActionRun = true) }
                viewModelScope.launch {
                    NotificationActionWork(this@InboxViewModel, notificationId).runAction()
                }
            }
        }

        // Unread ids are read once at creation. Later changes to the table do not refresh them
        // here.
        viewModelScope.launch { InboxWork(this@InboxViewModel).collectUnreadIds() }
    }

    /** Applies a notification-ids update to the state. */
    internal fun runUpdate(update: NotificationIdsUpdate) = setState { update.invoke(this) }

    /** Sets the time the rows' relative timestamps are measured from. */
    fun updateTimestamp(now: Instant) = setState { copy(now = now) }

    /** Runs [action] of the notification with [notificationId], chosen by the user. */
    fun runAction(notificationId: String, action: NotificationAction) {
        viewModelScope.launch {
            val notification = NotificationActionWork(this@InboxViewModel, notificationId).selectNotification()
                ?: return@launch
            runNotificationAction(notification, action)
        }
    }

    /** Deletes the notification the user swiped or deleted from its menu. */
    fun delete(notificationId: String) {
        viewModelScope.launch { deleteLocalNotification(notificationId) }
    }

    suspend fun runNotificationAction(
        notification: Notification,
        action: NotificationAction?
    ) {
        val notificationId = notification.id
        // A local-only notification is deleted rather than dismissed. An already-read one is not
        // dismissed again. Either way, the action below still runs.
        if (NotificationRules.isLocalOnly(notificationId)) {
            deleteLocalNotification(notificationId)
        } else if (!notification.read) {
            dismissNotification(notificationId)
        }

        // A non-null kind implies a non-null action, so the `!!` uses in these branches cannot
        // fail.
        when (action?.kind) {
            "api" -> markNotificationRead(notificationId, action.url)

            "deeplink" -> {
                val url = action.url
                val result = deepLinkCoordinator.handleUri(Uri.parse(url), null)
                // When the coordinator does not handle the deep link, the raw URL is opened in
                // the browser.
                if (!result) {
                    appContext.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }

            null -> AppLog.log.info("Notification $notificationId has no action to run")

            else -> AppLog.log.warn("Unknown notification action kind: ${action.kind}")
        }
    }

    suspend fun deleteLocalNotification(notificationId: String) {
        withContext(Dispatchers.IO) { notificationStore.deleteById(notificationId) }
        // The delete worker is queued only for an id the server knows.
        if (!NotificationRules.isLocalOnly(notificationId)) {
            // The per-id tag lets the work for one notification be looked up or cancelled by its
            // id.
            val request = OneTimeWorkRequest.Builder(DeleteNotificationFromLocalSyncWorker::class.java)
                .setInputData(workDataOf("KEY_NOTIFICATION_ID" to notificationId))
                .addTag("LOCAL_SYNC_NOTIFICATION_$notificationId")
                .addTag("TAG_NOTIFICATION_WORK")
                .addTag("TAG_NOTIFICATION_LOCAL_WORK_DELETE")
                .build()
            workManager.enqueue(request)
        }
    }

    suspend fun dismissNotification(notificationId: String) {
        val now = Instant.now()
        withContext(Dispatchers.IO) { notificationStore.markAsRead(now, notificationId) }
        syncManager.enqueueNotificationUpdate(notificationId)
    }

    /**
     * Posts the action to its URL. The pending mark is set before the call and cleared in
     * `finally`, so it is also removed when the call throws or the coroutine is cancelled.
     */
    suspend fun markNotificationRead(notificationId: String, actionUrl: String) {
        setState { copy(actionsInFlight = actionsInFlight + notificationId) }
        try {
            withContext(Dispatchers.IO) {
                val response = notificationService.takeAction(actionUrl)
                if (!response.isSuccessful) {
                    AppLog.log.warn("Notifications: action of $notificationId failed with ${response.code()}")
                }
            }
        } catch (e: Exception) {
            AppLog.log.warn("Notifications: Error running action for $notificationId: ${e.message}")
        } finally {
            setState { copy(actionsInFlight = actionsInFlight - notificationId) }
        }
    }

    companion object Factory : MavericksViewModelFactory<InboxViewModel, InboxState> {
        override fun create(viewModelContext: ViewModelContext, state: InboxState): InboxViewModel {
            // The context must yield an InboxFragment, or the cast throws.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<InboxFragment>()
            val argsLazy = fragment.navArgs<InboxFragmentArgs>()
            val providers = fragment.vmFactory.delegateFactory
            return InboxViewModel(
                initialState = state,
                argsLazy = argsLazy,
                notificationStore = providers.first.get() as NotificationQueries,
                notificationService = providers.second.get() as NotificationService,
                deepLinkCoordinator = providers.third.get() as DeepLinkHandler2,
                syncManager = providers.fourth.get() as SyncManager,
                workManager = WorkManager.getInstance(fragment.requireContext()),
                appContext = fragment.requireContext().applicationContext,
            )
        }
    }
}
