package app.analytics

/**
 * Metadata that accompanies a recorded event: its session, its timestamp and any additional custom keys.
 */
data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
)
