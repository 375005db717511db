/*
 * Downloads a URL into a new temp file in the app cache directory and returns that file. The three
 * FileFetcher overrides only build a file-name prefix from a fixed label (plus the trail name for
 * trails) and a random UUID, then delegate to downloadToFile. downloadToFile runs the request
 * synchronously, rejects any non-success status, and streams the body into the file.
 */
package app.sync2

import android.app.Application
import app.translation.Logger2
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.util.UUID

class FileDownloader(
    private val context: Application,
    private val httpClient: OkHttpClient
) : FileFetcher {

    fun downloadToFile(name: String, url: HttpUrl): File {
        Logger2.log("Downloading file: $name")
        // execute() blocks the calling thread until the response headers arrive.
        val response = httpClient.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Download of file: $name failed with HTTP ${response.code}")
        }
        val file = try {
            // A null suffix makes Java use ".tmp", and the UUID in every name keeps concurrent
            // downloads of the same kind apart.
            File.createTempFile(name, null, context.cacheDir)
        } catch (e: Exception) {
            // The response is closed before rethrowing so its connection is released.
            response.close()
            throw e
        }
        // Both use blocks close the file sink and the body source even if writeAll throws.
        file.sink().buffer().use {
            // Throws if the response has no body.
            response.body!!.source().use { bs -> it.writeAll(bs) }
        }
        response.close()
        Logger2.log("Download of file: $name complete")
        return file
    }

    override fun downloadGpsFile(url: HttpUrl): File {
        return downloadToFile("GPS.csv_" + UUID.randomUUID().toString(), url)
    }

    override fun downloadRawGpsFile(url: HttpUrl): File {
        return downloadToFile("RawGPS.csv_" + UUID.randomUUID().toString(), url)
    }

    override fun downloadTrailFile(trailName: String, trailUrl: HttpUrl): File {
        return downloadToFile("trail_" + trailName + "_" + UUID.randomUUID().toString(), trailUrl)
    }

}
