/*
 * Reports an abandoned purchase both as a Firebase event and as a server event. Both carry the
 * product under "productIdentifier", and the server event is stamped with the time it is
 * converted.
 */
package analytics

import android.os.Bundle
import com.zalmetix.slopes.analytics.ServerEvent
import customtabs.MappingHelper
import java.time.Instant

data class PurchasedAbandoned(val productId: String) : MappingHelper() {
    override val eventName: String
        get() = "purchase_abandoned"

    override fun toServerEvent(): ServerEvent {
        val properties = mapOf("productIdentifier" to productId)
        return ServerEvent(eventName, Instant.now(), properties)
    }

    override fun toBundle(): Bundle =
        Bundle().apply {
            putString("productIdentifier", productId)
        }
}
