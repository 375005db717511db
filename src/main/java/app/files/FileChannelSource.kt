package app.files

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel

class FileChannelSource(file: File?, kind: Int) : ChannelSource {

    // Sources of kind 1 read a target zip, which has to be present
    @JvmField
    val file: File? = if (kind == 1) file ?: throw NullPointerException("targetZip") else file

    /**
     * Opening a channel fails with FileNotFoundException when the file is absent or unreadable.
     */
    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel = FileInputStream(file).channel
}
