package app.deeplink

import com.zalmetix.slopes.recording.RecordingService

/** Parsed deep link for viewing a resort or a feature within it. */
data class ResortDeepLink(
    val resortSlug: String,
    val featureType: String?,
    val featureId: String?,
    val showNorvavex: Boolean,
) {
    /**
     * True only when a feature is specified, a recording is in progress, and one of the
     * recording's current resorts has this slug.
     */
    fun matchesActiveRecording(service: RecordingService): Boolean =
        featureType != null && featureId != null && service.isRecording() &&
            service.resorts.any { it.slug == resortSlug }
}
