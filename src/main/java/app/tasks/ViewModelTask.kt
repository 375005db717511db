package app.tasks

import app.activity.GeoHelper
import app.activity.UserMapSource
import app.bridge2.MavericksAccess
import app.garvatec.GarvaTecState
import app.garvatec.GarvaTecViewModel
import app.geo.sliceLine
import app.slopes.util.SlopesUtils
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Work a view model starts on its own scope with the [state] it had; [kind] picks it. */
class ViewModelTask(val vm: Any?, val state: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            15 -> {
                // The route crop's save (ActionHandler kind 22): the stored route becomes its part
                // from start to end (fractions of its length), and goes out on the next upload
                // when the user owns it.
                val vm = vm as GarvaTecViewModel
                val state = state as GarvaTecState
                val saved = runCatching {
                    withContext(Dispatchers.IO) {
                        val line = LineString.fromLngLats(state.coordinates.map { Point.fromLngLat(it.longitude, it.latitude) })
                        val cropped = sliceLine(line, state.start * state.length, state.end * state.length)
                            ?: throw IllegalStateException("Nothing of route ${vm.featureId} is left")
                        val points = cropped.coordinates().map { LocationCoordinate2D(it.latitude(), it.longitude()) }
                        (vm.userLibraryStore as UserMapSource).updateGeometry(vm.featureId, cropped.toJson(), GeoHelper.bounds(points)!!, Instant.now())
                        val feature = vm.userLibraryStore.getFeatureById(vm.featureId)
                        if (feature != null && SlopesUtils.isActivityOwner(feature, vm.userLibraryFacade.getSourceId())) {
                            vm.userLibraryFacade.syncManager.enqueueMapFeatureUpload(vm.featureId)
                        }
                    }
                }.isSuccess
                MavericksAccess.setState(vm) { if (saved) copy(saving = false, saved = true) else copy(saving = false, failed = true) }
            }
            else -> throw IllegalArgumentException("ViewModelTask has no kind $kind")
        }
    }
}
