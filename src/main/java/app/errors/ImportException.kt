package app.errors

/** A failure while importing an activity file (FileProcessor.process throws it). */
class ImportException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
