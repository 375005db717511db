/*
 * Turns a status proto into an exception. ERROR_MAP looks up its numeric code to pick the
 * exception type, and the status text becomes the message.
 */
package app.remote

import android.os.RemoteException
import app.parcel.ParcelableProto
import java.io.IOException

object ErrorMapper {

    /** Exception type for each known error code. */
    val ERROR_MAP = mapOf(
        1 to UnsupportedOperationException::class,
        2 to UnsupportedOperationException::class,
        3 to UnsupportedOperationException::class,
        4 to SecurityException::class,
        10_000 to SecurityException::class,
        10_001 to SecurityException::class,
        10_002 to IllegalArgumentException::class,
        10_003 to SecurityException::class,
        10_004 to SecurityException::class,
        10_005 to RemoteException::class,
        10_006 to IOException::class,
        10_007 to RemoteException::class,
        10_008 to RemoteException::class,
        10_010 to RemoteException::class
    )

    fun toException(status: ParcelableProto): Exception {
        val message = status.text
        // Codes absent from the map yield null. For example, 10_009 gives
        // UnsupportedOperationException, while 10_006 gives IOException.
        val type = ERROR_MAP.get(status.typeCode)
        // The branches compare KClass values by equality, not by subtype.
        return when (type) {
            null -> {
                UnsupportedOperationException(message)
            }
            SecurityException::class -> {
                SecurityException(message)
            }
            RemoteException::class -> {
                RemoteException(message)
            }
            IllegalArgumentException::class -> {
                IllegalArgumentException(message)
            }
            IOException::class -> {
                IOException(message)
            }
            else -> {
                // This branch covers codes 1 to 3, which map to UnsupportedOperationException.
                UnsupportedOperationException(message)
            }
        }
    }
}
