/*
 * Applies the results of resort-search work to ResortSearchViewModel, one case per instance,
 * chosen by the number given at construction. Most cases pass the incoming value to a state
 * reducer. Case 0 turns resolved map data into filter options and sorted token lists. Case 4
 * resolves a tapped filter chip to a feature through the live repository. Case 5 derives the
 * live-status flag, which case 7 reruns after storing trail statuses, and case 8 records the
 * current query in the recent searches.
 */
package app.map.search

import app.activity.ComparatorWrapper
import app.activity.PipelineLambda
import com.airbnb.mvrx.Success
import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort
import app.error.InvalidSourceException
import app.filter.AmenityToken
import app.filter.BaseToken
import app.filter.Condition
import app.filter.FilterChip
import app.filter.FilterOption
import app.filter.FoodToken
import app.filter.InfoToken
import app.filter.LiftStatuses
import app.filter.LiveResortRepository
import app.filter.MedicalToken
import app.filter.RecentSearch
import app.filter.RelationToken
import app.filter.RentalToken
import app.filter.ResortFeature
import app.filter.ShopToken
import app.filter.TrailStatuses
import app.guide.FlagStateUpdater
import app.guide.StateUpdater2
import app.log.AppLog
import logbook.StateValueReducer
import app.recents.RecentsChangeUpdater
import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.DefaultFeatureStatus
import app.resort.model.FeatureType
import app.resort.model.Node2
import app.resort.model.Relation
import app.resort.model.ResolvedMapping
import app.resort.model.Shop
import app.resort.model.Trail
import app.state.BooleanStateUpdater
import android.content.Context
import java.time.Instant

