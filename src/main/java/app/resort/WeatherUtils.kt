package app.resort

import app.renrivia.Http
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Downloads the online trail map [item] (page [position]) with the trail maps screen's downloader
 * and gives the downloaded file, which the pager page then shows.
 */
class WeatherUtils(
    private val fragment: ResortMapsFragment,
    private val item: Http,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> File {

    override suspend fun invoke(scope: CoroutineScope): File = withContext(Dispatchers.IO) {
        fragment.mapsController.downloadToTempFile(item.url.toHttpUrl(), "trailmap-$position-")
    }
}
