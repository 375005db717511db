/*
 * Implements several small interfaces in one class and converts column values to and from their
 * stored form, with type choosing the format. decodeValue and encodeValue pair up for each type: 0
 * is comma-joined Ints, 1 is an ISO LocalDate string, 2 is a number narrowed to Int, 3 is
 * comma-joined Strings, and any other value is a comma list of pipe-separated TripDestination
 * fields. Other members recognise and wrap Conscrypt sockets, return the clock and the default
 * proxy selector, and add window insets to view padding. The companion retries a file lock with
 * doubling delays.
 */
package app.activity3

import librarymembers.*
import android.view.View
import dates.toInstant
import kotlinx.coroutines.delay
import app.model.TripDestination
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.ProxySelector
import java.nio.channels.FileLock
import java.time.LocalDate
import javax.net.ssl.SSLSocket

class ConverterAdapter(val type: Int) : u5.a_2, ta.d_2, k7.f, v.b_2, vd.l_2, N6.C_2 {
    /**
     * Matches only sockets whose class name starts with the com.google.android.gms.org.conscrypt.
     * prefix, and the comparison is case-sensitive.
     */
    override fun a(socket: SSLSocket): Boolean {
        return socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.", false)
    }

    override fun b(): Long = System.currentTimeMillis()
    override fun c(socket: SSLSocket): vd.n {
        val socketClass = socket.javaClass
        // Walk up the class hierarchy to the OpenSSLSocketImpl class
        val conscryptClass = generateSequence<Class<*>>(socketClass) { it.superclass }
            .firstOrNull { it.simpleName == "OpenSSLSocketImpl" }
            ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")

        return vd.e_2(conscryptClass)
    }

    override fun get(): Any? = ProxySelector.getDefault()

    /**
     * Changes the passed padding object in place: a() is added to the bottom field d, and b() and
     * c() go to start a and end c, swapping when the view is right-to-left.
     */
    override fun d(
        view: View,
        insets: e0.x0_2,
        padding: N6.D_2
    ): e0.x0_2 {
        padding.d += insets.a()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.b()
        val start = insets.c()

        // For example, in RTL with b() = 8 and c() = 0, a gains 0 and c gains 8.
        padding.a += if (isRtl) start else left
        padding.c += if (isRtl) left else start
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets
    }

    companion object {
        /**
         * Attempt to acquire a file lock with exponential backoff.
         *
         * @param lockFileStream The FileOutputStream for the lock file.
         * @return the acquired FileLock; once the delay exceeds the limit a last attempt is made without retrying.
         */
        @JvmStatic
        suspend fun lockFileWithRetry(lockFileStream: FileOutputStream): FileLock {
            // Waits run 10, 20, 40 and so on up to 40960 ms, which is 13 waits totalling 81910 ms;
            // delayTime then reaches 81920, the loop ends, and the final attempt follows.
            var delayTime = 10L // Start with a 10ms delay
            val maxDelay = 60_000L // Stop retrying once the delay exceeds 1 minute

            while (delayTime <= maxDelay) {
                try {
                    return lockFileStream.channel.lock(0, Long.MAX_VALUE, false)
                } catch (e: IOException) {
                    // Only the deadlock message is retried; any other IOException, or one with no
                    // message, is rethrown at once.
                    if (e.message?.contains("Resource deadlock would occur", false) == true) {
                        delay(delayTime)
                        delayTime *= 2
                    } else {
                        throw e
                    }
                }
            }
            // Final attempt after the max delay
            return lockFileStream.channel.lock(0, Long.MAX_VALUE, false)
        }
    }

    fun decodeValue(
        databaseValue: Serializable
    ) = when (type) {
        // Blank input gives an empty list, and parts that are not integers are dropped, so "1,x,3"
        // decodes to [1, 3].
        0 -> (databaseValue as String).let { value ->
                if (value.isBlank()) {
                    emptyList<Int>()
                } else {
                    value.split(",").mapNotNull { it.toIntOrNull() }
                }
            }

        1 -> LocalDate.parse(databaseValue as String)

        // Unlike type 0, an empty string here gives a list with one empty element rather than an
        // empty list.
        3 -> (databaseValue as String).split(",")


        2 -> (databaseValue as Number).toLong().toInt()

        else -> (databaseValue as String).let { value ->
            if (value.isEmpty()) {
                emptyList<TripDestination>()
            } else {
                value.split(",").map {
                    // Each item needs at least five pipe-separated parts or destructuring throws;
                    // empty parts become null, so "r1|46.5|||" gives id r1, latitude 46.5 and null
                    // for the rest.
                    val (id, lat, long, dHome, dSnow) = it.split("|")
                    TripDestination(id, lat.ifEmpty { null }?.toDouble(), long.ifEmpty { null }?.toDouble(), dHome.ifEmpty { null }?.toDouble()?.toInstant(), dSnow.ifEmpty { null }?.toDouble()?.toInstant())
                }
            }
        }
    }

    fun encodeValue(
        value: Any
    ) = when (type) {
        0 -> (value as List<Int>).joinToString(",")
        1 -> (value as LocalDate).toString()
        2 -> (value as Number).toInt().toLong()
        3 -> (value as List<String>).joinToString(",")
        else -> (value as List<TripDestination>).joinToString(",") {
            // Null fields are written as empty parts and instants as epoch seconds, in the same
            // five-part order decodeValue splits on '|'.
            with(it) { "$id|${latitude ?: ""}|${longitude ?: ""}|${daysHome?.epochSecond ?: ""}|${daysAtSnow?.epochSecond ?: ""}" }
        }
    }
}
