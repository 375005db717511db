package app.files

import java.nio.channels.FileChannel

/** A source that opens a file channel to read from. */
interface ChannelSource {
    fun openChannel(): FileChannel
}
