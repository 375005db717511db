package app.sync

import java.io.File
import java.io.IOException
import okhttp3.HttpUrl

/** The sync manager as the sync jobs and screens reach it. */
interface SplitActivityLauncher {
    /** This installation's id, made once and kept; the server's origin_device of what it sends. */
    fun getOrCreateDeviceId(): String

    /** Sets up what the launcher needs before its first use (AnalyticsManager calls it once at start); none by default. */
    fun initialize() {}

    /** Starts a full pass with the server: what changed there comes in, what changed here goes out. */
    fun startFullSync()

    /** Whether remote create work is still running or queued, as the guide watches it. */
    val workInfos: androidx.lifecycle.LiveData<Boolean>
}

/** Downloads the files the sync jobs bring in (activity logs, trail maps) into the cache. */
interface Downloader {
    fun downloadTrail(url: HttpUrl, trailId: String): File
    fun downloadGps(url: HttpUrl): File
    fun downloadRawGps(url: HttpUrl): File
    fun downloadToTempFile(url: HttpUrl, fileName: String): File

    @Throws(IOException::class)
    fun downloadString(url: HttpUrl): String
}

/** The sync manager's implementation, as the callers that cast to it name it. */
typealias SyncManagerImpl = SyncManager
