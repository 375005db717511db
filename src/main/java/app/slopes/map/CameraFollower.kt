package app.slopes.map

/** A screen's hold on the map camera, as the map host finds it by type. */
interface CameraFollower {
    /** Turns the camera to the screen's bearing (or back to north once it is there). */
    fun alignBearing()
}
