/*
 * Holds shared map-host state: the repository and services passed in, the current controller,
 * saved camera states keyed by focus id, and a lazily loaded region index. saveFocus and
 * removeFocus update cameraStates and focusIds together. As long as only these two write them, the
 * set lists exactly the focus ids that have a saved camera.
 */
package app.slopes.map

import android.content.res.AssetManager
import app.activity3.SlopesRepository
import app.data.SlopesPreferences
import app.filters.ActivityFilterPreferences
import app.locating.LocationProvider
import app.mapping.persistence.RegionLoader
import app.resources.AppResources
import app.style.MapStyleResolver
import com.mapbox.maps.CameraState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class MapHostState(
    val repository: SlopesRepository,
    private val resources: AppResources,
    private val filterPreferences: ActivityFilterPreferences,
    private val locationProvider: LocationProvider,
    private val mapStyle: MapStyleResolver,
    private val scope: MapScope,
    private val preferences: SlopesPreferences
) {
    var enabled: Boolean? = null
    var host: MapHostController? = null
    private val stateFlow = MutableStateFlow<MapHostController?>(null)
    val uiState = stateFlow.asStateFlow()

    internal val cameraStates = mutableMapOf<FocusId, CameraState>()
    internal val focusIds = mutableSetOf<FocusId>()

    /**
     * Returns the current host's callbacks only when they are an instance of type; it returns null
     * when no host or no callbacks are set, or when the type does not match.
     */
    fun findHostOfType(type: Class<*>): CameraFollower? {
        val current = host
        if (current != null) {
            val callbacks = current.hostCallbacks
            if (callbacks != null && type.isInstance(callbacks)) {
                return callbacks as CameraFollower
            }
        }
        return null
    }

    private var regionIndex: RegionIndex? = null

    /**
     * Synchronized so that concurrent first calls load the regions once. If loading throws,
     * nothing is cached and the next call tries again.
     */
    @Synchronized
    fun loadRegions(assets: AssetManager): RegionIndex =
        regionIndex ?: RegionLoader.load(assets).also { regionIndex = it }

    fun saveFocus(focus: FocusId, camera: CameraState) {
        cameraStates[focus] = camera
        focusIds += focus
    }

    fun removeFocus(focus: FocusId) {
        cameraStates.remove(focus)
        focusIds -= focus
    }
}
