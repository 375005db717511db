/*
 * Value is a RecordingEvent carrying a resort slug, feature type and feature id.
 */
package app.deeplink

data class Value(
    val resortSlug: String,
    val featureType: String,
    val featureId: String,
) : RecordingEvent()
