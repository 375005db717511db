package app.map3

/**
 * A flat view of the ground from the camera: projects east/north metres around the centre to screen
 * pixels inside the padded area, for the given bearing and pitch.
 */
class ScreenProjection(
    val topInset: Double,
    val width: Double,
    val bottom: Double,
    val pixelRatio: Double,
    val center: ScreenPoint,
    val cameraDistance: Double,
    val metersToCamera: Double,
    val sinBearing: Double,
    val cosBearing: Double,
    val sinPitch: Double,
    val cosPitch: Double,
) {
    /** The screen point of a ground offset, or null when it lies behind the camera. */
    fun project(east: Double, north: Double): ScreenPoint? {
        val pixelsPerMeter = cameraDistance / metersToCamera
        // Rotate into the camera's frame: x to the right, y forward (up the screen).
        val x = (east * cosBearing - north * sinBearing) * pixelsPerMeter
        val y = (east * sinBearing + north * cosBearing) * pixelsPerMeter
        // Tilt: forward ground recedes from the camera.
        val depth = cameraDistance + y * sinPitch
        if (depth <= 0.0) return null
        val scale = cameraDistance / depth
        return ScreenPoint(center.x + x * scale, center.y - y * cosPitch * scale)
    }
}
