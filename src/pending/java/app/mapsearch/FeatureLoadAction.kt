/*
 * Handles values delivered to a map search view model, with the kind fixed at construction
 * choosing how the incoming value is cast and turned into state updates. Loaded resort mappings
 * become the full set of trail, base, relation, amenity, shop and quick filters, while gate, lift
 * and trail statuses, resort lists and flags are passed into reducers. Retry requests are routed
 * by feature kind to the view model's feature loader or its multi-feature opener. State snapshots
 * either recompute the live-status flag or record the current query in the shared recent-search
 * list, and kind 7 schedules kind 5 on the same view model after storing a lift status.
 */
package app.mapsearch

import app.activity3.Resort
import app.authority.Logger3
import app.dispatch.KeyComparator
import com.airbnb.mvrx.Success
import app.health.MultiLambda
import app.map.layers.MapLambdaDispatcher
import app.navigation.AmenityFilter
import app.navigation.BaseFilter
import app.navigation.DefaultFeatureLoader
import app.navigation.FeatureRequest
import app.navigation.FirstAidFilter
import app.navigation.FoodFilter
import app.navigation.GateStatus
import app.navigation.InformationFilter
import app.navigation.LiftStatus
import app.navigation.MultiFeatureRetry
import app.navigation.RecentSearch
import app.navigation.RelationFilter
import app.navigation.RentalFilter
import app.navigation.RetryRequest
import app.navigation.ShopFilter
import app.navigation.SingleFeatureRetry
import app.navigation.TrailFilter
import app.navigation.TrailStatuses
import app.reducers.ListReducer
import app.resort.map.ActivityKind
import app.resort.map.FeatureKind
import app.resort.map.NoStatus
import app.resort.map.RentalKind
import app.resort.map.ResolvedMapping
import java.time.Instant

/**
 * Callback used by [MapSearchViewModel]; [kind] selects which loaded value or state is handled.
 */
class FeatureLoadAction(val viewModel: MapSearchViewModel, val kind: Int) : (Any?) -> Unit {

