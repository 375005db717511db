package app.dispatch

import M2.O_2
import M2.Y_2
import M2.k0_2

import android.net.Uri

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.vo.NotificationAction

import coordinators.DeepLinkCoordinator
import coordinators.UiCoordinator
import coordinators.UiCoordinatorImpl

import database.Notification
import database.QueriesCursorMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import notifications.NotificationFacade
import notifications.NotificationRules
import app.activity.NotificationStore
import notifications.NotificationStoreImpl
import notifications.StateUpdate

import state.PendingIdUpdate

import app.sync.SyncManager
import sync.SyncManagerImpl

import tasks.NotificationValueTask
import tasks.ResultReducer

import ui.openUrl

class InboxViewModel(
    initialState: InboxState,
    argsLazy: NavArgsLazy<InboxFragmentArgs>,
    val notificationStore: NotificationStore,
    val notificationFacade: NotificationFacade,
    val deepLinkCoordinator: DeepLinkCoordinator,
    val uiCoordinator: UiCoordinator,
    val syncManager: SyncManager,
) : M2.g<InboxState>(initialState) {

    init {
        val queries = (notificationStore as NotificationStoreImpl).queries
        val notifications = Query(
            -1309979071,
            arrayOf("notification"),
            queries.driver,
            "Notification.sq",
            "selectAll",
            "SELECT notification.id, notification.version, notification.type, notification.title, notification.body, notification.read, notification.read_at, notification.created_at, notification.updated_at, notification.actions, notification.subject_type, notification.subject_id, notification.image_url, notification.pending_read FROM notification ORDER BY created_at DESC",
            QueriesCursorMapper(queries, 1)
        ).asFlow()
            .mapToList(Dispatchers.IO)
        O_2.c(this, notifications, ResultReducer(26))

        // The notification id from the navigation arguments is acted on only while the state has
        // not marked the arguments as consumed.
        if (!initialState.argsConsumed) {
            argsLazy.value.notificationId?.let { notificationId ->
                l(StateUpdate(28))
                g().launch {
                    NotificationActionWork(this@InboxViewModel, notificationId).runAction()
                }
            }
        }

        // Unread ids are read once at creation. Later changes to the table do not refresh them
        // here.
        g().launch { InboxWork(this@InboxViewModel).collectUnreadIds() }
    }

    /** Applies a notification-ids update to the state. */
    internal fun runUpdate(update: NotificationIdsUpdate) = l(update)

    companion object Factory : Y_2<InboxViewModel, InboxState> {
        override fun initialState(viewModelContext: k0_2): InboxState? = null

        override fun create(viewModelContext: k0_2, state: InboxState): InboxViewModel {
            // The context must yield an InboxFragment, or the cast throws.
            val fragment = (viewModelContext as M2.n).d() as InboxFragment
            val vmFactory = fragment.vmFactory
            val argsLazy = fragment.navArgs<InboxFragmentArgs>()
            val delegateFactory = vmFactory.delegateFactory
            return InboxViewModel(
                initialState = state,
                argsLazy = argsLazy,
                notificationStore = delegateFactory.notificationStoreProvider.get(),
                notificationFacade = delegateFactory.notificationFacadeProvider.get(),
                deepLinkCoordinator = delegateFactory.deepLinkCoordinatorProvider.get(),
                uiCoordinator = delegateFactory.uiCoordinatorProvider.get(),
                syncManager = delegateFactory.syncManagerProvider.get()
            )
        }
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
        } else if (!notification.isRead) {
            dismissNotification(notificationId)
        }

        // A non-null kind implies a non-null action, so the `!!` uses in these branches cannot
        // fail.
        when (action?.kind) {
            "api" -> markNotificationRead(notificationId, action!!.value)

            "deeplink" -> {
                val url = action!!.value
                val result = deepLinkCoordinator.handle(Uri.parse(url), null)
                // When the coordinator does not handle the deep link, the raw URL is opened
                // through the UI host.
                if (!result) {
                    openUrl((uiCoordinator as UiCoordinatorImpl).host, url)
                }
            }

            null -> Ze.d_2.a("Notification $notificationId has no action to run")

            else -> Ze.d_2.l("Unknown notification action kind: ${action!!.kind}")
        }
    }

    suspend fun deleteLocalNotification(notificationId: String) {
        withContext(Dispatchers.IO, NotificationTask(this, notificationId, null, 0))
        val manager = syncManager as SyncManagerImpl
        // The delete worker is queued only when sync is enabled and the id is not local-only.
        if (manager.syncSettings.isEnabled() && !NotificationRules.isLocalOnly(notificationId)) {
            val workManager = manager.workManager
            // The per-id tag lets the work for one notification be looked up or cancelled by its
            // id.
            val request = OneTimeWorkRequest.Builder(DeleteNotificationFromLocalSyncWorker::class.java)
                .m(manager.workSettings)
                .setInputData(workDataOf("KEY_NOTIFICATION_ID" to notificationId))
                .addTag("LOCAL_SYNC_NOTIFICATION_$notificationId")
                .addTag("TAG_NOTIFICATION_WORK")
                .addTag("TAG_NOTIFICATION_LOCAL_WORK_DELETE")
                .build()
            workManager.enqueue(request)
        }
    }

    suspend fun dismissNotification(notificationId: String) {
        withContext(Dispatchers.IO, NotificationTask(this, notificationId, null, 1))
        (syncManager as SyncManagerImpl).enqueueNotificationUpdate(notificationId)
    }

    suspend fun markNotificationRead(notificationId: String, at: String) {
        // The pending mark is set before the task runs. It is cleared in `finally`, so it is also
        // removed when the task throws or the coroutine is cancelled.
        l(PendingIdUpdate(notificationId, 25))
        try {
            withContext(Dispatchers.IO, NotificationValueTask(this, notificationId, at, null, 7))
        } finally {
            l(PendingIdUpdate(notificationId, 26))
        }
    }
}
