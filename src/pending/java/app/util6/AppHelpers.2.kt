/*
 * Provides a binary search over newline-separated sorted byte entries, a deadline-ordered timeout
 * queue drained by a daemon thread, CSV export of location fixes, and a stack-trace compactor that
 * collapses repeated runs of frames. The companion functions are static and independent of each
 * other, except that scheduleTimeout and awaitTimeout share the queue, condition, timings and idle
 * instance held on c_2. scheduleTimeout fills that queue, and awaitTimeout waits on it and removes
 * nodes once their deadline passes. Among the instance callbacks, only apply and e have bodies.
 */
package app.util6

// The rest of AppHelpers.kt (issue10h, session 26), verbatim: newIxdaRiaFragment (the past trip's
// friend tap opens the versus sheet through it) and defaultNames are in
// src/main/java/app/app/util6/AppHelpers.kt. The rest waits: the ue.*, q8.b_2, E.a_2, y6, v and zc
// types and location.LocationFormats / util.TimeConversions exist nowhere.

import librarymembers.*
import com.mapbox.maps.CustomLayerHost
import com.mapbox.maps.CustomLayerRenderParameters
import app.friends.IxdaRiaArgs
import app.friends.IxdaRiaDialogFragment
import app.friends.IxdaRiaStatTypes
import app.location.Location2
import app.location.LocationFix
import location.LocationFormats
import java.util.concurrent.TimeUnit
import ue.c_2
import ue.f
import ue.i_2
import util.TimeConversions
import v.ViewCallbacks
import y6.LayerCallbacks
import zc.DataSyncer

/**
 * The layer, view and sync callbacks come from the implemented interfaces; the lifecycle and
 * render ones have empty bodies.
 */
