// Parked from app/activity/ResortSyncAction.kt (session 8): kind 0 and its constructor (nothing
// constructs ResortSyncAction kind 0: no file calls that constructor; app.activity2.ResortRepository
// saves resort details itself in saveResortDetail) wrote a fetched ResortDetail through the old
// ResortDetailsUpsert/LambdaHandler/FlowEmitter path. Verbatim; kind 0 now falls to the else.
// import app.db.FlowEmitter
// import app.db.Resort
// import app.guide.LambdaHandler
// import app.mapping.ResortDetailsUpsert
// import app.records.ResortRegion
// import app.slopes.util.SlopesUtils
// import app.util2.AppUtils
// import com.zalmetix.slopes.location.LocationCoordinate2D
// import com.zalmetix.slopes.vo.FeatureStatus
// import com.zalmetix.slopes.vo.ResortDetail
// import com.zalmetix.slopes.vo.TrailMap
// import java.time.Instant
//     constructor(receiver: ResortRepository, detail: ResortDetail, fallback: Resort?, flag: Boolean, items: List<CollectiveRepository>, stamp: Instant) : this(0, flag, receiver, detail, fallback, items, stamp)
//
//	0 -> run {
//	            val resort = this.receiver as ResortRepository
//	            val resortDetail = this.detail as ResortDetail
//	            // The stored row, if any. It is only read to fill fields the fetched detail leaves
//	            // null.
//	            val localResort = this.fallback as Resort?
//	            val infoTypes = this.items as List<CollectiveRepository>
//	            val fetchedAt = this.stamp as Instant
//	            val resortQueries = resort.resortQueries
//	            val name = resortDetail.resortId
//	            val mapThumbUrlTemplate = resortDetail.mapThumbUrlTemplate
//	            val localizedNames = resortDetail.localizedNames()
//	            val resortName = resortDetail.locationName
//	            val coordinate = resortDetail.coordinate
//	            val slug = resortDetail.slug
//	            val logoUrl = resortDetail.logoUrl
//	            val skiPatrolNumber = resortDetail.skiPatrolNumber
//	            val partOfResortId = resortDetail.partOf
//	            // Missing boolean flags are stored as false, not kept from the stored row.
//	            val hasNavigation = resortDetail.hasNavigation ?: false
//	            // This is null when difficultySystem matches no ResortRegion rawValue.
//	            val resortRegion = ResortRegion.entries.find { it.rawValue == resortDetail.difficultySystem }
//	            val hasTrailDetails = resortDetail.hasTrailDetails ?: false
//	            val bounds = resortDetail.bounds
//	                ?: run {
//	                    val destination = ArrayList<LocationCoordinate2D>()
//	                    val list = resortDetail.bounds
//	                    if (list != null && list.isEmpty() && name != "00000000-0000-0000-0000-000000000000") {
//	                        for (i in (0..360 step 60)) {
//	                            destination.add(
//	                                AppUtils.offsetCoordinate(
//	                                    2 * 1609.344,
//	                                    i,
//	                                    coordinate
//	                                )
//	                            )
//	                        }
//	                    }
//	                    destination.toList()
//	                }
//	            val mapDataGeneration = resortDetail.mapDataGeneration
//	            val supportsStatus = resortDetail.supportsStatus ?: false
//	            val supportsLiftStatus = resortDetail.supportsLiveStatus ?: false
//	            val groupNamingApplied = resortDetail.isGroupNamingApplied()
//	            val premiumMapsUnlocked = resortDetail.premiumMapsUnlocked ?: false
//	            val closedOn = resortDetail.closedOn
//	            // From here on, a non-null fetched value wins and otherwise the stored value is kept,
//	            // so a partial response does not clear known data.
//	            val locality = resortDetail.city ?: localResort?.locality
//	            val adminArea = resortDetail.stateOrProvince ?: localResort?.adminArea
//	            val country = resortDetail.country ?: localResort?.country
//	            val countryCode = resortDetail.countryCode ?: localResort?.countryCode
//	            val website = resortDetail.website ?: localResort?.website
//	            val statusPage = resortDetail.statusPage ?: localResort?.statusPage
//	            val veryEasyRuns = resortDetail.veryEasyRuns?.toLong() ?: localResort?.veryEasyRuns
//	            val easyRuns = resortDetail.easyRuns?.toLong() ?: localResort?.easyRuns
//	            val intermediateRuns = resortDetail.intermediateRuns?.toLong() ?: localResort?.intermediateRuns
//	            val expertRuns = resortDetail.expertRuns?.toLong() ?: localResort?.expertRuns
//	            val offPisteRuns = resortDetail.offPisteRuns?.toLong() ?: localResort?.offPisteRuns
//	            val baseAltitude = resortDetail.baseAltitude ?: localResort?.baseAltitude
//	            val summitAltitude = resortDetail.summitAltitude ?: localResort?.summitAltitude
//	            val trailLengthKm = resortDetail.distance ?: localResort?.distance
//	            val generalPhone = resortDetail.generalNumber ?: localResort?.generalNumber
//	            // The template's placeholder is filled per theme. For example "x/__style__.png"
//	            // becomes "x/light.png" here and "x/dark.png" below.
//	            val mapThumbUrlLight = mapThumbUrlTemplate?.replace("__style__", "light") ?: localResort?.mapThumbUrlLight
//	            val mapThumbUrlDark = mapThumbUrlTemplate?.replace("__style__", "dark") ?: localResort?.mapThumbUrlDark
//	            val mapTakedownNotice = resortDetail.mapTakedownNotice ?: localResort?.mapTakedownNotice
//	            val conditionsDescription = resortDetail.conditionsDescription ?: localResort?.conditionsDescription
//	            val conditionsAsOf = resortDetail.conditionsAsOf ?: localResort?.conditionsAsOf
//	            val conditions48Hours = resortDetail.conditions48Hours?.let { it -> ResortRepository.Companion.buildSnowConditions(it) } ?: localResort?.conditions48Hours
//	            val conditions7Days = resortDetail.conditions7Days?.let { it -> ResortRepository.Companion.buildSnowConditions(it) } ?: localResort?.conditions7Days
//	            val conditions14Days = resortDetail.conditions14Days?.let { it -> ResortRepository.Companion.buildSnowConditions(it) } ?: localResort?.conditions14Days
//	            val conditions30Days = resortDetail.conditions30days?.let { it -> ResortRepository.Companion.buildSnowConditions(it) } ?: localResort?.conditions30Days
//	            // Feature status is rebuilt only when asOf, runs and lifts are all present. If any one
//	            // is missing, the stored value is used whole.
//	            val featureStatus = (resortDetail.featureStatusAsOf?.let { asOf -> resortDetail.featureStatusRuns?.let { runs -> resortDetail.featureStatusLifts?.let { lifts -> FeatureStatus(asOf, runs, lifts) } } } ?: localResort?.featureStatus)
//	            val smartReminderPoints = resortDetail.smartReminderPoints ?: localResort?.smartReminderPoints
//	            val userDailyVertical = resortDetail.userDailyVertical ?: localResort?.userDailyVertical
//	            val userDailyDistance = resortDetail.userDailyDistance ?: localResort?.userDailyDistance
//	            val userDailyRunTime = resortDetail.userDailyRunTime ?: localResort?.userDailyRunTime
//	            val userDailyLiftTime = resortDetail.userDailyLiftTime ?: localResort?.userDailyLiftTime
//	            val userDailyAvgSpeed = resortDetail.userDailyAvgSpeed ?: localResort?.userDailyAvgSpeed
//	            val userDailyAvgRuns = resortDetail.userDailyAvgRuns ?: localResort?.userDailyAvgRuns
//	            // Maps missing an identifier, thumb or url are dropped. A fetched list, even one that
//	            // ends up empty, replaces the stored list; the stored list is only used when trailMaps
//	            // is null.
//	            val trailMaps = resortDetail.trailMaps
//	                ?.mapNotNull { item ->
//	                    if (!item.identifier.isNullOrEmpty() && !item.thumbUrl.isNullOrEmpty() && !item.url.isNullOrEmpty()) TrailMap(item.identifier, item.thumbUrl, item.url) else null
//	                } ?: localResort?.trailMaps ?: emptyList()
//	            // Only sibling ids are kept on this row. Their full details are saved below when flag
//	            // is set.
//	            val siblings = resortDetail.siblings?.map { it -> it.resortId } ?: localResort?.siblings ?: emptyList()
//	            // The resort row is written before its lifts and collectives, which carry its id.
//	            ne.g.K(resortQueries, ResortDetailsUpsert(resortQueries, localizedNames, resortName, locality, adminArea, country, countryCode, coordinate, slug, logoUrl, website, generalPhone, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, trailLengthKm, userDailyVertical, userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns, conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days, conditions30Days, partOfResortId, siblings, mapTakedownNotice, trailMaps, hasNavigation, resortRegion, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark, statusPage, mapDataGeneration, supportsStatus, supportsLiftStatus, groupNamingApplied, premiumMapsUnlocked, featureStatus, closedOn, smartReminderPoints, name))
//	            val lifts = resortDetail.lifts ?: emptyList()
//	            for (lift in lifts) {
//	                // Lifts without a capacity are skipped and not written.
//	                lift.capacity?.let { capacity ->
//	                    SlopesUtils.addLiftSegment(capacity, resort.liftQueries, from = lift.start, to = lift.end, id = lift.id, name = lift.name, resortId = name, pivots = lift.pivots, type = lift.type)
//	                }
//	            }
//	            val collectives = resortDetail.collectives ?: emptyList()
//	            for (collective in collectives) {
//	                ne.g.K(resort.collectiveQueries, LambdaHandler(6, resort, collective, resortDetail))
//	            }
//	            // flag controls whether sibling details are saved as well. Each one goes through
//	            // saveResortDetail.
//	            if (this.flag) {
//	                val siblingDetails = resortDetail.siblings ?: emptyList()
//	                for (item in siblingDetails) {
//	                    resort.saveResortDetail(item)
//	                }
//	            }
//	            // One sync-time row is written per info type. INSERT OR REPLACE means a re-fetch
//	            // overwrites fetched_at instead of failing on an existing key.
//	            for (item in infoTypes) {
//	                val infoQueries = resort.resortInfoSyncTimeQueries
//	                val rawValue = item.rawValue
//	                (infoQueries.t as J2.g).i(
//	                    631485199,
//	                    "INSERT OR REPLACE INTO resortInfoSyncTime(resort_id, info, fetched_at)\nVALUES (?, ?, ?)",
//	                    InsertBinder(name, rawValue, infoQueries, fetchedAt, 4)
//	                )
//	                // Observers keyed by this statement id are notified after each write.
//	                infoQueries.F1(631485199, FlowEmitter(17))
//	            }
//	            Unit
//	        }
/*

// (parked session 9) kinds 1, 2, 3
    // the constructors only kinds 1 and 2 used
    constructor(receiver: FriendQueries, name: String, shortName: String?, avatar: String?, hasPremium: Boolean, id: String) : this(1, hasPremium, receiver, name, shortName, avatar, id)

    /**
     * The slot order differs from the parameter order: the subscription goes in receiver, the day
     * pass in detail, the 7-pass in fallback and the 3-pass in stamp. Branch 2 reads them back in
     * that layout.
     */
    constructor(items: List<SubscriptionProduct>, subscriptionProduct: SubscriptionProduct?, dayPassProduct: SubscriptionProduct?, bundle7PassProduct: SubscriptionProduct?, bundle3PassProduct: SubscriptionProduct?, flag: Boolean) : this(2, flag, subscriptionProduct, dayPassProduct, bundle7PassProduct, items, bundle3PassProduct)

