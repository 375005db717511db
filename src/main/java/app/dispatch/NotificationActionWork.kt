package app.dispatch

import com.zalmetix.slopes.db.Notification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Work on a single notification: selects it from the store, runs its first default action of a
 * known kind, and deletes it locally.
 */
internal class NotificationActionWork(
    private val viewModel: InboxViewModel,
    private val notificationId: String,
) {

    /** Deletes the notification locally through the view model. */
    suspend fun deleteLocal() {
        viewModel.deleteLocalNotification(notificationId)
    }

    /** Selects this notification from the store with its actions. */
    suspend fun selectNotification(): Notification? {
        return withContext(Dispatchers.IO) {
            viewModel.notificationStore.selectById(notificationId).executeAsOneOrNull()
        }
    }

    /** Runs the notification's first default action of a known kind, once its model is selected. */
    suspend fun runAction() {
        // If no row has this id, nothing runs, including the delete or dismiss steps.
        val model = selectNotification() ?: return
        val action =
            model.actions.find {
                // Only the first action that is both default and of an auto-run kind is taken.
                // When none matches, the notification is left untouched.
                it.isDefault && NotificationRules.autoRunKinds.contains(it.kind)
            }
        if (action != null) {
            viewModel.runNotificationAction(model, action)
        }
    }
}