class StateHandler(val store: ResortSearchViewModel, val caseId: Int) :
    OneArgFunction {
    override operator fun invoke(o: Any?): Any? = when (caseId) {
        0 -> {
            val mappings = o as List<ResolvedMapping>?
            store.setState(StateUpdater2(mappings, 14))
            val trails = ArrayList<Trail>()
            // A null list is already in state from the update above and then throws at this !!, so
            // none of the filters below are built.
            for (mapping in mappings!!) {
                trails.addAll(mapping.trails)
            }
            // Only offer the filter options that match at least one trail
            val featureOptions = ArrayList<FilterOption>()
            // Each option is added at most once, in allOptions order, at the first trail it
            // matches; with no trails, none are added. For example, an option matching trails 2
            // and 5 is added on trail 2, and the inner loop stops.
            for (option in FilterOption.allOptions) {
                if (trails.isEmpty()) {
                    continue
                }
                for (trail in trails) {
                    if (option.matches(Pair(trail, DefaultFeatureStatus))) {
                        featureOptions.add(option)
                        break
                    }
                }
            }
            val baseList = ArrayList<Base>()
            for (nextMapping in mappings) {
                baseList.addAll(nextMapping.bases)
            }
            val baseFilterTokens = ArrayList<BaseToken>()
            // This builds one token per base with no de-duplication, unlike the amenities and
            // shops below.
            for (next in baseList) {
                baseFilterTokens.add(BaseToken(next))
            }
            // Each token list is sorted with a ComparatorWrapper built around a TokenSortKey on
            // the store; the sorted copies, not the builder lists, go into state.
            val sortedBaseTokens = baseFilterTokens.sortedWith(ComparatorWrapper(7, TokenSortKey(store, 0)))
            val relationList = ArrayList<Relation>()
            for (nextMapping in mappings) {
                relationList.addAll(nextMapping.relations)
            }
            val relationFilterTokens = ArrayList<RelationToken>()
            for (next in relationList) {
                relationFilterTokens.add(RelationToken(next))
            }
            val sortedRelationTokens = relationFilterTokens.sortedWith(ComparatorWrapper(8, TokenSortKey(store, 1)))
            // Insertion-ordered sets drop repeats across bases, buildings and nodes. An amenity
            // found at two buildings yields one token, placed where it was first seen: bases
            // first, then buildings, then nodes.
            val amenities = LinkedHashSet<Amenity>()
            val shops = LinkedHashSet<Shop>()
            val allBases = ArrayList<Base>()
            for (nextMapping in mappings) {
                allBases.addAll(nextMapping.bases)
            }
            for (nextMapping in allBases) {
                amenities.addAll(nextMapping.amenities)
                shops.addAll(nextMapping.shops)
            }
            val allBuildings = ArrayList<Building>()
            for (nextMapping in mappings) {
                allBuildings.addAll(nextMapping.buildings)
            }
            for (nextMapping in allBuildings) {
                amenities.addAll(nextMapping.amenities)
                // A building's shop list may be null and then counts as empty.
                shops.addAll(nextMapping.shops ?: emptyList<Shop>())
            }
            val allNodes = ArrayList<Node2>()
            for (nextMapping in mappings) {
                allNodes.addAll(nextMapping.nodes)
            }
            for (nextMapping in allNodes) {
                amenities.addAll(nextMapping.amenities)
                shops.addAll(nextMapping.shops)
            }
            val amenityFilterTokens = ArrayList<AmenityToken>()
            for (amenity in amenities) {
                amenityFilterTokens.add(AmenityToken(amenity))
            }
            val sortedAmenityTokens = amenityFilterTokens.sortedWith(ComparatorWrapper(9, TokenSortKey(store, 2)))
            val shopFilterTokens = ArrayList<ShopToken>()
            for (shop in shops) {
                shopFilterTokens.add(ShopToken(shop))
            }
            val sortedShopTokens = shopFilterTokens.sortedWith(ComparatorWrapper(10, TokenSortKey(store, 3)))
            // Quick filter chips, offered only for what the resort actually has
            val quickFilterTokens = ArrayList<Any>()
            // Chips are appended in a fixed order (food, toilets, medical, info, rental, lockers,
            // lost and found), each at most once. A resort whose amenities are only BAR and PATROL
            // gets [FoodToken, MedicalToken].
            if (amenities.any { listOf(Amenity.CAFE, Amenity.BAR, Amenity.RESTAURANT, Amenity.FAST_FOOD, Amenity.FOOD_COURT).contains(it) }) {
                quickFilterTokens.add(FoodToken)
            }
            if (amenities.contains(Amenity.TOILETS)) {
                quickFilterTokens.add(AmenityToken(Amenity.TOILETS))
            }
            if (amenities.any { listOf(Amenity.CLINIC, Amenity.PATROL).contains(it) }) {
                quickFilterTokens.add(MedicalToken)
            }
            if (amenities.any { listOf(Amenity.INFORMATION, Amenity.TICKET_OFFICES, Amenity.SKI_SCHOOL).contains(it) }) {
                quickFilterTokens.add(InfoToken)
            }
            // Rental is the one quick chip decided by shops rather than amenities.
            if (shops.any { listOf(Shop.RENTAL, Shop.SPORT).contains(it) }) {
                quickFilterTokens.add(RentalToken)
            }
            if (amenities.contains(Amenity.LOCKERS)) {
                quickFilterTokens.add(AmenityToken(Amenity.LOCKERS))
            }
            if (amenities.contains(Amenity.LOST_AND_FOUND)) {
                quickFilterTokens.add(AmenityToken(Amenity.LOST_AND_FOUND))
            }
            val newTokens = quickFilterTokens.toList()
            // All six lists reach state in a single update.
            store.setState(
                PipelineLambda(
                    featureOptions,
                    sortedRelationTokens,
                    sortedBaseTokens,
                    sortedAmenityTokens,
                    sortedShopTokens,
                    newTokens,
                    4
                )
            )
            Unit
        }
        1 -> {
            // Cases 1, 3, 6 and the last branch pass the value, null included, straight to a
            // reducer.
            val liftStatuses = o as LiftStatuses?
            store.setState(StateValueReducer(10, liftStatuses))
            Unit
        }
        2 -> {
            val resortList = o as List<Resort>
            // This only hands the list to the view model; unlike StateCallback, it does not touch
            // the repository or recompute the live flag.
            store.onResortsLoaded(resortList)
            Unit
        }
        3 -> {
            val resortList = o as List<*>?
            store.setState(StateUpdater2(resortList, 24))
            Unit
        }
        4 -> {
            val data = o as FilterChip
            // The owner may be gone, in which case a null context is passed to the lookup.
            val context = data.ownerRef.get() as Context?
            val id = data.id
            val type = data.type
            val selected = data.selected
            val feature: ResortFeature? = when (type) {
                FeatureType.BASE -> {
                    // Here and in the other lookups, a null navigation helper gives a null
                    // feature, while a helper of another type fails the cast.
                    val repo = store.navigationHelper as LiveResortRepository?
                    repo?.findBase(context, id, selected)
                }
                FeatureType.BUILDING -> {
                    val repo = store.navigationHelper as LiveResortRepository?
                    repo?.findBuilding(context, id, selected)
                }
                FeatureType.GATE -> {
                    val repo = store.navigationHelper as LiveResortRepository?
                    repo?.findGate(context, id, selected)
                }
                FeatureType.LIFT_STRUCTURE -> {
                    val repo = store.navigationHelper as LiveResortRepository?
                    repo?.findLift(context, id, selected)
                }
                // These types cannot be reopened from a chip; they log the type and give null.
                FeatureType.NODE, FeatureType.RELATION, FeatureType.ROPE, FeatureType.STAGING_AREA, FeatureType.WAY, FeatureType.ZONE -> {
                    AppLog.log.info("Can't retry to open single feature because of unsupported type '$type'")
                    null
                }
                FeatureType.TRAIL -> {
                    val repo = store.navigationHelper as LiveResortRepository?
                    repo?.findTrail(context, id, selected)
                }
                FeatureType.WALKWAY -> {
                    val repo = store.navigationHelper as LiveResortRepository?
                    repo?.findWalkway(context, id, selected)
                }
                else -> throw InvalidSourceException(15)
            }
            // showFeature is called even when no feature was found, with null.
            store.showFeature(feature)
            Unit
        }
        5 -> {
            val state = o as MapSearchState
            var hasLive = false
            val resorts = state.resorts
            // hasLive is true only when resorts have loaded successfully and either some resort
            // supports live status or some trail status differs from DefaultFeatureStatus. While
            // resorts are loading or have failed, it stays false even with known statuses.
            if (resorts is Success) {
                val anyResortLive = (resorts.value as Iterable<Resort>).any { it.supportsLiveStatus }
                val trailStatuses = state.trailStatuses
                val anyKnownStatus = trailStatuses != null && trailStatuses.statuses.any { it != DefaultFeatureStatus }
                if (anyResortLive || anyKnownStatus) {
                    hasLive = true
                }
            }
            // The flag is always written, so this can also clear a previously true value.
            store.setState(FlagStateUpdater(11, hasLive))
            Unit
        }
        6 -> {
            val isSource = o as Boolean?
            store.setState(BooleanStateUpdater(1, isSource))
            Unit
        }
        7 -> {
            val trailStatuses = o as TrailStatuses?
            store.setState(StateValueReducer(12, trailStatuses))
            // Case 5 reads trailStatuses, so it reruns after they change.
            store.withState(StateHandler(store, 5))
            Unit
        }
        8 -> {
            val state = o as MapSearchState
            val query = state.searchQuery
            if (query != null) {
                val trimmed = query.trim()
                // Null or blank queries leave recent searches unchanged; other queries are stored
                // trimmed.
                if (!trimmed.isBlank()) {
                    val cutoff = Instant.now()
                    // Move the query to the top of the recent searches, without duplicates
                    val filtered = ResortSearchViewModel.emptyResorts.filter { it.query != trimmed }
                    val newList = ArrayList<RecentSearch>()
                    newList.add(RecentSearch(cutoff, trimmed, store.activeFilters))
                    newList.addAll(filtered)
                    ResortSearchViewModel.emptyResorts = newList
                    store.setState(RecentsChangeUpdater(27))
                }
            }
            Unit
        }
        else -> {
            // The last branch covers every case number outside 0 to 8, negatives included.
            val condition = o as Condition?
            store.setState(StateValueReducer(11, condition))
            Unit
        }
    }
}
