package app.slopes.map

/** A camera follow mode as app.recording.FilterCollector filters them: by the id each mode gives. */
interface CameraFollowMode {
    val id: String
}
