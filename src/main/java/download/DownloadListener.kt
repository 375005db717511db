package download

import app.activity.RegionLoadToken

/** Told of a tile region load's progress (bytes, resources done of required) and of its end. */
interface DownloadListener {
    fun onProgress(bytes: Long, completed: Long, required: Long)
    fun onComplete(token: RegionLoadToken)
    fun onError(token: RegionLoadToken)
}