import app.db.FriendQueries
import app.service.SubscriptionProduct
import app.db.EmitCallback
import app.db.QueryBinder
import account.RegistrationViewModel
import account.RegistrationState
import app.dispatch3.PremiumUpsellState
import app.dispatch3.PremiumUpsellViewModel
import app.dispatch6.StateReducer

    // invoke: when (kind)
1 -> run {
            val friendQueries = this.receiver as FriendQueries
            val name = this.detail as String
            val shortName = this.fallback as String?
            val avatar = this.items as String?
            val userId = this.stamp as String
            // The update and insert together act as an upsert. The update refreshes an existing
            // friend, and OR IGNORE stops the insert from failing when that row already exists,
            // while a new friend gets inserted.
            val driver = friendQueries.t as J2.g
            driver.i(
                1668839744,
                "UPDATE friend\nSET name = ?,\n    short_name = ?,\n    avatar = ?,\n    has_premium = ?\nWHERE id = ?",
                StatementBinder3(name, shortName, avatar, this.flag, userId, 0)
            )
            // Each statement notifies observers under its own id.
            friendQueries.F1(1668839744, EmitCallback(10))
            driver.i(
                259979493,
                "INSERT OR IGNORE INTO friend(id, name, short_name, avatar, has_premium)\nVALUES (?, ?, ?, ?, ?)",
                StatementBinder3(userId, name, shortName, avatar, this.flag, 1)
            )
            friendQueries.F1(259979493, EmitCallback(18))
            Unit
        }
