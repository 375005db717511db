package app.recording

// The recording repository that app.stats.RepositoryHolder holds; no line names a member of it.
interface RecordingRepository
