/*
 * Carries out one action of an ActionHandler chosen by type, reading its arguments from the fields
 * first through fifth and flag. Type 0 copies store products into a PremiumUpsellState; type 1
 * updates a profile and starts its save on the IO dispatcher; type 3 merges a fetched ResortDetail
 * with the stored Resort and writes the resort, its lifts, collectives, optional siblings and
 * per-section sync times; any other type, including the 4 built by the friend factory, upserts a
 * friend row. The two factories fix the field order that each branch expects.
 */
package app.premium
import app.account.ResortStatus
import app.bind.SyncTimeBinder
import app.coroutines.FlowFactory
import app.activity3.FriendQueries
import app.db.FriendTables
import app.activity3.Resort
import app.db.ResortTables
import app.friend.FriendLambda
import app.friend.FriendState
import app.friend.FriendViewModel
import app.friendlist.FriendListReducers
import app.onboarding.StateUpdateAction
import app.persistence.Transactions
import app.profile.ProfileState
import app.profile.ProfileViewModel
import app.queries.LiftUpserts
import app.queries.ResortUpsert
import app.activity2.ResortRepository
import app.activity2.ResortSection
import app.store.StoreProduct
import app.sync.CollectiveLink
import app.util2.GeoUtils
import app.work.ProfileSaveTask
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.TrailMap
import java.time.Instant
import kotlinx.coroutines.Dispatchers

