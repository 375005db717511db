/*
 * Runs notification refreshes and actions against NotificationService and writes successful
 * results into the sink. runAction calls takeAction, and then calls refresh both on success and on
 * ActionNoLongerAvailable, so the stored notification follows the server. A thrown call is logged
 * at debug level and ends the method. An unsuccessful response is sorted by the type of the value
 * F1_2.j returns for it.
 */
package app.activity

import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.vo.NotificationResponse
import com.google.android.gms.internal.measurement.F1_2
import log.AppLog

internal class NotificationActions(
    private val service: NotificationService,
    private val sink: NotificationSink,
    private val errorConverter: ErrorConverter,
) : NotificationActionHandler {
    /**
     * Refetches one notification by id and stores the result.
     */
    override suspend fun refresh(id: String) {
        val response = try {
            service.getNotification(id)
        } catch (e: Throwable) {
            AppLog.d(e, "Notifications: Error refreshing $id")
            // A thrown call stores nothing and gives the caller no result.
            return
        }
        if (!response.isSuccessful) {
            val error = F1_2.j(response, errorConverter)
            when (error) {
                is NetworkError, is ServerError -> sink.isNotificationStored(id)
                else -> AppLog.error("Notifications: Error refreshing $id: ${error.message}")
            }
            return
        }
        val data: NotificationResponse? = response.body()
        // A successful response with no body changes nothing stored.
        if (data != null) {
            sink.storeNotification(data.notification)
        }
    }

    /**
     * Executes an action. Returns true if the action succeeded, false if it failed.
     */
    override suspend fun runAction(id: String, actionId: String): Boolean {
        val response = try {
            service.takeAction(actionId)
        } catch (e: Throwable) {
            AppLog.d(e, "Notifications: Error running action for $id")
            return false
        }
        if (response.isSuccessful) {
            refresh(id)
            // True rests on takeAction alone, because refresh never throws from a failed call or
            // response and only logs it.
            return true
        }
        val error = F1_2.j(response, errorConverter)
        when (error) {
            is ActionNoLongerAvailable -> {
                AppLog.warn("Notifications: Action no longer available for $id")
                // The action is gone, but the notification may have changed on the server, so it
                // is refetched; the result is still false.
                refresh(id)
            }
            is NetworkError, is ServerError -> sink.isNotificationStored(id)
            else -> AppLog.error("Notifications: Error running action: ${error.message}")
        }
        return false
    }
}
