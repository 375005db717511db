package progress

/** A download's progress reporter: told of each tile region load's progress and end. */
typealias ProgressReporter = download.DownloadListener