// The rest of ActionHandler.invoke: the kinds no caller in the build makes (0, 1, 3, else). Each goes back into
// the `when` of ActionHandler.kt once a caller constructs that kind and its names compile.
internal fun ActionHandler.rest(arg: Any?): Any? {
    when (type) {
            0 -> {
                // flag becomes productsResolved, and the five product fields are cast as nullable,
                // so a missing product is stored as null.
                val products = first as List<StoreProduct>?
                val state = arg as PremiumUpsellState
                return state.copy(
                    products = products,
                    subscriptionProduct = second as StoreProduct?,
                    householdSubscriptionProduct = third as StoreProduct?,
                    dayPassProduct = fourth as StoreProduct?,
                    bundle7PassProduct = fifth as StoreProduct?,
                    productsResolved = flag
                )
            }
            1 -> {
                val viewModel = first as ProfileViewModel
                val name = second as String?
                val shortName = third as String?
                val avatar = fourth as String?
                val id = fifth as String?
                val state = arg as ProfileState
                // The new names and avatar are set on the view model state before the save task is
                // created; the task also gets the state passed in as arg.
                viewModel.setState(StateUpdateAction(1, name, shortName, avatar, id))
                viewModel.execute(
                    FlowFactory.create(
                        Dispatchers.IO,
                        ProfileSaveTask(viewModel, name, shortName, avatar, id, flag, state, null, 1)
                    ),
                    SummaryStateReducer(19)
                )
                return Unit
            }
            3 -> {
                // The resort factory puts sections in first, repository in second, detail in
                // third, existing in fourth, fetchedAt in fifth and saveSiblings in flag.
                val repository = second as ResortRepository
                val detail = third as ResortDetail
                val existing = fourth as Resort?
                val sections = first as List<ResortSection>
                val fetchedAt = fifth as Instant
                val resortQueries = repository.resortQueries
                // Merge rule used below: a non-null value from detail wins and a null one falls
                // back to existing, so a partial fetch keeps the stored values of those fields;
                // identity and style fields such as name, coordinate, slug and timeZone come from
                // detail alone, and missing booleans become false.
                val identifier = detail.identifier
                val siblings = detail.siblings
                val mapStyleUrl = detail.mapStyleUrl
                var bounds = detail.bounds
                val names = detail.names
                val name = detail.name
                val coordinate = detail.coordinate
                val slug = detail.slug
                val websiteUrl = detail.websiteUrl
                val timeZone = detail.timeZone
                val summary = detail.summary
                val isClosed = detail.isClosed ?: false
                // A statusValue that matches no entry's rawValue leaves status null.
                val status = ResortStatus.entries.firstOrNull { it.rawValue == detail.statusValue }
                val hasSnowReport = detail.hasSnowReport ?: false
                // Null bounds become an empty list; an empty list gets a ring of points only when
                // the identifier differs from the excluded value, so a received empty list and a
                // missing one are treated differently.
                if (bounds.isNullOrEmpty()) {
                    val received = bounds
                    bounds = buildList {
                        // Without bounds, outline the resort with points 2 miles (3218.688 m) around its coordinate
                        if (received != null && received.isEmpty() &&
                            identifier != "00000000-0000-0000-0000-000000000000"
                        ) {
                            // 0..360 step 60 yields 0, 60, 120, 180, 240, 300 and 360, so seven
                            // points are added and the last lands on the first, closing the
                            // outline.
                            for (bearing in 0..360 step 60) {
                                add(GeoUtils.destination(coordinate, 3218.688, bearing))
                            }
                        }
                    }
                }
                val webcamUrl = detail.webcamUrl
                val hasLiveStatus = detail.hasLiveStatus ?: false
                val hasLiftStatus = detail.hasLiftStatus ?: false
                val isAvailable = detail.isAvailable
                val hasWeather = detail.hasWeather ?: false
                val updatedAt = detail.updatedAt
                val locality = detail.locality ?: existing?.locality
                val region = detail.region ?: existing?.region
                val country = detail.country ?: existing?.country
                val countryCode = detail.countryCode ?: existing?.countryCode
                val phone = detail.phone ?: existing?.phone
                val mapUrl = detail.mapUrl ?: existing?.mapUrl
                val liftCount = detail.liftCount?.toLong() ?: existing?.liftCount
                val runCount = detail.runCount?.toLong() ?: existing?.runCount
                val beginnerRunCount = detail.beginnerRunCount?.toLong() ?: existing?.beginnerRunCount
                val intermediateRunCount = detail.intermediateRunCount?.toLong() ?: existing?.intermediateRunCount
                val advancedRunCount = detail.advancedRunCount?.toLong() ?: existing?.advancedRunCount
                val baseElevation = detail.baseElevation ?: existing?.baseElevation
                val summitElevation = detail.summitElevation ?: existing?.summitElevation
                val verticalDrop = detail.verticalDrop ?: existing?.verticalDrop
                val email = detail.email ?: existing?.email
                // The style URL is a template: a URL containing __style__ gives one with light and
                // one with dark in that place; with no URL, both fall back to the stored URLs.
                val lightMapStyleUrl = mapStyleUrl?.replace("__style__", "light") ?: existing?.lightMapStyleUrl
                val darkMapStyleUrl = mapStyleUrl?.replace("__style__", "dark") ?: existing?.darkMapStyleUrl
                val passName = detail.passName ?: existing?.passName
                val weatherStation = detail.weatherStation ?: existing?.weatherStation
                val weatherUpdatedAt = detail.weatherUpdatedAt ?: existing?.weatherUpdatedAt
                // Each schedule list is localized through ResortRepository.toLocalizedList only
                // when detail carries it.
                val openingDates = detail.openingDates?.let { ResortRepository.toLocalizedList(it) }
                    ?: existing?.openingDates
                val operatingHours = detail.operatingHours?.let { ResortRepository.toLocalizedList(it) }
                    ?: existing?.operatingHours
                val nightHours = detail.nightHours?.let { ResortRepository.toLocalizedList(it) }
                    ?: existing?.nightHours
                val specialHours = detail.specialHours?.let { ResortRepository.toLocalizedList(it) }
                    ?: existing?.specialHours
                val statusUpdatedAt = detail.statusUpdatedAt
                val runStatus = detail.runStatus
                val liftStatus = detail.liftStatus
                // A status is built only when all three parts arrived; if any is null, the stored
                // featureStatus is kept instead of a partial one.
                val featureStatus = (
                    if (statusUpdatedAt != null && runStatus != null && liftStatus != null) {
                        FeatureStatus(statusUpdatedAt, runStatus, liftStatus)
                    } else {
                        null
                    }
                    ) ?: existing?.featureStatus
                val longestRunLength = detail.longestRunLength ?: existing?.longestRunLength
                val skiableArea = detail.skiableArea ?: existing?.skiableArea
                val annualSnowfall = detail.annualSnowfall ?: existing?.annualSnowfall
                val snowmakingArea = detail.snowmakingArea ?: existing?.snowmakingArea
                val nightSkiingArea = detail.nightSkiingArea ?: existing?.nightSkiingArea
                val terrainParkArea = detail.terrainParkArea ?: existing?.terrainParkArea
                // Maps missing an identifier, name or URL are dropped; a present but all-invalid
                // list gives an empty list rather than the stored maps, which are used only when
                // detail has no list at all.
                val trailMaps = detail.trailMaps?.mapNotNull { map ->
                    val mapIdentifier = map.identifier
                    val mapName = map.name
                    val mapUrlValue = map.url
                    if (!mapIdentifier.isNullOrEmpty() && !mapName.isNullOrEmpty() && !mapUrlValue.isNullOrEmpty()) {
                        TrailMap(mapIdentifier, mapName, mapUrlValue)
                    } else {
                        null
                    }
                } ?: existing?.trailMaps ?: emptyList()
                // Sibling ids come from the fetched siblings' identifiers, else from the stored
                // ids, else from an empty list.
                val siblingIds = siblings?.map { it.identifier } ?: existing?.siblings ?: emptyList()
                // The resort row is written through ResortUpsert inside a transaction run over
                // resortQueries, before lifts, collectives and sync times are written.
                Transactions.run(
                    resortQueries,
                    ResortUpsert(
                        resortQueries, names, name, locality, region, country, countryCode, coordinate, slug,
                        websiteUrl, phone, email, timeZone, liftCount, runCount, beginnerRunCount,
                        intermediateRunCount, advancedRunCount, baseElevation, summitElevation, verticalDrop,
                        longestRunLength, skiableArea, annualSnowfall, snowmakingArea, nightSkiingArea,
                        terrainParkArea, weatherStation, weatherUpdatedAt, openingDates, operatingHours, nightHours,
                        specialHours, summary, siblingIds, passName, trailMaps, isClosed, status, hasSnowReport,
                        bounds, lightMapStyleUrl, darkMapStyleUrl, mapUrl, webcamUrl, hasLiveStatus, hasLiftStatus,
                        isAvailable, hasWeather, featureStatus, updatedAt, identifier
                    )
                )
                for (lift in detail.lifts ?: emptyList()) {
                    val position = lift.position
                    // Lifts without a position are skipped; the rest are upserted against this
                    // resort's identifier.
                    if (position != null) {
                        LiftUpserts.upsert(
                            position, lift.capacity, lift.length, lift.type, lift.identifier, lift.name,
                            detail.identifier, lift.verticalRise, repository.liftQueries
                        )
                    }
                }
                for (collective in detail.collectives ?: emptyList()) {
                    // Each collective link runs in its own transaction over collectiveQueries.
                    Transactions.run(repository.collectiveQueries, CollectiveLink(26, repository, collective, detail))
                }
                // flag, set from saveSiblings, sends each fetched sibling through repository.save
                // as well; when it is false, only their ids are stored.
                if (flag) {
                    for (sibling in siblings ?: emptyList()) {
                        repository.save(sibling)
                    }
                }
                for (section in sections) {
                    val syncTimeQueries = repository.syncTimeQueries
                    val rawValue = section.rawValue
                    // One row per section records when that section of this resort was fetched;
                    // INSERT OR REPLACE overwrites a row that conflicts on the table's key, and
                    // notifyQueries under the same query id lets the queries registered there
                    // refresh.
                    syncTimeQueries.driver.execute(
                        631485199,
                        "INSERT OR REPLACE INTO resortInfoSyncTime(resort_id, info, fetched_at)\nVALUES (?, ?, ?)",
                        SyncTimeBinder(identifier, rawValue, syncTimeQueries, fetchedAt, 8)
                    )
                    syncTimeQueries.notifyQueries(631485199, ResortTables(18))
                }
                return Unit
            }
            else -> {
                val friendQueries = first as FriendQueries
                val name = second as String
                val shortName = third as String?
                val avatar = fourth as String?
                val id = fifth as String
                val driver = friendQueries.driver
                // The UPDATE changes an existing friend row and the INSERT OR IGNORE that follows
                // adds the row when absent, so together they act as an upsert when id is the row's
                // key; for a new id, the update touches 0 rows and the insert creates it.
                driver.execute(
                    1668839744,
                    "UPDATE friend\nSET name = ?,\n    short_name = ?,\n    avatar = ?,\n    has_premium = ?\nWHERE id = ?",
                    FriendLambda(name, shortName, avatar, flag, id, 2)
                )
                // Each statement notifies its own query id, so dependent queries refresh after
                // both the update and the insert.
                friendQueries.notifyQueries(1668839744, FriendTables(20))
                driver.execute(
                    259979493,
                    "INSERT OR IGNORE INTO friend(id, name, short_name, avatar, has_premium)\nVALUES (?, ?, ?, ?, ?)",
                    FriendLambda(id, name, shortName, avatar, flag, 1)
                )
                friendQueries.notifyQueries(259979493, FriendTables(19))
                return Unit
            }
    }
    return Unit
}

// The constructors of the parked types 3 (resort save) and 4 (friend upsert).
internal fun ActionHandler(
    repository: ResortRepository,
    detail: ResortDetail,
    existing: Resort?,
    saveSiblings: Boolean,
    sections: List<ResortSection>,
    fetchedAt: Instant
): ActionHandler = ActionHandler(sections, repository, detail, existing, fetchedAt, saveSiblings, 3)

/**
 * Builds type 4 with the field order the else branch reads: friendQueries in first, name in
 * second, shortName in third, avatar in fourth, id in fifth and hasPremium in flag.
 */
internal fun ActionHandler(
    friendQueries: FriendQueries,
    name: String,
    shortName: String?,
    avatar: String?,
    hasPremium: Boolean,
    id: String
): ActionHandler = ActionHandler(friendQueries, name, shortName, avatar, id, hasPremium, 4)

