package logsink

/** The destination a file log tree hands its lines to (the tree writes them through its own logger). */
object LogSink
