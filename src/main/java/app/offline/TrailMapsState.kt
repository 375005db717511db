package app.offline

/** What the trail maps repository tells its observers: the stored paper maps changed. */
sealed class TrailMapsState {
    object Updated : TrailMapsState()
}
