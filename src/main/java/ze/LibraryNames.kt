// ze.b_2: something that opens a fresh FileChannel on each call (an archive's channel source).
@file:Suppress("ClassName", "unused")

package ze

import java.nio.channels.FileChannel

fun interface b_2 {
    /** Opens a new channel; each call gives a new one. */
    fun a(): FileChannel
}
