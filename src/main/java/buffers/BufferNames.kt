package buffers

/** okio's in-memory byte buffer under the short name PercentCodec uses. */
typealias Permission2 = okio.Buffer
