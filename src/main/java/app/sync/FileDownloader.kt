/*
 * Fetches HTTP resources with a blocking OkHttp call and either streams the body into a new temp
 * file in the app cache directory or reads it into a string. The trail and GPS methods only build
 * a file-name prefix with a random UUID and delegate to downloadToTempFile.
 */
package app.sync

import android.app.Application
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

class FileDownloader(private val app: Application, private val client: OkHttpClient) : Downloader {

    override fun downloadTrail(url: HttpUrl, trailId: String): File =
        downloadToTempFile(url, "trail_${trailId}_${UUID.randomUUID()}")

    override fun downloadGps(url: HttpUrl): File = downloadToTempFile(url, "GPS.csv_${UUID.randomUUID()}")

    override fun downloadRawGps(url: HttpUrl): File =
        downloadToTempFile(url, "RawGPS.csv_${UUID.randomUUID()}")

    override fun downloadToTempFile(url: HttpUrl, fileName: String): File {
        Ze.d_2.a.a("Downloading file: $fileName")
        val builder = Request.Builder()
        builder.url(url)
        // execute() blocks the calling thread until the response headers arrive.
        val response = client.newCall(builder.build()).execute()
        // A non-2xx response is closed before throwing, so its connection is released and the
        // caller gets an IOException carrying the status code.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code} downloading $url")
        }
        // With a null suffix, createTempFile ends the name in ".tmp", giving for example
        // "GPS.csv_<uuid>…tmp".
        val output = File.createTempFile(fileName, null, app.cacheDir)
        val stream = FileOutputStream(output, false)
        // Both use blocks close the file sink and the body source, even when writeAll throws.
        stream.sink().buffer().use { buffer ->
            response.body!!.source().use { buffer.writeAll(it) }
        }
        response.close()
        Ze.d_2.a.a("Download of file: ${fileName} complete")
        return output
    }

    @Throws(IOException::class)
    override fun downloadString(url: HttpUrl): String {
        val builder = Request.Builder()
        builder.url(url)
        val response = client.newCall(builder.build()).execute()
        // The use block closes the response on the success return and on the thrown error alike.
        response.use {
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code} downloading $url")
            }
            return response.body!!.string()
        }
    }
}
