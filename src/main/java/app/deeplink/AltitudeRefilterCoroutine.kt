package app.deeplink

import app.search.refilterAltitudes
import kotlinx.coroutines.CoroutineScope

/** Migration step 10's block: repairs zeroed peak altitudes and queues re-filtering of suspect activities ([refilterAltitudes]). */
class AltitudeRefilterCoroutine(val owner: AppContainer, continuation: Any?) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        owner.refilterAltitudes()
        return Unit
    }
}
