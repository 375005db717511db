/*
 * Runs one of several unrelated callbacks, chosen by the integer kind, and casts the stored owner
 * and captured values to whatever that kind needs. Kind 29 gates the record screen's start on the
 * notification permission, 8 formats a resort's phone number, 20 rebuilds the premium upsell's
 * product offer, 11 opens the map's info sheet for a selection, and 2 publishes fetched resort
 * mappings. The two private extensions hold the bodies of kinds 20 and 11 and read the same owner
 * and captured fields. A MultiLambda therefore has to be built with the value types its kind
 * expects, or invoke fails with a ClassCastException.
 */
package app.resort.search

import android.telephony.PhoneNumberUtils
import com.zalmetix.slopes.R
import java.util.Locale
import app.backup.BillingIssue
import app.billing.ProductsError
import app.dispatch3.MultipleResults
import app.dispatch3.PremiumUpsellState
import app.dispatch3.PremiumUpsellViewModel
import app.dispatch3.ProductsLoadedReducer
import app.dispatch3.RetryCountReducer
import app.slopes.util.SlopesUtils
import android.view.View
import app.map.search.MapSearchState
import app.profile.ResortInfo as LocationRowInfo
import app.profile.ResortSearchPresenter
import app.filter.SearchFriend as FriendSelection
import app.filter.LiveResortRepository
import app.resort.model.ResolvedMapping
import app.radar.FriendInfoSheet as FriendInfoSheetView
import app.radar.LiftInfoView as LiftInfoSheetView
import app.radar.WalkwayInfoBottomSheetView as WalkwayInfoSheetView
import app.resort.model.Walkway
import app.radar.TrailInfoBottomSheetView as TrailInfoSheetView
import app.radar.GateInfoSheet as GateInfoSheetView
import app.resort.model.Trail
import app.resort.model.Gate
import com.zalmetix.slopes.databinding.ViewTrailInfoBottomSheetBinding
import com.zalmetix.slopes.databinding.ViewGateInfoBottomSheetBinding
import com.zalmetix.slopes.ui.widget.FeatureStatusCardView
import names.gateName as featureGateName
import resolve.resolveTrail
import resolve.resolveGate
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import com.zalmetix.slopes.ui.widget.ResortSignView
import names.walkwayName as featureWalkwayName
import resolve.resolveWalkway
import app.radar.MappingHelper as FeatureText
import app.radar.TargetClickListener as InfoSheetStatusAction
import app.records.ResortRegion as Region
import app.resort.model.FeatureStatus as FeatureStatus
import app.resort.model.FeatureStatusUnknown as UnknownStatus
import app.resort.model.LiftStructure as Lift
import app.stats2.ResortNames
import app.ui.widgets.FeatureStatusLabelData as StatusStat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.databinding.ViewLiftStructureInfoBottomSheetBinding
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData as StatLabelItem
import com.zalmetix.slopes.ui.widget.StatsScrollView
import app.filter.Condition as SheetSelection
import app.filter.ResortFeature as FeatureSelection
import resolve.resolveLift
import searchtoken.ViewHelper as SearchSelection
import com.zalmetix.slopes.ui.record.RecordFragment
import inactiverecording.InactiveRecordingUiManager as FragmentHolder

/** The start that waits for the notification permission's answer (a DispatchTask of the record screen). */
private typealias PermissionCallback = () -> Any


/**
 * One Function1 whose behavior depends on kind. The casts in invoke are unchecked, which covers
 * generic ones such as List<ResolvedMapping>, so a wrong pairing of kind and values only shows
 * when the lambda is invoked.
 */