2 -> run {
            val products = this.items as List<SubscriptionProduct>
            val subscriptionProduct = this.receiver as SubscriptionProduct?
            val dayPassProduct = this.detail as SubscriptionProduct?
            val bundle7PassProduct = this.fallback as SubscriptionProduct?
            val bundle3PassProduct = this.stamp as SubscriptionProduct?
            val state = p1 as PremiumUpsellState
            val version = PremiumUpsellViewModel.version
            state.copy(
                products = products,
                subscriptionProduct = subscriptionProduct,
                dayPassProduct = dayPassProduct,
                bundle7PassProduct = bundle7PassProduct,
                bundle3PassProduct = bundle3PassProduct,
                isLoading = this.flag
            )
        }
3 -> run {
            val viewModel = this.receiver as RegistrationViewModel
            val name = this.detail as String
            val shortName = this.fallback as String
            val avatar = this.items as String
            val userId = this.stamp as String
            val state = p1 as RegistrationState
            val defaultId = RegistrationViewModel.DEFAULT_ID
            // State is set before the async work starts, so the new values are visible while it
            // runs.
            viewModel.setState(QueryBinder(4, name, shortName, avatar, userId))
            viewModel.execute(UiAppUtils.createScope(td.e_2.t, MapsSyncWorkSuspend(viewModel, name, shortName, avatar, userId, this.flag, state, null, 1)), StateReducer(6))
            Unit
        }
*/
