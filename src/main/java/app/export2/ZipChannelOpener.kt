/*
 * Opens a fresh read-only FileChannel over the given zip on each call to a().
 */
package app.export2

import ze.b_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel

class ZipChannelOpener(private val targetZip: File) : b_2 {

    @Throws(FileNotFoundException::class)
    override fun a(): FileChannel {
        // A missing file surfaces as FileNotFoundException, and the caller owns and must close the
        // channel.
        return FileInputStream(targetZip).channel
    }

}
