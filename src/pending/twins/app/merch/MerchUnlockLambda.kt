/*
 * Extensions on MerchManager2 that store and remove one local notification under the id
 * "local:merch", whose action opens the store deep link.
 */
package app.merch

import com.zalmetix.slopes.vo.NotificationAction
import java.time.Instant
import repository.NotificationRepositoryImpl

// Removes the local merch notification
internal suspend fun MerchManager2.clearMerchNotification() {
    notificationRepository.removeNotification("local:merch")
}

// Stores a local notification whose action deep-links to the store
internal suspend fun MerchManager2.createUnlockNotification() {
    // Title, body and button label come from stringResources by numeric id.
    val title = stringResources.getString(2132017316)
    val description = stringResources.getString(2132018147)
    val actionLabel = stringResources.getString(2132019330)
    // The cast reaches the queries object directly; any other repository type throws
    // ClassCastException.
    val repository = notificationRepository as NotificationRepositoryImpl
    val now = Instant.now()
    // Uses the id that clearMerchNotification removes, and passes one instant for both Instant
    // arguments.
    repository.queries.insertNotification(
        "local:merch",
        null,
        "merch_unlock",
        title,
        description,
        false,
        null,
        now,
        now,
        listOf(NotificationAction("show", actionLabel, "deeplink", "slopes://app/store", true)),
        null,
        null,
        null,
        false,
    )
}
