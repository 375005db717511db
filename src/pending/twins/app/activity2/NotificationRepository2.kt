/*
 * Runs notification actions and refreshes single notifications from the service, keeping the local
 * store in step. runAction returns true only when the action call succeeds, and it refreshes that
 * notification first. Transport failures and every classified error return false. Both methods
 * answer NotFoundException or SosNetworkException by calling notificationStore.isRead on the id.
 */
package app.activity2

import librarymembers.*
import com.zalmetix.slopes.api.NotificationService
import logging.Logger3
import network.ActivityClassifier

class NotificationRepository2(val notificationService: NotificationService, val notificationStore: NotificationStore, val errorMapper: de.n) : NotificationSource {

    override suspend fun runAction(notificationId: String, actionId: String): Boolean {
        val response = try {
            // Only actionId goes to the service; notificationId is used just for logging and the
            // follow-up store updates.
            notificationService.takeAction(actionId)
        } catch (e: Throwable) {
            Logger3.warn(e, "Notifications: Error running action for $notificationId")
            return false
        }

        if (!response.a.L) {
            when (val ex = ActivityClassifier.toException(response, errorMapper)) {
                is ErrorWithDetails -> {
                    Logger3.info("Notifications: Action no longer available for $notificationId")
                    refreshNotification(notificationId)
                    return false
                }
                is NotFoundException, is SosNetworkException -> {
                    notificationStore.isRead(notificationId)
                    return false
                }
                else -> {
                    Logger3.error("Notifications: Error running action: ${ex.message}")
                    return false
                }
            }
        }

        // After a successful action, the notification is refetched so the store holds its updated
        // state.
        refreshNotification(notificationId)
        return true
    }

    override suspend fun refreshNotification(id: String) {
        val response = try {
            notificationService.getNotification(id)
        } catch (e: Throwable) {
            Logger3.warn(e, "Notifications: Error refreshing $id")
            return
        }

        if (!response.a.L) {
            when (val ex = ActivityClassifier.toException(response, errorMapper)) {
                is NotFoundException, is SosNetworkException ->
                    notificationStore.isRead(id)
                else ->
                    Logger3.error("Notifications: Error refreshing $id: ${ex.message}")
            }
            return
        }

        val body = response.b
        // A successful response with no body leaves the store untouched.
        if (body != null) {
            notificationStore.save(body.data)
        }
    }
}