@Suppress("UNCHECKED_CAST")
class MultiLambda : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    val kind: Int
    /**
     * The object the job acts on, depending on kind: the fragment holder, repository, presenter or
     * products map.
     */
    val owner: Any?
    val captured: Any?

    constructor(kind: Int, owner: Any?, captured: Any?) {
        // Stores all three values as given, in the order kind, owner, captured.
        this.kind = kind
        this.owner = owner
        this.captured = captured
    }

    /**
     * Takes its arguments in a different order and stores the function in owner. Each branch then
     * casts owner exactly as it does for the first constructor.
     */
    constructor(captured: Any?, function: (Any?) -> Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
        owner = function
    }

    /**
     * Kinds 20 (the premium upsell's product refresh, ResultHandler id 0), 29 (the record
     * screen's start, RecordingControlClickListener), 11 (the map's info sheets) and 2
     * (LiveResortRepository's known-resort fetch) have bodies here; every other kind throws, as
     * an unknown kind does.
     */
    override fun invoke(p1: Any?): Any? {
        // Kind 8 returns the formatted string, and kind 11 returns null when no sheet could be
        // shown. Every other handled branch returns Unit.
        when (kind) {
            29 -> {
                val holder = owner as FragmentHolder
                val action = captured as PermissionCallback
                // When p1 is true, the start is parked on the fragment and the notification
                // permission is requested. When it is false, the start runs at once.
                if (p1 as Boolean) {
                    val fragment = holder.fragment
                    // Assigned before the launch so the pending action is already in place
                    // whenever the permission answer arrives. A second call before that answer
                    // overwrites it.
                    fragment.pendingNotificationAction = action
                    fragment.notificationPermissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
                } else {
                    // The start's own result is discarded, and the branch returns Unit.
                    action.invoke()
                }
                return Unit
            }
            8 -> {
                val resort = captured as Resort
                val number = p1 as String
                val countryCode = resort.countryCode
                // The number is trimmed first. The trimmed text is returned unchanged when the
                // resort has no country code or when either PhoneNumberUtils step returns null.
                var formattedPhone = number.trim()
                if (countryCode != null) {
                    // PhoneNumberUtils takes an upper-case ISO region, so a stored "us" becomes
                    // "US". Locale.ROOT keeps that case mapping independent of the device
                    // language.
                    val region = countryCode.uppercase(Locale.ROOT)
                    // The number is normalized to E.164 first and then formatted for display in
                    // the region's style. A number that can't be parsed for the region gives null
                    // and stops here.
                    val e164 = PhoneNumberUtils.formatNumberToE164(formattedPhone, region)
                    if (e164 != null) {
                        val formatted = PhoneNumberUtils.formatNumber(e164, region)
                        if (formatted != null) {
                            formattedPhone = formatted
                        }
                    }
                }
                return formattedPhone
            }

            20 -> return refreshBillingProducts(p1)
            11 -> return showSelectionSheet(p1)
            2 -> {
                // LiveResortRepository.fetchKnownResorts's success: the mappings fetched for the
                // known resorts are published, newly loaded ones first and the current ones kept
                // when their id was not fetched.
                val repository = owner as LiveResortRepository
                val mappings = p1 as List<ResolvedMapping>
                // Fetched mappings come before the current ones, and distinctBy keeps the first
                // entry per id, so a fetched entry wins over a current one with the same id. For
                // example, fetched [A2] and current [A1, B1] (ids A and B) publish [A2, B1].
                repository.secondaryData.onNext((mappings + repository.currentResorts()).distinctBy { it.id })
                return Unit
            }
            else -> throw IllegalArgumentException("MultiLambda has no kind $kind")
        }
    }
}

/**
 * Kind 20: owner is the map from product id to product, captured is the view model, and input is
 * the current upsell state. It chooses which passes to offer and asks for a refresh while a tier
 * is missing. It finishes by building a ProductsLoadedReducer on every call.
 */
