package app.renrivia

/** Where a trail map image comes from: a URL ([Http]) or a downloaded file ([Disk]). */
sealed class TrailMapSource
