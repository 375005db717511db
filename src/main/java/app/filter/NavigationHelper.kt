package app.filter

import android.content.Context
import app.resort.model.ResolvedMapping
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import io.reactivex.Observable

/**
 * The resorts' map data and live statuses that the map search and the record map follow
 * (LiveResortRepository): feature lookups by id, and the lift, trail and gate statuses.
 */
interface NavigationHelper {
    fun findBase(context: Context?, id: String, enabled: Boolean): ResortFeature?
    fun findBuilding(context: Context?, id: String, enabled: Boolean): ResortFeature?
    fun findGate(context: Context?, id: String, enabled: Boolean): ResortFeature?
    fun findLift(context: Context?, id: String, enabled: Boolean): ResortFeature?
    fun findTrail(context: Context?, id: String, enabled: Boolean): ResortFeature?
    fun findWalkway(context: Context?, id: String, enabled: Boolean): ResortFeature?

    /** The known resort whose map data generation is [mapping]'s, or null. */
    fun findResortFor(mapping: ResolvedMapping): Resort?

    /** The resorts the helper knows. */
    fun knownResorts(): List<Resort>

    /** Use the given list of resorts. */
    fun useKnownResorts(resorts: List<Resort>)

    /** Fetches the live statuses again unless a fetch is running or they are fresh. */
    fun refreshLiveData()

    val liftsFlow: Observable<Any>
    val trailsFlow: Observable<Any>
    val gatesFlow: Observable<Any>

    /** What the map search follows: a feature picked on the map, the known resorts, the user's location, and asks to refresh, to close the selection and to clear an error. */
    val selectionChanges: Observable<out Condition>
    val resortUpdates: Observable<List<Resort>>
    val locationUpdates: Observable<LocationCoordinate2D>
    val refreshRequests: Observable<Any>
    val dismissRequests: Observable<Any>
    val errorDismissals: Observable<Any>

    /** The map data of the resorts being followed, each time it changes (the trip screen's map). */
    val navigation: Observable<List<ResolvedMapping>>
}

/** The live resort data, under the name some callers take it by. */
typealias LiveResortSource = NavigationHelper
