// Okio under the short names the code uses: f is a Buffer, h_2 a BufferedSource, i_2 a ByteString,
// E_2 a Timeout; b_2.c/b buffer a source/sink, b_2.g reads an input stream, s_2(stream, timeout)
// writes to an output stream.
@file:Suppress("ClassName", "FunctionName", "unused")

package ue

import java.io.InputStream
import java.io.OutputStream
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.Timeout
import okio.buffer
import okio.sink
import okio.source

typealias f = okio.Buffer
typealias h_2 = okio.BufferedSource
typealias i_2 = okio.ByteString
typealias E_2 = okio.Timeout

object b_2 {
    /** source.buffer() */
    @JvmStatic
    fun c(source: Source): BufferedSource = source.buffer()

    /** sink.buffer() */
    @JvmStatic
    fun b(sink: Sink): BufferedSink = sink.buffer()

    /** stream.source() */
    @JvmStatic
    fun g(stream: InputStream): Source = stream.source()

    /** file.source() */
    @JvmStatic
    fun g(file: java.io.File): Source = file.source()
}

/** A sink writing to [stream]; [timeout] is the sink's own (a fresh Timeout, as okio gives it). */
fun s_2(stream: OutputStream, timeout: Timeout): Sink = stream.sink()