    /**
     * Each branch casts o to the one type its kind expects, so a value of another type fails the
     * cast at runtime.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val mappings = o as List<ResolvedMapping>
                // The mappings are stored first in their own setState call, and the filters
                // derived below follow in a second, separate one.
                viewModel.setState(ListReducer(mappings, 4))
                val trails = mappings.flatMap { it.trails }
                // Only offer the trail filters that match at least one loaded trail
                val trailFilters = TrailFilter.entries.filter { filter ->
                    trails.any { trail -> filter.matches(Pair(trail, NoStatus)) }
                }
                // Bases from every mapping become one list of filters, ordered by a key computed
                // through the view model; relations, amenities and shops below follow the same
                // pattern.
                val baseFilters = mappings.flatMap { it.bases }
                    .map { BaseFilter(it) }
                    .sortedWith(KeyComparator(SortKeyLambda(viewModel, 0), 3))
                val relationFilters = mappings.flatMap { it.relations }
                    .map { RelationFilter(it) }
                    .sortedWith(KeyComparator(SortKeyLambda(viewModel, 1), 4))
                // Linked sets drop duplicates across bases, buildings and nodes while keeping
                // first-seen order, so an amenity present at three bases yields one filter.
                val amenities = LinkedHashSet<ActivityKind>()
                val shops = LinkedHashSet<RentalKind>()
                for (base in mappings.flatMap { it.bases }) {
                    amenities.addAll(base.amenities)
                    shops.addAll(base.shops)
                }
                for (building in mappings.flatMap { it.buildings }) {
                    amenities.addAll(building.amenities)
                    // Building shops may be null, unlike base and node shops, so null counts as no
                    // shops.
                    shops.addAll(building.shops ?: emptyList())
                }
                for (node in mappings.flatMap { it.nodes }) {
                    amenities.addAll(node.amenities)
                    shops.addAll(node.shops)
                }
                val amenityFilters = amenities
                    .map { AmenityFilter(it) }
                    .sortedWith(KeyComparator(SortKeyLambda(viewModel, 2), 5))
                val shopFilters = shops
                    .map { ShopFilter(it) }
                    .sortedWith(KeyComparator(SortKeyLambda(viewModel, 3), 6))
                // Quick filters are added in the fixed order of the checks below, not in data
                // order; for example amenities {BAR, TOILETS} and shops {SPORT} give [FoodFilter,
                // AmenityFilter(TOILETS), RentalFilter].
                val quickFilters = ArrayList<Any>()
                if (amenities.any {
                        it in listOf(
                            ActivityKind.CAFE,
                            ActivityKind.BAR,
                            ActivityKind.RESTAURANT,
                            ActivityKind.FAST_FOOD,
                            ActivityKind.FOOD_COURT
                        )
                    }) {
                    quickFilters.add(FoodFilter)
                }
                if (ActivityKind.TOILETS in amenities) {
                    quickFilters.add(AmenityFilter(ActivityKind.TOILETS))
                }
                if (amenities.any { it in listOf(ActivityKind.CLINIC, ActivityKind.PATROL) }) {
                    quickFilters.add(FirstAidFilter)
                }
                if (amenities.any {
                        it in listOf(ActivityKind.INFORMATION, ActivityKind.TICKET_OFFICES, ActivityKind.SKI_SCHOOL)
                    }) {
                    quickFilters.add(InformationFilter)
                }
                if (shops.any { it in listOf(RentalKind.RENTAL, RentalKind.SPORT) }) {
                    quickFilters.add(RentalFilter)
                }
                if (ActivityKind.LOCKERS in amenities) {
                    quickFilters.add(AmenityFilter(ActivityKind.LOCKERS))
                }
                if (ActivityKind.LOST_AND_FOUND in amenities) {
                    quickFilters.add(AmenityFilter(ActivityKind.LOST_AND_FOUND))
                }
                // All six filter lists are handed over together, with quickFilters copied to a
                // read-only list.
                viewModel.setState(
                    FallbackDetector(
                        trailFilters,
                        relationFilters,
                        baseFilters,
                        amenityFilters,
                        shopFilters,
                        quickFilters.toList(),
                        0
                    )
                )
            }
            1 -> {
                // A null gate status is passed through to the reducer unchanged.
                val gateStatus = o as GateStatus?
                viewModel.setState(MultiLambda(gateStatus, 9))
            }
            2 -> {
                val list = o as List<Resort>
                viewModel.setResortList(list)
            }
            3 -> {
                // The list may be null and is stored as given.
                val list = o as List<*>?
                viewModel.setState(ListReducer(list, 14))
            }
            4 -> {
                val request = o as RetryRequest
                // The context is read once and shared by whichever loader call or multi-feature
                // open runs below.
                val context = request.contextRef.get()
                when (request) {
                    is SingleFeatureRetry -> {
                        val showDetails = request.showDetails
                        val moveCamera = request.moveCamera
                        val featureId = request.featureId
                        val featureKind = request.kind
                        // Stays null when the kind is unsupported or no feature loader is set, and
                        // that null is still reported below.
                        var featureRequest: FeatureRequest? = null
                        when (featureKind) {
                            FeatureKind.BASE -> {
                                val loader = viewModel.featureLoader
                                if (loader != null) {
                                    // The loader is assumed to be a DefaultFeatureLoader; any
                                    // other implementation fails this cast.
                                    featureRequest = (loader as DefaultFeatureLoader).loadBase(context, featureId, moveCamera)
                                }
                            }
                            FeatureKind.BUILDING -> {
                                val loader = viewModel.featureLoader
                                if (loader != null) {
                                    featureRequest = (loader as DefaultFeatureLoader).loadBuilding(context, featureId, moveCamera)
                                }
                            }
                            FeatureKind.GATE -> {
                                val loader = viewModel.featureLoader
                                if (loader != null) {
                                    // Only gates and trails pass showDetails on; the other loaders
                                    // take just the context, id and camera flag.
                                    featureRequest = (loader as DefaultFeatureLoader).loadGate(context, featureId, moveCamera, showDetails)
                                }
                            }
                            FeatureKind.LIFT_STRUCTURE -> {
                                val loader = viewModel.featureLoader
                                if (loader != null) {
                                    featureRequest = (loader as DefaultFeatureLoader).loadLiftStructure(context, featureId, moveCamera)
                                }
                            }
                            FeatureKind.NODE,
                            FeatureKind.RELATION,
                            FeatureKind.ROPE,
                            FeatureKind.STAGING_AREA -> {
                                // Unsupported kinds only log a warning, so the request resolves to
                                // null.
                                Logger3.warn("Can't retry to open single feature because of unsupported type '$featureKind'")
                            }
                            FeatureKind.TRAIL -> {
                                val loader = viewModel.featureLoader
                                if (loader != null) {
                                    featureRequest = (loader as DefaultFeatureLoader).loadTrail(context, featureId, moveCamera, showDetails)
                                }
                            }
                            FeatureKind.WALKWAY -> {
                                val loader = viewModel.featureLoader
                                if (loader != null) {
                                    featureRequest = (loader as DefaultFeatureLoader).loadWalkway(context, featureId, moveCamera)
                                }
                            }
                            FeatureKind.WAY,
                            FeatureKind.ZONE -> {
                                Logger3.warn("Can't retry to open single feature because of unsupported type '$featureKind'")
                            }
                        }
                        // Called for every single-feature retry, including those that produced no
                        // request.
                        viewModel.onSingleFeatureRequested(featureRequest)
                    }
                    is MultiFeatureRetry -> {
                        val callback = request.callback
                        val featureIds = request.featureIds
                        val featureKind = request.kind
                        when (featureKind) {
                            // The ids go in the base slot for bases and in the building slot for
                            // buildings, with the other slot empty; no other kind is reopened.
                            FeatureKind.BASE -> viewModel.openMultiFeatures(context, featureIds, emptyList(), callback)
                            FeatureKind.BUILDING -> viewModel.openMultiFeatures(context, emptyList(), featureIds, callback)
                            FeatureKind.GATE,
                            FeatureKind.LIFT_STRUCTURE,
                            FeatureKind.NODE,
                            FeatureKind.RELATION,
                            FeatureKind.ROPE,
                            FeatureKind.STAGING_AREA,
                            FeatureKind.TRAIL,
                            FeatureKind.WALKWAY,
                            FeatureKind.WAY,
                            FeatureKind.ZONE -> {
                                Logger3.warn("Can't retry to open multi feature because of unsupported type '$featureKind'")
                            }
                        }
                    }
                }
            }
            5 -> {
                val state = o as MapSearchState
                val resorts = state.resorts
                // Live status is available when a loaded resort supports it or a known lift status exists
                val hasLiveStatus = if (resorts is Success<*>) {
                    // Example: if one loaded resort supports live status the flag is true even
                    // with no lift statuses; if none do, one lift status other than NoStatus is
                    // enough.
                    val anyResortLive = (resorts.value as Iterable<*>).any { (it as Resort).supportsLiveStatus }
                    val liftStatuses = state.liftStatuses
                    // A missing lift-status object, or one holding only NoStatus entries, adds
                    // nothing to the flag.
                    val anyKnownStatus = liftStatuses != null && liftStatuses.statuses.any { it != NoStatus }
                    anyResortLive || anyKnownStatus
                } else {
                    // While resorts are loading, failed or not yet requested, the flag is false.
                    false
                }
                viewModel.setState(FlagStateReducer(0, hasLiveStatus))
            }
            6 -> {
                val value = o as Boolean?
                viewModel.setState(SetStateReducer(0, value))
            }
            7 -> {
                val liftStatus = o as LiftStatus?
                viewModel.setState(MultiLambda(liftStatus, 11))
                // Queued after the lift status is set, so kind 5 recomputes the live-status flag
                // from state that includes it.
                viewModel.withState(FeatureLoadAction(viewModel, 5))
            }
            8 -> {
                val state = o as MapSearchState
                val searchQuery = state.searchQuery
                if (searchQuery != null) {
                    // Surrounding whitespace is trimmed before de-duplication, so " lift " and
                    // "lift" count as the same search.
                    val query = searchQuery.trim()
                    if (!query.isBlank()) {
                        // Move the query to the front of the recent searches
                        MapSearchViewModel.recentSearches = MapSearchViewModel.recentSearches.filter { it.query != query }
                        val now = Instant.now()
                        val resortIds = viewModel.resortIds
                        // The recent list lives on the companion, so it is shared by all view
                        // model instances rather than kept per screen.
                        MapSearchViewModel.recentSearches =
                            listOf(RecentSearch(now, query, resortIds)) + MapSearchViewModel.recentSearches
                        viewModel.setState(MapLambdaDispatcher(18))
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 8 treats o as trail statuses, which may be null.
                val trailStatuses = o as TrailStatuses?
                viewModel.setState(MultiLambda(trailStatuses, 10))
            }
        }
    }
}
