package app.sync2

import java.io.File
import okhttp3.HttpUrl

/** Downloads a friend's or a trail's files into the cache (FileDownloader). */
interface FileFetcher {
    fun downloadGpsFile(url: HttpUrl): File
    fun downloadRawGpsFile(url: HttpUrl): File
    fun downloadTrailFile(trailName: String, trailUrl: HttpUrl): File
}
