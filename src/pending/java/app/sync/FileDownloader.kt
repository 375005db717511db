package app.sync

import D3.d1_2
import android.app.Application
import app.dispatch4.C_2
import app.dispatch4.I_2
import app.dispatch4.L_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class FileDownloader(private val app: Application, private val client: I_2) : Downloader {

    /**
     * The random UUID keeps prefixes distinct when the same trail or file type is downloaded
     * repeatedly.
     */
    override fun downloadTrail(url: C_2, trailId: String): File =
        downloadToTempFile(url, "trail_${trailId}_${UUID.randomUUID()}")

    override fun downloadGps(url: C_2): File = downloadToTempFile(url, "GPS.csv_${UUID.randomUUID()}")

    override fun downloadRawGps(url: C_2): File =
        downloadToTempFile(url, "RawGPS.csv_${UUID.randomUUID()}")

    override fun downloadToTempFile(url: C_2, fileName: String): File {
        Ze.d_2.a.a("Downloading file: $fileName")
        val builder = d1_2(14)
        builder.u = url
        val response = ge.o_2(client, L_2(builder), false).e()
        // Written under the app cache dir. The prefixes passed here always meet createTempFile's
        // three-character minimum.
        val output = File.createTempFile(fileName, null, app.cacheDir)
        // false truncates rather than appends.
        val stream = FileOutputStream(output, false)
        ue.b_2.b(ue.s_2(stream, ue.E_2())).use { buffer ->
            response.z!!.l().use { buffer.V(it) }
        }
        // Closed only after the body has been fully copied to the file.
        response.close()
        Ze.d_2.a.a("Download of file: ${fileName} complete")
        return output
    }

    @Throws(IOException::class)
    override fun downloadString(url: C_2): String {
        val builder = d1_2(14)
        builder.u = url
        val response = ge.o_2(client, L_2(builder), false).e()
        response.use {
            if (!response.I) {
                throw IOException("HTTP ${response.w} downloading $url")
            }
            // Returning inside use closes the response after the body is read.
            return response.z!!.r()
        }
    }
}
