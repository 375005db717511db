package app.activity

/** The offline map regions (what the DI's map repository builds), under the name its users give it. */
typealias MapRepository = OfflineRegionManager

/** The same regions as the offline maps manager names them. */
typealias DefaultMapRepository = OfflineRegionManager

/** The store of offline tile regions. */
interface IOfflineRepository

/** A tile region load's end: the bytes loaded, or the error's message. */
class RegionLoadToken(val bytes: Long = 0, val message: String? = null)

/** Hands a tile region load's progress and end to the download's listener. */
class LoadCallback(listener: download.DownloadListener) : download.DownloadListener by listener