private fun MultiLambda.refreshBillingProducts(input: Any?): Any {
        val products = owner as Map<String, O2.k_2?>
        val viewModel = captured as PremiumUpsellViewModel
        val state = input as PremiumUpsellState

        // Each of the four passes may be absent from the map or mapped to null. A missing pass is
        // then null in the reducer and left out of the tiers.
        val seasonPass = products["com.zalmetix.slopes.seasonpass"]
        val householdPass = products["com.zalmetix.slopes.householdpass"]
        val tempPass = products["com.zalmetix.slopes.temppass"]
        val bundlePass = products["com.zalmetix.slopes.passbundle7"]

        // The currency of the first priced season or household pass decides which temporary passes are offered.
        var pricing: O2.i_2? = null
        // The season pass is tried before the household pass. The loop stops at the first one
        // whose subscription offer yields a pricing phase, so an unpriced season pass falls
        // through to the household pass.
        for (productId in listOf(
            "com.zalmetix.slopes.seasonpass",
            "com.zalmetix.slopes.householdpass"
        )) {
            val product = products[productId]
            val offer = if (product != null) SlopesUtils.subscriptionOffer(product) else null
            // pricing is reassigned on each pass, so it ends null when neither product has a
            // pricing phase.
            pricing = if (offer != null) SlopesUtils.pricingPhase(offer) else null
            if (pricing != null) {
                break
            }
        }
        val currencyCode = pricing?.priceCurrencyCode

        // Only CAD and USD count as dollars, and a null currency does not. With EUR, or with no
        // pricing at all, isDollars is false and the bundle is shown.
        val isDollars = listOf("CAD", "USD").contains(currencyCode)
        val showsBundle = !isDollars

        // Outside CAD and USD, the bundle pass comes before the temporary pass. In CAD or USD the
        // bundle is left out of the tier, though bundlePass itself is still passed to the reducer.
        val tempTier = if (!isDollars) {
            listOfNotNull(bundlePass, tempPass)
        } else {
            listOfNotNull(tempPass)
        }
        val seasonTier = listOfNotNull(seasonPass, householdPass)
        // The season tier comes first. For example, with EUR and all four passes present the list
        // is [season, household, bundle, temp].
        val baseProducts = seasonTier + tempTier

        // A refresh is needed only when a tier is completely empty. When both tiers have products,
        // nothing is queried.
        if (tempTier.isEmpty() || seasonTier.isEmpty()) {
            val retries = state.productsRetries
            // retries is read from the state. Counts of 0, 1 and 2 trigger another refresh, while
            // 3 or more gives up with a products error.
            if (retries < 3) {
                val purchaseManager = viewModel.billingManager
                val log = Ze.d_2.a
                log.f("Refreshing products")
                val billingClient = purchaseManager.billingClient
                // When the client is not ready, it is asked to start (as the log line says) instead
                // of querying directly.
                if (billingClient.isReady) {
                    // Product details are queried before purchases, and both calls happen only on
                    // a ready client.
                    purchaseManager.queryProductDetails()
                    purchaseManager.queryPurchases()
                } else {
                    log.f("BillingClient: Start connection...")
                    // purchaseManager itself is passed as the connection listener.
                    billingClient.startConnection(purchaseManager)
                }
                // The reducer is built from the count read before this refresh.
                viewModel.l(RetryCountReducer(retries, 16))
            } else {
                Ze.d_2.a.l("Max retries reached for refreshing products")
                // The user-facing message comes from string resources and is paired with
                // BILLING_ISSUE_NO_PRODUCTS.
                val productsError = ProductsError(
                    viewModel.stringResources.getString(R.string.store_error_products_not_loaded),
                    BillingIssue.BILLING_ISSUE_NO_PRODUCTS
                )
                viewModel.l(MultipleResults(0, productsError))
            }
        }

        // Runs after a refresh and after the error too. The offer is rebuilt from whatever
        // products are present now, even when a tier is empty.
        viewModel.l(
            ProductsLoadedReducer(baseProducts, seasonPass, householdPass, tempPass, bundlePass, showsBundle)
        )
        return Unit
    }

/** A selection from the map keeps the search sheet's state; one from the search list does not. */
private fun SheetSelection.keepsSheetState(): Boolean = isSatisfied()

/**
 * Kind 11: the info sheet of a selection. The lift, walkway, trail, gate, friend and search branches
 * are handled; the base and building branches are not.
 */
