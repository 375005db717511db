/*
 * Carries one product id and writes it under "productIdentifier" both in the Bundle built by x and
 * in the ServerEvent map built by A.
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2
import com.zalmetix.slopes.analytics.ServerEvent
import java.time.Instant

data class PurchasedAbandoned(val productId: String) : d_2() {
    override fun v() = "purchase_abandoned"

    override fun x() = Bundle().apply {
        putString("productIdentifier", productId)
    }

    override fun A(): ServerEvent {
        // Passes v() as the first argument, so the ServerEvent carries the same
        // "purchase_abandoned" string, and takes Instant.now() at call time, so each call gets its
        // own timestamp.
        return ServerEvent(
            v(),
            Instant.now(),
            mapOf(
                "productIdentifier" to productId
            )
        )
    }
}
