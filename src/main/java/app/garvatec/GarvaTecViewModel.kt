/*
 * Loads the route for one featureId, then builds its elevation profile and exposes both through
 * GarvaTecState. The init coroutine either marks the route missing, or sets the coordinates with a
 * Loading profile and then moves the profile to Success or Fail. The remaining methods are small
 * setState updates driven by the screen. The companion object creates the view model from its
 * hosting fragment and computes the graph data from elevation samples.
 */
package app.garvatec

import app.ext.computeCameraOptions
import app.activity.PreferenceRepository
import app.activity.StoreHolder
import app.profile.GraphData
import app.profile.GraphPoint
import app.profile.RouteProfiles
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import kotlinx.coroutines.launch
import terrain.DemService

class GarvaTecViewModel(
    initialState: GarvaTecState,
    val featureId: String,
    val userLibraryStore: StoreHolder,
    val userLibraryFacade: PreferenceRepository,
    private val demService: DemService
) : MavericksViewModel<GarvaTecState>(initialState) {

    init {
        viewModelScope.launch {
            val route = userLibraryStore.route(featureId)
            // No stored route sets missing, which makes the state handler leave the screen.
            if (route == null) {
                setState {
                    copy(missing = true)
                }
            } else {
                // Coordinates and length are set before the slow elevation step, so the map and
                // the handle gap can use them while the profile shows Loading.
                setState {
                    copy(coordinates = route.coordinates, length = route.length, profile = Loading())
                }
                // This can return null, which becomes Success(null). The screen shows that as
                // footer text with no plot, not as a failure. Elevations that cannot be loaded
                // (no DEM host reached) fail the profile, which the screen shows as footer text too.
                val data = try {
                    buildElevationState(this@GarvaTecViewModel, route.coordinates)
                } catch (e: java.io.IOException) {
                    setState { copy(profile = Fail(e)) }
                    return@launch
                }
                setState {
                    copy(profile = Success(data))
                }
            }
        }
    }

    /**
     * The state handler calls this just before it shows the error dialog.
     */
    fun clearFailure() = setState {
        copy(failed = false)
    }

    fun showTargetLayout() = setState { copy(showOriginal = false) }

    fun showOriginalLayout() = setState { copy(showOriginal = true) }

    /** The crop handles' range, as fractions of the route length. */
    fun setRange(start: Double, end: Double) = setState { copy(start = start, end = end) }

    /** Asks the map to frame [route]; [session] keys the camera request so one screen session reuses it. */
    fun focusRoute(route: List<LocationCoordinate2D>, session: String) = setState { copy(focus = "route-crop-$session" to route) }

    fun setAcceptedSession(accepted: Boolean) = setState { copy(acceptedSession = accepted) }

    companion object : MavericksViewModelFactory<GarvaTecViewModel, GarvaTecState> {

        override fun create(viewModelContext: ViewModelContext, state: GarvaTecState): GarvaTecViewModel {
            // The factory only accepts a FragmentViewModelContext hosted by a GarvaTecFragment;
            // any other context throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as GarvaTecFragment
            val vmFactory = fragment.vmFactory
            // featureId comes from the fragment's navigation arguments and is the same value the
            // view model loads in init.
            val featureId = fragment.argsDelegate.value.featureId
            val providers = vmFactory.delegateFactory
            return GarvaTecViewModel(
                state,
                featureId,
                providers.userLibraryStoreProvider.get(),
                providers.userLibraryFacadeProvider.get(),
                providers.demServiceProvider.get()
            )
        }

        suspend fun buildElevationState(j: GarvaTecViewModel, t: List<LocationCoordinate2D>): GraphData? {
            // Either null step returns null, which init stores as Success(null).
            val cam = computeCameraOptions(j.demService, t) ?: return null
            val w = RouteProfiles.sampleAlongRoute(t, cam::elevationAt) ?: return null
            @Suppress("UNCHECKED_CAST")
            val startingDistance = w.distances as List<Double>
            val elevations = RouteProfiles.smoothAltitudes(w.altitudes as List<Double>)
            val stlGeometry = RouteProfiles.computeSlopes(startingDistance, elevations)
            val geometryA = startingDistance.indices.map {
                GraphPoint(startingDistance[it], elevations[it], stlGeometry[it])
            }
            // The min and max elevation calls need at least one sample; on an empty list they
            // throw NoSuchElementException.
            return GraphData(
                geometryA,
                elevations.min(),
                elevations.max(),
                w.length,
                R.color.accent_green,
                Pair(0.0, 1.0)
            )
        }
    }
}
