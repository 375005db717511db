package app.account

import com.zalmetix.slopes.db.Resort

/**
 * A resort the offline maps screen suggests downloading, with the reason shown under its name
 * (for example that it is near the user or near a resort already downloaded).
 */
data class SuggestedResort(
    val resort: Resort,
    val reason: String,
)
