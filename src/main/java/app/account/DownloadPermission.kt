package app.account

/** Whether the user may download offline maps (OfflineMapsManager asks before each download). */
interface DownloadPermission {
    fun canDownload(): Boolean
}