internal class AppHelpers : q8.b_2<Any?, Any?>, CustomLayerHost, DataSyncer,
    E.a_2, LayerCallbacks, ViewCallbacks {

    companion object {

        /**
         * Binary search over newline-separated, sorted entries in [bytes] for the entry
         * equal to the labels from [labelIndex] on, joined by dots.
         */
        @JvmStatic
        fun binarySearch(bytes: i_2, labels: Array<i_2>, labelIndex: Int): String? {
            // low and high are byte offsets into bytes, not entry numbers, and b() is used as a
            // length throughout.
            var low = 0
            var high = bytes.b()
            while (low < high) {
                // The midpoint usually falls inside an entry, so the next step moves back to that
                // entry's start.
                var mid = (low + high) / 2
                // Move back to the start of the entry that contains mid.
                while (mid > -1 && bytes.e(mid) != 10.toByte()) {
                    mid--
                }
                // When mid runs to -1, the entry starts at offset 0.
                val start = mid + 1
                var length = 1
                var end: Int
                // Scans forward to the entry's closing newline, so every entry, the last included,
                // must end with a newline.
                while (true) {
                    end = start + length
                    if (bytes.e(end) == 10.toByte()) {
                        break
                    }
                    length++
                }
                val lineLength = end - start

                // The labels are compared as if joined by dots; e.g. labels "ab","c" against entry
                // "ab.c" compare a, b, then an inserted '.', then c.
                var currentLabel = labelIndex
                var expectDot = false
                var byteIndex = 0
                var lineIndex = 0
                var compare: Int
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff makes the byte comparison unsigned.
                        labelByte = labels[currentLabel].e(byteIndex).toInt() and 0xff
                    }
                    // A positive difference means the dotted labels sort after this entry.
                    compare = labelByte - (bytes.e(start + lineIndex).toInt() and 0xff)
                    if (compare != 0) {
                        break
                    }
                    lineIndex++
                    byteIndex++
                    if (lineIndex == lineLength) {
                        break
                    }
                    if (labels[currentLabel].b() != byteIndex) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    byteIndex = -1
                    expectDot = true
                }

                if (compare >= 0) {
                    if (compare > 0) {
                        // Skipping past the closing newline keeps the next midpoint in later
                        // entries.
                        low = end + 1
                        continue
                    }
                    // With every compared byte equal, lengths decide: equal remaining counts is a
                    // match, more label bytes sorts later, fewer sorts earlier.
                    val lineRemaining = lineLength - lineIndex
                    var labelRemaining = labels[currentLabel].b() - byteIndex
                    currentLabel++
                    while (currentLabel < labels.size) {
                        labelRemaining += labels[currentLabel].b()
                        currentLabel++
                    }
                    if (labelRemaining >= lineRemaining) {
                        if (labelRemaining <= lineRemaining) {
                            // Returns the whole entry from start to its newline, converted by h
                            // with bd.a_2.a.
                            return bytes.i(start, lineLength + start).h(bd.a_2.a)
                        }
                        low = end + 1
                        continue
                    }
                }
                // mid is the newline before this entry, or -1, so this entry leaves the range.
                high = mid
            }
            // Reached when the range empties without an equal entry.
            return null
        }

        /** Queues [node] for the watchdog, starting the watchdog thread on first use. */
        @JvmStatic
        fun scheduleTimeout(node: c_2, timeoutNanos: Long, hasDeadline: Boolean) {
            // The first call creates the shared instance that awaitTimeout returns when idle, and
            // starts a daemon thread, which does not keep the JVM alive.
            if (c_2.i == null) {
                c_2.i = c_2()
                val watchdog: Thread = X2.a_2("Okio Watchdog")
                watchdog.isDaemon = true
                watchdog.start()
            }
            val now = System.nanoTime()
            // With both a timeout and a deadline, the earlier one wins; e.g. now 100, timeout 50,
            // node.c() 130 gives min(50, 30) + 100 = 130. Neither one throws AssertionError.
            if (timeoutNanos != 0L && hasDeadline) {
                node.g = Math.min(timeoutNanos, node.c() - now) + now
            } else if (timeoutNanos != 0L) {
                node.g = now + timeoutNanos
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.g = node.c()
            }
            val queue = c_2.h
            // Slot 0 is unused and u counts the nodes, so the first node lands at index 1, the
            // slot awaitTimeout reads.
            val size = queue.u + 1
            queue.u = size
            @Suppress("UNCHECKED_CAST")
            val nodes = queue.v_3 as Array<c_2?>
            // Doubles the array when the new index would equal its length; e.g. length 8 and size
            // 8 grows to 16.
            if (size == nodes.size) {
                val grown = arrayOfNulls<c_2>(size * 2)
                nodes.copyInto(grown)
                queue.v_3 = grown
            }
            queue.i(size, node)
            // The new node is now the earliest one, so wake the watchdog.
            if (node.f_2 == 1) {
                c_2.k.signal()
            }
        }

        /**
         * Waits for the earliest queued node to time out and removes it. Returns the idle
         * sentinel when nothing was queued for the whole idle period, and null otherwise.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): c_2? {
            val queue = c_2.h
            @Suppress("UNCHECKED_CAST")
            val first = (queue.v_3 as Array<c_2?>)[1]
            if (first == null) {
                val start = System.nanoTime()
                // With nothing queued, waits up to c_2.l milliseconds; the idle instance is
                // returned only if the queue is still empty and at least c_2.m nanoseconds passed,
                // otherwise null tells the caller to look again.
                c_2.k.await(c_2.l, TimeUnit.MILLISECONDS)
                @Suppress("UNCHECKED_CAST")
                if ((queue.v_3 as Array<c_2?>)[1] == null && System.nanoTime() - start >= c_2.m) {
                    return c_2.i
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = first.g - now
            if (waitNanos > 0L) {
                // Not yet due: waits out the remainder and returns null, since a signal for a
                // newly queued earlier node can end the wait early.
                c_2.k.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // Removes the node and sets its state to 2 before handing it back.
            queue.n(first)
            first.e = 2
            return first
        }

        /** Writes one CSV line per location into a new buffer. */
        @JvmStatic
        fun toCsv(locations: List<*>): f {
            val buffer = f()
            @Suppress("UNCHECKED_CAST")
            for (fix in locations as List<LocationFix>) {
                val preciseFormat = LocationFormats.preciseFormat
                val location = fix as Location2
                val time = preciseFormat.format(TimeConversions.toEpochSeconds(location.timestamp()))
                val latitude = preciseFormat.format(location.coordinate().latitude)
                val longitude = preciseFormat.format(location.coordinate().longitude)
                val altitude = preciseFormat.format(location.location.altitude)
                val shortFormat = LocationFormats.shortFormat
                // Columns are time, latitude, longitude, altitude, speed, course, horizontal and
                // vertical accuracy, with no header line.
                buffer.O0(
                    time + "," + latitude + "," + longitude + "," + altitude + "," +
                        shortFormat.format(location.speed()) + "," + preciseFormat.format(location.course()) + "," +
                        shortFormat.format(location.horizontalAccuracy()) + "," +
                        shortFormat.format(location.verticalAccuracy()) + "\n"
                )
            }
            return buffer
        }
    }

    override fun apply(result: Any?): Any? {
        // Null or empty input returns null; otherwise only the first element is used, cast to
        // B2.r_2.
        val results = result as List<*>?
        return if (results != null && results.size > 0) {
            (results[0] as B2.r_2).a()
        } else null
    }

    /**
     * These lifecycle callbacks do nothing.
     */
    override fun contextLost() {
    }

    override fun deinitialize() {
    }

    /** Collapses repeated runs of frames, keeping at most ten copies of each run. */
    override fun e(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen, so the distance to a repeat gives a
        // candidate run length.
        val recent = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(elements.size)
        var written = 0
        var repeats = 1
        var index = 0
        while (index < elements.size) {
            val trace = elements[index]
            val previous = recent[trace]
            var last = index
            var collapsed = false
            if (previous != null) {
                // E.g. frames A B A B A B: at index 2, A was seen at 0, so the run length is 2,
                // frames 0..1 match 2..3, and the copy is written and skipped.
                val repeatSize = index - previous
                // A run is only considered when the rest of the array can hold it.
                if (index + repeatSize <= elements.size) {
                    var matches = true
                    var backcheck = 0
                    while (backcheck < repeatSize) {
                        if (elements[previous + backcheck] != elements[index + backcheck]) {
                            matches = false
                            break
                        }
                        backcheck += 1
                    }
                    if (matches) {
                        // After nine copies follow the first run, ten in total, further matching
                        // runs are skipped without being written.
                        if (repeats < 10) {
                            System.arraycopy(elements, index, result, written, repeatSize)
                            written += repeatSize
                            repeats += 1
                        }
                        last = repeatSize - 1 + index
                        collapsed = true
                    }
                }
            }
            // A frame that starts no repeated run is kept and resets the copy count to 1.
            if (!collapsed) {
                result[written] = elements[index]
                written++
                repeats = 1
                last = index
            }
            // Records the run's start, not its end, which is where the next repeat is measured
            // from.
            recent[trace] = index
            index = last + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(written)
        System.arraycopy(result, 0, trimmed, 0, written)
        @Suppress("UNCHECKED_CAST")
        return if (written < elements.size) trimmed as Array<StackTraceElement> else elements
    }

    override fun initialize() {
    }

    /**
     * Draws nothing for any parameters.
     */
    override fun render(parameters: CustomLayerRenderParameters) {
    }
}
