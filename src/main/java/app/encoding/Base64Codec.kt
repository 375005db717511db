package app.encoding

import android.util.Base64

/**
 * Android's Base64 under the name the live-link share (app.deeplink.LiveShareLinkSupplier) encodes
 * its token by: [FLAGS] is the standard alphabet, padded, on one line (what okio's
 * ByteString.base64() gives).
 */
object Base64Codec {
    @JvmField
    val FLAGS = Base64.NO_WRAP

    @JvmStatic
    fun encode(data: ByteArray, flags: Int): String = Base64.encodeToString(data, flags)
}