private fun MultiLambda.showSelectionSheet(p1: Any?): Any? {
                // owner is the presenter, captured is the selection, and p1 is the current map
                // search state.
                val presenter = owner as ResortSearchPresenter
                val selection = captured as SheetSelection
                val state = p1 as MapSearchState
                // resorts is an async value that the branches invoke. Its result is cast to a
                // resort list and treated as empty when null.
                val resortsAsync = state.resorts
                val resortMaps = state.mappings
                // Trails' and gates' live status: hidden where premium data is limited, missing
                // where the resorts support none (the state's flags under the names kind 11 reads).
                val liveStatusHidden = state.limitPremiumData
                val liveStatus = state.supportsLiveStatus
                val canViewLiveStatus = state.canViewLiveStatus
                val host = presenter.host
                val settings = presenter.settingsRepository
                // Without a host or a context nothing is shown and null is returned. Unit means
                // the selection went through the branch below.
                if (host != null) {
                    val context = host.getContext()
                    if (context != null) {
                        // Runs before any sheet is built. A selection whose keepsSheetState is
                        // false sets restoreState to 6, and the other selections leave it
                        // unchanged.
                        if (!selection.keepsSheetState()) {
                            presenter.restoreState = 6
                        }
                        // Only feature, friend and search selections act here. Any other selection
                        // type falls through and still returns Unit.
                        when (selection) {
                            is FeatureSelection -> {
                                val viewModel = presenter.viewModel
                                val resort = selection.resort
                                val mapSource = selection.mapSource
                                val feature = selection.feature
                                // This single UnknownStatus value stands for a missing status. The
                                // branches compare against it with != to decide whether a status
                                // row or card appears.
                                val unknownStatus: FeatureStatus = UnknownStatus
                                if (feature is Lift) {
                                    // Every feature branch loads the selected resort by id before
                                    // building its view.
                                    viewModel.loadResort(resort.id)
                                    val view = LiftInfoSheetView(context)
                                    val liftId = feature.id
                                    val liftStatuses = state.liftStatuses
                                    val status: FeatureStatus = if (liftStatuses != null) {
                                        // zip pairs statuses with lifts by position and stops at
                                        // the shorter list. For example, statuses [s0, s1] with
                                        // lifts [A, B] and liftId B give s1; an id that isn't
                                        // found gives the unknown status.
                                        val match = liftStatuses.statuses.zip(liftStatuses.lifts)
                                            .firstOrNull { it.second.id == liftId }
                                        match?.first ?: unknownStatus
                                    } else {
                                        unknownStatus
                                    }
                                    view.bind(feature, status, resort, mapSource, state, presenter)
                                    val resorts = (resortsAsync() as List<Resort>?) ?: emptyList()
                                    // The lift is looked up by id in the state's mappings and
                                    // resorts. The result supplies the mapping for the detail rows
                                    // and the resort whose name is shown.
                                    val locationInfo = resolveLift(liftId, resortMaps, resorts)
                                    val showsResortNames = state.isSearchingMultipleResorts
                                    val sheetBinding: ViewLiftStructureInfoBottomSheetBinding = view.binding
                                    val locationRow: SearchRowLocationView = sheetBinding.searchRowView
                                    val rows = FeatureText.liftDetails(feature, view.languageManager, locationInfo.mapping)
                                    // The location row is hidden only when a single resort is
                                    // searched and there are no detail rows. When several resorts
                                    // are searched, it always shows, so the resort name is
                                    // visible.
                                    locationRow.visibility = if (!showsResortNames && rows.isEmpty()) View.GONE else View.VISIBLE
                                    val locationResort = locationInfo.resort
                                    // When no resort is resolved, the row gets a null name.
                                    val resortName = if (locationResort != null) {
                                        ResortNames.getLocalizedName(locationResort, view.languageManager)
                                    } else {
                                        null
                                    }
                                    locationRow.info = LocationRowInfo(showsResortNames, resortName, null, rows, true)
                                    val statusStats = view.statusStats
                                    // Cleared before adding, so only the rows added below come
                                    // ahead of view.stats.
                                    statusStats.clear()
                                    // A lift's status row appears whenever its status is known.
                                    // Unlike trails and gates, lifts don't check live-status
                                    // access.
                                    if (status != unknownStatus) {
                                        val action = InfoSheetStatusAction(presenter, 0)
                                        statusStats.add(StatusStat(status, true, resort, action))
                                    }
                                    // Capacity is added only for chair lifts, converted to Double
                                    // for the stat label.
                                    if (feature.type == Region.NamedLiftType.CHAIR_LIFT) {
                                        val capacity: Double = feature.capacity.toDouble()
                                        statusStats.add(StatLabelItem(StatLabel.Type.LIFT_CAPACITY, capacity))
                                    }
                                    val statsView: StatsScrollView = sheetBinding.statsView
                                    // Status rows come first, followed by the view's own stats.
                                    statsView.setItems(statusStats + view.stats)
                                    view.setMetricType(settings.metricType)
                                    presenter.showInfoSheet(view)
                                } else if (feature is Walkway) {
                                    viewModel.loadResort(resort.id)
                                    val view = WalkwayInfoSheetView(context)
                                    // Walkways always bind with the unknown status. No status is
                                    // looked up and no status row is built.
                                    view.bind(feature, unknownStatus, resort, mapSource, state, presenter)
                                    val sheetBinding: ViewWalkwayInfoBottomSheetBinding = view.binding
                                    val sign: ResortSignView = sheetBinding.resortSignView4
                                    val languageManager = view.languageManager
                                    var walkwayName: String? = featureWalkwayName(feature, languageManager)
                                    // When the walkway has no localized name, the generic walkway
                                    // title string goes on the sign.
                                    if (walkwayName == null) {
                                        walkwayName = sign.resources.getString(R.string.walkway_title)
                                    }
                                    // The sign uses the shared feature sign colors and the walkway
                                    // icon. The last argument is false for every sign here.
                                    sign.updateSign(
                                        walkwayName,
                                        sign.resources.getColor(R.color.feature_sign_base, null),
                                        sign.resources.getColor(R.color.feature_sign_text, null),
                                        R.drawable.ic_walkway_sign,
                                        false
                                    )
                                    val walkwayId = feature.id
                                    val resorts = (resortsAsync() as List<Resort>?) ?: emptyList()
                                    // Resolved the same way as lifts, for the detail rows and the
                                    // resort name.
                                    val locationInfo = resolveWalkway(walkwayId, resortMaps, resorts)
                                    val showsResortNames = state.isSearchingMultipleResorts
                                    val locationRow: SearchRowLocationView = sheetBinding.searchRow
                                    val rows = FeatureText.walkwayDetails(feature, view.languageManager, locationInfo.mapping)
                                    locationRow.visibility = if (!showsResortNames && rows.isEmpty()) View.GONE else View.VISIBLE
                                    val locationResort = locationInfo.resort
                                    val resortName = if (locationResort != null) {
                                        ResortNames.getLocalizedName(locationResort, view.languageManager)
                                    } else {
                                        null
                                    }
                                    locationRow.info = LocationRowInfo(showsResortNames, resortName, null, rows, true)
                                    view.setMetricType(settings.metricType)
                                    presenter.showInfoSheet(view)
                                } else if (feature is Trail) {
                                    viewModel.loadResort(resort.id)
                                    val view = TrailInfoSheetView(context)
                                    val trailId = feature.id
                                    val trailStatuses = state.trailStatuses
                                    // Paired by position exactly as for lifts, so a trail past the
                                    // end of statuses gets the unknown status.
                                    val status: FeatureStatus = if (trailStatuses != null) {
                                        val match = trailStatuses.statuses.zip(trailStatuses.trails)
                                            .firstOrNull { it.second.id == trailId }
                                        match?.first ?: unknownStatus
                                    } else {
                                        unknownStatus
                                    }
                                    view.bind(feature, status, resort, mapSource, state, presenter)
                                    val resorts = (resortsAsync() as List<Resort>?) ?: emptyList()
                                    val locationInfo = resolveTrail(trailId, resortMaps, resorts)
                                    val showsResortNames = state.isSearchingMultipleResorts
                                    val sheetBinding: ViewTrailInfoBottomSheetBinding = view.binding
                                    val locationRow: SearchRowLocationView = sheetBinding.searchRow
                                    val rows = FeatureText.trailDetails(feature, view.languageManager, locationInfo.mapping)
                                    locationRow.visibility = if (!showsResortNames && rows.isEmpty()) View.GONE else View.VISIBLE
                                    val locationResort = locationInfo.resort
                                    val resortName = if (locationResort != null) {
                                        ResortNames.getLocalizedName(locationResort, view.languageManager)
                                    } else {
                                        null
                                    }
                                    locationRow.info = LocationRowInfo(showsResortNames, resortName, null, rows, true)
                                    val statusStats = view.statusStats
                                    statusStats.clear()
                                    // A known status is shown as is only with live-status access.
                                    // Otherwise it is shown locked (as unknown: the label's
                                    // emphasized question mark, where null gets the plain one), or
                                    // with a null status when live status is hidden or not supported.
                                    if (canViewLiveStatus && status != unknownStatus) {
                                        // The action gets 1 for an accessible trail status and 2
                                        // for a locked one; the lift uses 0.
                                        val action = InfoSheetStatusAction(presenter, 1)
                                        statusStats.add(StatusStat(status, true, resort, action))
                                    } else if (status != unknownStatus) {
                                        val liveStatusMissing = !liveStatus
                                        // For example, liveStatusHidden false with liveStatus true
                                        // gives the unknown status. liveStatusHidden true, or
                                        // liveStatus false, gives null.
                                        val lockedStatus =
                                            if (!liveStatusHidden && !liveStatusMissing) unknownStatus else null
                                        val action = InfoSheetStatusAction(presenter, 2)
                                        statusStats.add(StatusStat(lockedStatus, false, resort, action))
                                    }
                                    // Trail stats go into the binding's textView4 StatsScrollView,
                                    // status rows first.
                                    val statsView: StatsScrollView = sheetBinding.textView4
                                    statsView.setItems(statusStats + view.stats)
                                    view.setMetricType(settings.metricType)
                                    presenter.showInfoSheet(view)
                                } else if (feature is Gate) {
                                    viewModel.loadResort(resort.id)
                                    val view = GateInfoSheetView(context)
                                    val gateId = feature.id
                                    val gateStatuses = state.gateStatuses
                                    // Same positional pairing as for lifts and trails, matched on
                                    // the gate id.
                                    val status: FeatureStatus = if (gateStatuses != null) {
                                        val match = gateStatuses.statuses.zip(gateStatuses.gates)
                                            .firstOrNull { it.second.id == gateId }
                                        match?.first ?: unknownStatus
                                    } else {
                                        unknownStatus
                                    }
                                    view.bind(feature, status, resort, mapSource, state, presenter)
                                    val sheetBinding: ViewGateInfoBottomSheetBinding = view.binding
                                    val sign: ResortSignView = sheetBinding.resortSignView
                                    val statusCard: FeatureStatusCardView = sheetBinding.statusCard
                                    val languageManager = view.languageManager
                                    // Gate names have no fallback, so whatever featureGateName
                                    // returns goes on the sign.
                                    sign.updateSign(
                                        featureGateName(feature, languageManager),
                                        sign.resources.getColor(R.color.feature_sign_base, null),
                                        sign.resources.getColor(R.color.feature_sign_text, null),
                                        R.drawable.ic_gate_sign,
                                        false
                                    )
                                    val resorts = (resortsAsync() as List<Resort>?) ?: emptyList()
                                    val locationInfo = resolveGate(gateId, resortMaps, resorts)
                                    val showsResortNames = state.isSearchingMultipleResorts
                                    val locationRow: SearchRowLocationView = sheetBinding.searchRowView
                                    val rows = FeatureText.gateDetails(feature, view.languageManager, locationInfo.mapping)
                                    locationRow.visibility = if (!showsResortNames && rows.isEmpty()) View.GONE else View.VISIBLE
                                    val locationResort = locationInfo.resort
                                    val resortName = if (locationResort != null) {
                                        ResortNames.getLocalizedName(locationResort, view.languageManager)
                                    } else {
                                        null
                                    }
                                    locationRow.info = LocationRowInfo(showsResortNames, resortName, null, rows, true)
                                    // A gate shows its status on a card rather than as a stats
                                    // row. The same three cases as trails apply, and showInfo is
                                    // true only when live status can be viewed.
                                    if (canViewLiveStatus && status != unknownStatus) {
                                        statusCard.visibility = View.VISIBLE
                                        statusCard.showInfo = true
                                        statusCard.status = status
                                        statusCard.resort = resort
                                    } else if (status != unknownStatus) {
                                        val liveStatusMissing = !liveStatus
                                        statusCard.visibility = View.VISIBLE
                                        statusCard.showInfo = false
                                        statusCard.status =
                                            if (!liveStatusHidden && !liveStatusMissing) unknownStatus else null
                                        statusCard.resort = resort
                                    } else {
                                        // When the status is unknown, the card is hidden.
                                        statusCard.visibility = View.GONE
                                    }
                                    view.setMetricType(settings.metricType)
                                    presenter.showInfoSheet(view)
                                }
                            }

                            is FriendSelection -> {
                                // A friend has no resort to load. The friend view is updated from
                                // the whole state before the sheet is shown.
                                val view = FriendInfoSheetView(context)
                                view.friend = selection.friend
                                view.onStateChanged(state)
                                view.setMetricType(settings.metricType)
                                presenter.showInfoSheet(view)
                            }

                            is SearchSelection -> {
                                // No info sheet is built for a search selection. If the host has
                                // no bottom sheet or the sheet has no behavior, nothing changes.
                                val sheetView: ResortSearchBottomSheetView? = host.getBottomSheet()
                                if (sheetView != null) {
                                    val behavior: BottomSheetBehavior<View>? = sheetView.behavior
                                    if (behavior != null) {
                                        // A search
                                        // selection opens the sheet fully.
                                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                    }
                                }
                            }
                        }
                        return Unit
                    }
                }
                // Reached only when the host or its context is missing.
                return null
}
