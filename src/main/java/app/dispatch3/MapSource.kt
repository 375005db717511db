package app.dispatch3

/** Where a trail map image comes from: a URL to download (HttpMapSource) or a file on disk (DiskMapSource). */
sealed class MapSource
