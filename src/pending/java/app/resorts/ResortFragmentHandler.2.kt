/*
 * Drives a resort screen from resort and map-search state along one of three paths chosen by kind.
 * Kind 0 passes a zoom intensity and reveal flag to the map controller. Kind 1 pushes resort and
 * search state into the map and its delegate, then creates or updates a banner for locked details.
 * The final branch fills an Epoxy controller with the resort's rows, from the name header down to
 * a trailing spacer. All paths work through the shared fragment, using its controller, binding,
 * resources and settings. The banner that kind 1 stores in fragment.pendingHandlerTask is read
 * again by the list branch to size the last spacer, so its height counts only after kind 1 has
 * created it; before that a 48dp fallback is used.
 */
package app.resorts
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.datastore.preferences.protobuf.e0_2
import actions.ClickHandler
import ads.FadeState
import app.activity3.Resort
import app.altitude.LocationSample
import com.airbnb.mvrx.Success
import app.map.layers.MapLambdaDispatcher
import app.mapsearch.MapSearchState
import app.model.RecordingState
import app.slopes.map.RenriViaPinsEvent
import app.snow.forecast.ForecastLabels
import app.snow.forecast.ForecastLength
import app.snow.forecast.ForecastState
import app.snow.forecast.HowItRidesModel
import app.snow.forecast.NorvavexAnalyzer
import app.snow.forecast.UnitFormatter
import app.snow.forecast.WeatherSection
import common.ImageSource2
import common.displayName
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.CardViewItem_
import com.zalmetix.slopes.ui.epoxy.EmptyLoadingItem_
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.InfoIconItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.StatsScrollViewItem_
import com.zalmetix.slopes.ui.epoxy.TextItem
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.resorts.HowItRidesItem_
import com.zalmetix.slopes.ui.resorts.ResortButtonActionsItem_
import com.zalmetix.slopes.ui.resorts.ResortCommunityItem_
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.ResortWeatherConditionsItem_
import com.zalmetix.slopes.ui.resorts.SnowItem_
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.zalmetix.slopes.vo.FriendsResponse
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.weather.WeatherRides
import com.google.android.gms.internal.measurement.A1_2
import text.FlagType
import kotlin.math.roundToInt

// The rest of ResortFragmentHandler: kinds 0, 1, which no file in the tree constructs. Each goes back into the
// `when` of ResortFragmentHandler.kt once a caller needs it and its names compile.
private fun ResortFragmentHandler.rest(p1: Any?): Any? {
    // Only kinds 0 and 1 are handled here; any other kind reaches the else branch and throws
    // IllegalArgumentException naming the kind.
    return when (kind) {
            0 -> {
                // Both inputs are asserted non-null and then cast. A null input throws
                // NullPointerException and a value of another type throws ClassCastException, both
                // before any zoom is applied.
                val intensity: Double = o1!! as Double
                val needsInitialReveal: Boolean = o2!! as Boolean
                // The zoom is forwarded only when the fragment has no 3D support. With 3D support,
                // or when the controller is null, nothing happens, yet the branch still returns
                // Unit.
                if (!fragment.supports3D) {
                    fragment.controller?.applyZoom(intensity, needsInitialReveal)
                }
                // This return leaves rest itself with Unit rather than just ending the when
                // branch.
                return Unit
            }

            1 -> {
                // As in kind 0, both inputs must be non-null and of the expected types, or the
                // branch throws before touching the map.
                val resortState: ResortState = o1!! as ResortState
                val mapSearchState: MapSearchState = o2!! as MapSearchState
                // This flag is captured once and drives both the banner creation check and the
                // banner update at the end of the branch.
                val canViewDetails = resortState.canViewDetails
                val resort: Resort? = resortState.resort

                val highlight = mapSearchState.searchHighlight
                // Each mapping contributes its nodes, bases and buildings. These are flattened
                // into three parallel layer lists below.
                val trailsAndLifts =
                    mapSearchState.mappings
                // When the controller is null the whole map block is skipped, but the binding and
                // banner steps below still run.
                fragment.controller?.let { map ->
                    map.setSelection(RenriViaPinsEvent(resort))
                    val wallet = resortState.userWallet
                    val gold = resortState.userMedallions
                    val silver2 = resortState.viewModelClass
                    val delegate2 = map.delegate
                    // Pin labels come straight from the wallet, medallion and viewModelClass
                    // fields of the state, in that argument order.
                    map.setPinLabels(wallet, gold, silver2)
                    map.onSessionChanged(resort)

                    // Flattening keeps mapping order. For example, two mappings with 3 and 2 nodes
                    // give one list of 5 trail tracks, with the first mapping's nodes first.
                    val trailTracks = trailsAndLifts.flatMap { m -> m.nodes }
                    val baseRings = trailsAndLifts.flatMap { m -> m.bases }
                    val liftRoutes = trailsAndLifts.flatMap { m -> m.buildings }
                    map.setTrackLayers(trailTracks, baseRings, liftRoutes)

                    // Each status assignment is followed by its own updateMapLayers call. The
                    // layers are therefore refreshed twice per pass, and the first refresh sees
                    // the new lift status together with the previous trail status.
                    delegate2.liftStatus = mapSearchState.liftStatuses
                    delegate2.updateMapLayers()
                    delegate2.liveStatus = mapSearchState.trailStatuses
                    delegate2.updateMapLayers()

                    // Friends are only passed on when sharing is enabled.
                    val friendsOnResort = if (resortState.friendSharingEnabled) resortState.friendLocations else emptyList()
                    // When sharing is off this passes an empty list rather than skipping the call,
                    // so locations from an earlier pass are replaced.
                    map.setLocations(friendsOnResort)
                    // The stored location is cast to LocationSample, so another type throws
                    // ClassCastException. The puck jumps there with RecordingState.INACTIVE. A
                    // null location leaves the puck where it was.
                    resortState.userLocation?.let { sample ->
                        delegate2.locationPuck.jumpToLocation((sample as LocationSample).toCoordinate(), RecordingState.INACTIVE)
                    }
                    // The search result highlights are always passed on, independent of whether
                    // the route highlight below is accepted.
                    map.setHighlights(mapSearchState.searchResultHighlights)

                    // setRouteHighlight reports a Boolean. The presenter shows the highlight, and
                    // any deep-link centering happens, only when it returns true.
                    if (map.setRouteHighlight(highlight)) {
                        fragment.presenter.showHighlight(highlight)

                        // With a deep-link coordinate the map centers on it and a dispatcher
                        // update is sent to the repository. Without a coordinate the branch stops
                        // after showing the highlight.
                        mapSearchState.coordinateForDeepLink?.let { point ->
                            map.centerOn(point, false)
                            fragment.repository.update(MapLambdaDispatcher(15))
                        }
                    }
                }

                // A null binding ends the branch with null instead of Unit. The map updates above
                // have already been applied by then; only the feature refresh and the banner are
                // skipped.
                val vb = (fragment.binding as FragmentMapWithBottomSheetRecyclerViewBinding?) ?: return null
                // The refresh runs only when a binding exists, and it is a no-op when mapFeatures
                // is null.
                fragment.mapFeatures?.refresh()

                // The banner is created once, and only while the resort's details are locked.
                if (!canViewDetails && fragment.pendingHandlerTask == null) {
                    // The banner is built from the binding's root context, the fragment's UI
                    // coordinator, the frame container and a fixed key. It is stored on the
                    // fragment so later passes, and the final spacer in the list branch, reuse the
                    // same instance.
                    fragment.pendingHandlerTask = FadeState(vb.rootCoordinator.context, fragment.uiCoordinator, vb.frameContainer, "resort_mapsbanner")
                }
                // The banner can still be null here when details are viewable and none was made on
                // an earlier pass; then the branch returns null. For example, a first pass with
                // canViewDetails true returns null, a later locked pass creates and updates a
                // banner, and a still later unlocked pass calls update(true, …) on that same
                // banner.
                val banner = fragment.pendingHandlerTask ?: return null
                banner.update(canViewDetails, resortState.isEligibleForTrial)
                // Reaching this line means the banner received the current lock and
                // trial-eligibility values.
                return Unit
            }

        else -> throw IllegalArgumentException("ResortFragmentHandler kind $kind is not in the build")
    }
}

// The final branch of ResortFragmentHandler (no caller in the tree builds it):
private fun ResortFragmentHandler.restOther(arg: Any?): Any? =
    when (kind) {
            else -> {
                // The controller and state are asserted non-null and cast; a null or mistyped
                // input throws before any row is added.
                val epoxyController: EpoxyController = o1!! as EpoxyController
                val resortState: ResortState = o2!! as ResortState
                // The fetching flag is read once. It feeds the forecast loading flag, the
                // conditions-unavailable test, the rides section test and the snow loading state.
                val isFetchingWeatherDetail = resortState.isFetchingWeatherDetail
                val resort: Resort? = resortState.resort

                // Without a resort only a single loading row with id "loading" is added, and the
                // branch returns Unit without building any other row.
                if (resort == null) {
                    val emptyLoadingItemBuilder = EmptyLoadingItem_()
                    emptyLoadingItemBuilder.id("loading")
                    emptyLoadingItemBuilder.t()
                    emptyLoadingItemBuilder.loading = true
                    epoxyController.add(emptyLoadingItemBuilder)
                    return Unit
                }

                // The parent name is used only for the sibling section, which also needs the
                // resort detail to have loaded successfully.
                val parentResortName: String? = resort.partOf
                val closedOn = resort.closedOn
                val resortDetails = resortState.resortDetails
                // The localized name is computed once and used both for the delayed screen title
                // and for the header row.
                val title = resort.displayName(fragment.languageManager)
                fragment.setTitleDelayed(title)
                val resortNameHeaderItemBuilder = HeaderItem_()
                resortNameHeaderItemBuilder.id("resort-name-header")
                resortNameHeaderItemBuilder.topPadding(HeaderItem.Size.SMALL)
                // When the resort has a closing date the header loses its bottom padding, and the
                // closed row added next also has no top padding.
                resortNameHeaderItemBuilder.bottomPadding(if ((closedOn != null)) HeaderItem.Size.NONE else HeaderItem.Size.SMALL)
                resortNameHeaderItemBuilder.title(title)
                resortNameHeaderItemBuilder.titleTextAppearance(2132083370)
                val deleteResortButtom =
                    resort.locationName
                resortNameHeaderItemBuilder.t()
                resortNameHeaderItemBuilder.text = deleteResortButtom
                resortNameHeaderItemBuilder.t()
                resortNameHeaderItemBuilder.textAppearance =
                    2132083385
                resortNameHeaderItemBuilder.t()
                resortNameHeaderItemBuilder.textColor =
                    2131101205
                resortNameHeaderItemBuilder.t()
                resortNameHeaderItemBuilder.textPadding =
                    HeaderItem.Size.NONE
                resortNameHeaderItemBuilder.icon(2131231469)
                resortNameHeaderItemBuilder.t()
                resortNameHeaderItemBuilder.iconTint =
                    2131100834
                // The header's click is routed through ResortActionClickListener with action 6.
                resortNameHeaderItemBuilder.clickListener(
                    ResortActionClickListener(
                        fragment,
                        6
                    )
                )
                epoxyController.add(resortNameHeaderItemBuilder)

                // The closed row is added only for resorts with a closing date, directly after the
                // name header.
                if (closedOn != null) {
                    val closedTextItemBuilder = TextItem_()
                    closedTextItemBuilder.id("closed")
                    closedTextItemBuilder.t()
                    closedTextItemBuilder.minHeight =
                        TextItem.MinHeightSize.NONE
                    closedTextItemBuilder.setTopPadding(TextItem.PaddingSize.NONE)
                    closedTextItemBuilder.t()
                    closedTextItemBuilder.bottomPadding =
                        TextItem.PaddingSize.NORMAL
                    closedTextItemBuilder.setText(fragment.getString(2132018777))
                    closedTextItemBuilder.setTextColor(2131100770)
                    epoxyController.add(closedTextItemBuilder)
                }

                // The action buttons enable explore from the resort's trail details, and paper and
                // offline maps from the state's availability flags. They also receive the offline
                // download statuses. Their listeners use actions 7, 0 and 1, each wrapped in
                // WrappedEpoxyModelClickListener.
                val resortButtonActionsItemBuilder = ResortButtonActionsItem_()
                resortButtonActionsItemBuilder.id("button-actions")
                val id = resort.id
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.resortId =
                    id
                val fragmentManagerProvider =
                    resort.hasTrailDetails
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.exploreEnabled =
                    fragmentManagerProvider
                val kgAssertionViolation = resortState.paperMapsAvailable
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.paperMapEnabled =
                    kgAssertionViolation
                val eventlogEventLogWriter = resortState.offlineMapsAvailable
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.offlineEnabled =
                    eventlogEventLogWriter
                val dependencyAccessorProviderPropertyDelegate =
                    resortState.offlineMapDownloadStatuses
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.offlineStatuses =
                    dependencyAccessorProviderPropertyDelegate
                val sMAClientServerStateChangedEvent =
                    ResortActionClickListener(fragment, 7)
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.exploreClickListener =
                    WrappedEpoxyModelClickListener(sMAClientServerStateChangedEvent)
                val authActivity =
                    ResortActionClickListener(fragment, 0)
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.paperMapClickListener =
                    WrappedEpoxyModelClickListener(authActivity)
                val objectByKey =
                    ResortActionClickListener(fragment, 1)
                resortButtonActionsItemBuilder.t()
                resortButtonActionsItemBuilder.offlineMapsClickListener =
                    WrappedEpoxyModelClickListener(objectByKey)
                epoxyController.add(resortButtonActionsItemBuilder)

                // This spacer separates the action buttons from the stats row; its height comes
                // from a dimension resource.
                val spacerItemBuilder = SpacerItem_()
                spacerItemBuilder.id("stats-spacer")
                val dimensionPixelSize =
                    fragment.resources.getDimensionPixelSize(2131165398)
                spacerItemBuilder.setHeight(dimensionPixelSize)
                epoxyController.add(spacerItemBuilder)

                val runs =
                    resort.featureStatus?.runs
                // A missing run summary counts as a total of 0, which selects the no-value branch
                // below.
                val total = runs?.total ?: 0
                // With run data and a positive total, the label shows the open share in a color
                // that depends on whether any run is open, at alpha 204 of 255 (80% opacity). For
                // example, 12 open of 48 total gives 12 / 48 * 100 = 25.0.
                val openPercentage =
                    if (runs != null && total > 0) {
                        val open =
                            runs.open
                        val color =
                            if (open > 0.0) 2131100796 else 2131099730
                        val intValue =
                            fragment.resources
                                .getColor(color, null)
                        val operator = ColorUtils.setAlphaComponent(intValue, 204)
                        val openPercentage2 =
                            StatLabel.Type.OPEN_PERCENTAGE
                        val valuePercent =
                            open / total * 100.0
                        StatLabelData(
                            openPercentage2,
                            valuePercent,
                            iconTintColor = operator,
                            typeTintColor = operator,
                            valueTintColor = operator
                        )
                    } else {
                        // With no run data or a total of 0, the label has a null value and three
                        // separate resource colors for icon, type and value.
                        val openPercentage3 =
                            StatLabel.Type.OPEN_PERCENTAGE
                        val color2 =
                            fragment.resources
                                .getColor(2131100822, null)
                        val pushWebSiteFailedError =
                            fragment.resources.getColor(2131101205, null)
                        val resortItemId = fragment.resources.getColor(2131100834, null)
                        StatLabelData(
                            openPercentage3,
                            null,
                            iconTintColor = color2,
                            typeTintColor = pushWebSiteFailedError,
                            valueTintColor = resortItemId
                        )
                    }

                val statsItemBuilder = StatsScrollViewItem_()
                statsItemBuilder.id("resort-stats")
                val lnA = fragment.slopesSettings.units()
                statsItemBuilder.t()
                statsItemBuilder.units =
                    lnA
                // The open-percentage label is kept only when the resort supports status;
                // otherwise it becomes null and is dropped from the label list.
                val supportsStatus =
                    if (resort.supportsStatus) openPercentage else null
                val type =
                    StatLabel.Type.VERTICAL
                val baseAltitude =
                    resort.baseAltitude
                val resort2 =
                    resort.summitAltitude
                // Vertical is summit minus base when both are known. For example, summit 3000 and
                // base 1800 give 1200; if either is null the value is null but the label is still
                // added.
                val kgAssertionViolation2 =
                    if ((baseAltitude != null) && (resort2 != null)) (resort2 - baseAltitude) else null
                val vertical =
                    StatLabelData(type, kgAssertionViolation2)
                val arrayElementFinder =
                    resort.veryEasyRuns
                val kgDeviceProvider =
                    resort.easyRuns
                val kgDeviceStatusFormatter =
                    resort.intermediateRuns
                val kgDevices2ui =
                    resort.expertRuns
                val kgDevice =
                    resort.offPisteRuns
                // Sum of the run counts the resort reports.
                val b = listOfNotNull(
                    arrayElementFinder,
                    kgDeviceProvider,
                    kgDeviceStatusFormatter,
                    kgDevices2ui,
                    kgDevice
                ).sum().toInt()
                val arrayElementFinder2 =
                    StatLabel.Type.TRAIL_COUNT
                // Null counts are skipped before summing, so with all five null the count is 0.
                // toInt truncates any fractional sum before the value is widened back to Double,
                // so 12.5 would show as 12.0.
                val statLabelData =
                    StatLabelData(arrayElementFinder2, b.toDouble())
                // The same altitude type is used for two labels, base and summit, told apart only
                // by their string resources; either altitude may be null.
                val templateStringResolver =
                    StatLabel.Type.ALTITUDE
                val baseAltitude2 =
                    resort.baseAltitude
                val string =
                    fragment.getString(2132018681)
                val topicGateFactory =
                    StatLabelData(templateStringResolver, baseAltitude2, string)
                val resort3 =
                    resort.summitAltitude
                val fragmentViewModelFactory = fragment.getString(2132018823)
                val webSocketSessionCallbackShutdown =
                    StatLabelData(templateStringResolver, resort3, fragmentViewModelFactory)
                val authTokensExpired =
                    resort.distance
                val statLabelData2 =
                    authTokensExpired?.let { it ->
                        StatLabelData(
                            StatLabel.Type.DISTANCE,
                            it.toDouble(),
                            fragment.getString(2132018749)
                        )
                    }
                // listOfNotNull drops only the open-percentage label when status is unsupported
                // and the distance label when distance is unknown. Vertical, trail count and both
                // altitude labels are always present, in this fixed order.
                val allOrEmpty =
                    listOfNotNull(
                        supportsStatus,
                        vertical,
                        statLabelData,
                        topicGateFactory,
                        webSocketSessionCallbackShutdown,
                        statLabelData2
                    )
                statsItemBuilder.t()
                statsItemBuilder.statLabels = allOrEmpty
                epoxyController.add(statsItemBuilder)

                val weather = resortState.weather
                val lnA2 = fragment.slopesSettings.units()
                val kgAssertionViolation3 = UnitFormatter(lnA2)
                val a =
                    weather?.summary
                val fetchDelegate =
                    weather?.detail
                val b4 = resortState.weatherStrings
                // The time zone comes from the summary, falling back to the hourly detail, and is
                // null when neither exists.
                val resortId =
                    weather?.summary?.timeZone ?: weather?.detail?.hourly?.timeZone
                val deleteResortButtom3 =
                    fragment.getString(2132019393)
                val fromLocation =
                    fragment.getString(2132019394)
                val alertTokenRegisteredApi =
                    ForecastLabels(b4, resortId, kgAssertionViolation3, deleteResortButtom3, fromLocation)
                // The loading flag is true only while fetching and before any detail exists.
                // Detail that is already present is shown without a loading state even during a
                // refetch.
                val deleteResortButtom4 =
                    isFetchingWeatherDetail && (weather?.detail == null)
                val deleteResortButtom5 =
                    resortState.weatherNow
                val forecastState2 =
                    ForecastState(a, fetchDelegate, alertTokenRegisteredApi, deleteResortButtom4, deleteResortButtom5)

                // The unavailable card needs three things together: no fetch in progress, a known
                // status, and neither summary nor detail. For example, a finished fetch that set a
                // status but returned no data shows the card.
                val showConditionsUnavailable =
                    ((!isFetchingWeatherDetail) && (weather?.status != null)) && ((weather.summary == null) && (weather.detail == null))
                if (showConditionsUnavailable) {
                    val headerTextItemModel =
                        e0_2.l("conditions-header")
                    val alertTokenCachedApi =
                        fragment.getString(2132018689)
                    headerTextItemModel.title(alertTokenCachedApi)
                    headerTextItemModel.titleTextAppearance(
                        2132083388
                    )
                    epoxyController.add(headerTextItemModel)
                    // The card holds three nested models in order: a top spacer, a footer text and
                    // a bottom spacer, with both spacers using the same dimension.
                    val cardViewItemModelBuilder = CardViewItem_()
                    cardViewItemModelBuilder.id("conditions-unavailable")
                    val dimensionPixelSize2 =
                        fragment.resources.getDimensionPixelSize(2131166409)
                    val topSpacer = SpacerItem_()
                    topSpacer.id("conditions-unavailable-top")
                    topSpacer.t()
                    topSpacer.height = dimensionPixelSize2
                    val versionNotification =
                        FooterItem_()
                    versionNotification.id("conditions-unavailable-text")
                    val osHashCode = fragment.getString(2132018838)
                    versionNotification.t()
                    versionNotification.text = osHashCode
                    versionNotification.t()
                    versionNotification.textAppearance = 2132083362
                    val bottomSpacer = SpacerItem_()
                    bottomSpacer.id("conditions-unavailable-bottom")
                    bottomSpacer.t()
                    bottomSpacer.height = dimensionPixelSize2
                    val models = listOf<EpoxyModel<*>>(topSpacer, versionNotification, bottomSpacer)
                    cardViewItemModelBuilder.t()
                    cardViewItemModelBuilder.models =
                        models
                    epoxyController.add(cardViewItemModelBuilder)
                } else if (forecastState2.morningPeriods.isNotEmpty() || forecastState2.hourlyPeriods.isNotEmpty()) {
                    // This section is reached only when the card is not shown, and it needs
                    // morning or hourly periods. With neither, no conditions header or row is
                    // added at all.
                    val headerTextItemModelBuilder = e0_2.l("conditions-header")
                    val alertTokenRegisteredApi2 =
                        fragment.getString(2132018689)
                    headerTextItemModelBuilder.title(alertTokenRegisteredApi2)
                    headerTextItemModelBuilder.titleTextAppearance(
                        2132083388
                    )
                    epoxyController.add(headerTextItemModelBuilder)
                    val resortWeatherConditionsItemBuilder = ResortWeatherConditionsItem_()
                    resortWeatherConditionsItemBuilder.id("conditions")
                    resortWeatherConditionsItemBuilder.t()
                    resortWeatherConditionsItemBuilder.forecast =
                        forecastState2
                    val weatherStrings = fragment.slopesSettings.units()
                    resortWeatherConditionsItemBuilder.t()
                    resortWeatherConditionsItemBuilder.units =
                        weatherStrings
                    val assertionsEnabledAndConfigured =
                        ResortActionClickListener(fragment, 2)
                    resortWeatherConditionsItemBuilder.t()
                    resortWeatherConditionsItemBuilder.fragmentBinder =
                        assertionsEnabledAndConfigured
                    epoxyController.add(resortWeatherConditionsItemBuilder)
                }

                // How it rides and the norvavex show while the weather detail is loading or once a status is known.
                if (!showConditionsUnavailable && (isFetchingWeatherDetail || (weather?.status != null))) {
                    // This repeats the forecast loading rule: loading counts only while no detail
                    // exists.
                    val isFetchingWeatherDetail2 =
                        isFetchingWeatherDetail && (weather?.detail == null)

                    val howItRidesItemBuilder = HowItRidesItem_()
                    howItRidesItemBuilder.id("how-it-rides")
                    val weatherRidesEntityVersionAdapter =
                        weather?.detail?.rides
                    val category =
                        weather?.summary
                    val getChangesCheckBoxTitle =
                        weatherRidesEntityVersionAdapter?.verdictText
                    // A rides score needs a firmness position and a verdict whose confidence tier
                    // is FULL or SPARSE. Any other tier, a missing verdict, or a missing position
                    // makes it false.
                    val hasRidesScore =
                        (weatherRidesEntityVersionAdapter?.notesFirmnessPosition != null) && ((getChangesCheckBoxTitle?.confidenceTier == WeatherRides.ConfidenceTier.FULL) || (getChangesCheckBoxTitle?.confidenceTier == WeatherRides.ConfidenceTier.SPARSE))
                    // The verdict text in the labels' language, falling back to English.
                    val verdictSummary =
                        if (getChangesCheckBoxTitle != null) {
                            val texts = getChangesCheckBoxTitle.texts
                            // For example, a "de" locale with no German text uses "en". If both
                            // are absent the summary is null and no template formatting happens.
                            val template = texts[alertTokenRegisteredApi.locale.language] ?: texts["en"]
                            if (template != null) alertTokenRegisteredApi.formatTemplate(template, getChangesCheckBoxTitle.replacements) else null
                        } else {
                            null
                        }
                    // The firmness position and trail are shown only when there is a score;
                    // otherwise they become null and an empty list. enableISummaryRows is always
                    // the inverse of hasRidesScore.
                    val tieSplittingPort =
                        if (hasRidesScore) weatherRidesEntityVersionAdapter?.notesFirmnessPosition else null
                    val disableTitleId2 =
                        if (hasRidesScore) weatherRidesEntityVersionAdapter?.notesFirmnessTrail
                            ?: emptyList() else emptyList()
                    val enableISummaryRows =
                        !hasRidesScore
                    val ridesNote = weatherRidesEntityVersionAdapter?.notesEvidenceVoteDate
                    val instanceSafe =
                        if (hasRidesScore && (ridesNote != null)) alertTokenRegisteredApi.formatRidesNote(
                            ridesNote
                        ) else null
                    // Only the first summary flag whose pack is FlagType.THIN is described, as a
                    // long conditions-summary text. No THIN flag, no flags, or no summary gives
                    // null.
                    val previousStartupScript =
                        if (category != null) {
                            category.flags
                                ?.firstOrNull({ p -> p.pack == FlagType.THIN })?.let { p -> alertTokenRegisteredApi.describeFlag(p, WeatherSection.CONDITIONS_SUMMARY, ForecastLength.LONG) }
                        } else {
                            null
                        }
                    // The rides row shows loading only while no rides data exists and the detail
                    // is still being fetched.
                    val fetchDelegate2 =
                        weatherRidesEntityVersionAdapter == null && isFetchingWeatherDetail2
                    val invoke = HowItRidesModel(
                        verdictSummary,
                        tieSplittingPort,
                        disableTitleId2,
                        enableISummaryRows,
                        instanceSafe,
                        previousStartupScript,
                        fetchDelegate2
                    )
                    howItRidesItemBuilder.t()
                    howItRidesItemBuilder.model =
                        invoke
                    epoxyController.add(howItRidesItemBuilder)
                    val packs = SnowItem_()
                    packs.id("snow")
                    val enabledPacks =
                        weather?.detail?.rides?.norvavex
                    val resortId2 = weather?.detail?.history
                    val enableISummaryRows4 = fragment.slopesSettings.units()
                    val cacheInMemory =
                        weather?.detail?.rides
                    // The last argument tells the analyzer whether rides data exists, separately
                    // from the norvavex being null.
                    val param = NorvavexAnalyzer.summarize(enabledPacks, resortId2, enableISummaryRows4, isFetchingWeatherDetail2, cacheInMemory != null)
                    packs.t()
                    packs.model =
                        param
                    val enableISummaryRows2 =
                        fragment.slopesSettings.units()
                    packs.t()
                    packs.units =
                        enableISummaryRows2
                    // The snow row's click uses ClickHandler with action 8, the fragment and the
                    // current resort.
                    val b2 =
                        ClickHandler(8, fragment, resort)
                    packs.t()
                    packs.onClick =
                        b2
                    epoxyController.add(packs)
                }

                // Only a Success result counts. Loading, failure or an uninitialized result skips
                // the siblings and makes the collectives fall back to the state's list.
                val isSuccess = resortDetails is Success<*>
                if (isSuccess) {
                    val siblings =
                        ((resortDetails as Success<*>).value as ResortDetail).siblings ?: emptyList()
                    // The sibling section needs both a parent name and at least one sibling. A
                    // null sibling list becomes empty and so hides the section.
                    if ((parentResortName != null) && siblings.isNotEmpty()) {
                        val headerTextItemModelBuilder = e0_2.l("part-of-header")
                        val openTruststoreStream =
                            fragment.getString(2132018774, parentResortName)
                        headerTextItemModelBuilder.title(openTruststoreStream)
                        headerTextItemModelBuilder.titleTextAppearance(
                            2132083388
                        )
                        epoxyController.add(headerTextItemModelBuilder)
                        // Each sibling row gets the id "sibling-" plus its resort id, for example
                        // "sibling-42". It shows the sibling's image and name and uses click
                        // action 3.
                        val models = siblings.map({ p ->
                            val item = SquareImageSingleLineItem_()
                            val synchronizationId =
                                "sibling-" + p.resortId
                            item.id(synchronizationId)
                            val resortId4 = p.resortId
                            item.t()
                            item.itemId =
                                resortId4
                            val url = p.url
                            val imageSource = ImageSource2(url)
                            item.t()
                            item.image =
                                imageSource
                            val selectableBackground =
                                p.name
                            item.t()
                            item.title =
                                selectableBackground
                            item.setClickListener(
                                ResortActionClickListener(
                                    fragment,
                                    3
                                )
                            )
                            item
                        })
                        A1_2.I(epoxyController, models, 0, 0, 6)
                    }
                }

                // The community header and row are always added, even when there are no friends.
                val headerTextItemModelBuilder2 = e0_2.l("community-header")
                val resortId5 = fragment.getString(2132018683)
                headerTextItemModelBuilder2.title(resortId5)
                headerTextItemModelBuilder2.titleTextAppearance(
                    2132083388
                )
                epoxyController.add(headerTextItemModelBuilder2)
                val friendsResult = resortState.friends
                // Friends come only from a Success result; any other state gives an empty list
                // rather than hiding the row.
                val list =
                    if (friendsResult is Success<*>) (friendsResult.value as FriendsResponse).friends else emptyList()
                val models2 = ResortCommunityItem_()
                models2.id("community")
                val analyticsService =
                    fragment.slopesSettings.units()
                models2.t()
                models2.units = analyticsService
                models2.t()
                models2.friends = list
                val tpmSoftwareUpdateEvent3 =
                    resort.userDailyVertical
                models2.t()
                models2.userDailyVertical = tpmSoftwareUpdateEvent3
                val entityVersionAdapter3 =
                    resort.userDailyDistance
                models2.t()
                models2.userDailyDistance = entityVersionAdapter3
                val topicGateFactory2 =
                    resort.userDailyRunTime
                models2.t()
                models2.userDailyRunTime = topicGateFactory2
                val controller3 =
                    resort.userDailyLiftTime
                models2.t()
                models2.userDailyLiftTime = controller3
                val dateBannerContent =
                    resort.userDailyAvgSpeed
                models2.t()
                models2.userDailyAvgSpeed = dateBannerContent
                val person =
                    resort.userDailyAvgRuns
                // The average run count is rounded with roundToInt, so 4.5 becomes 5 and 4.4
                // becomes 4. A null stays null, and a NaN would throw IllegalArgumentException.
                val webSessionCallbackScript2 = person?.let { p -> p.roundToInt() }
                models2.t()
                models2.userDailyAvgRuns = webSessionCallbackScript2
                epoxyController.add(models2)

                // Collectives come from the loaded resort detail, otherwise from the state's list.
                val supportsBanners2 =
                    if (isSuccess) {
                        // A null collectives list on the loaded detail becomes empty; it does not
                        // fall back to the state's list. Both sources map to CollectiveDatum with
                        // the same id, name and url fields.
                        val supportsBanners3 =
                            (resortDetails as Success<*>).value as ResortDetail
                        val bindingHolder =
                            supportsBanners3.collectives
                        val tpmSoftwareUpdateEvent4 = bindingHolder ?: emptyList()
                        tpmSoftwareUpdateEvent4.map({ sovaSyncEvent ->
                            CollectiveDatum(
                                sovaSyncEvent.id,
                                sovaSyncEvent.name,
                                sovaSyncEvent.url
                            )
                        })
                    } else {
                        resortState.collectives.map({ p ->
                            CollectiveDatum(
                                p.id,
                                p.name,
                                p.url
                            )
                        })
                    }
                val seasonLength =
                    supportsBanners2.isNotEmpty()
                // The collectives header and rows are added only when at least one collective
                // remains after mapping.
                if (seasonLength) {
                    val headerTextItemModelBuilder3 = e0_2.l("collectives-header")
                    val string2 =
                        fragment.getString(2132018682)
                    headerTextItemModelBuilder3.title(string2)
                    headerTextItemModelBuilder3.titleTextAppearance(
                        2132083388
                    )
                    epoxyController.add(headerTextItemModelBuilder3)
                    val tpmSoftwareUpdateEvent5 =
                        supportsBanners2.map({ p ->
                            val model = SquareImageSingleLineItem_()
                            // Each collective row gets the id "collective-" plus its collective
                            // id, shows its logo and name, and uses click action 4.
                            val controllerId = "collective-" + p.collectiveId
                            model.id(controllerId)
                            val collectiveId = p.collectiveId
                            model.t()
                            model.itemId =
                                collectiveId
                            val logoUrl = p.logoUrl
                            val imageSource2 = ImageSource2(logoUrl)
                            model.t()
                            model.image =
                                imageSource2
                            val collectiveName = p.collectiveName
                            model.t()
                            model.title =
                                collectiveName
                            model.setClickListener(
                                ResortActionClickListener(
                                    fragment,
                                    4
                                )
                            )
                            model
                        })
                    A1_2.I(epoxyController, tpmSoftwareUpdateEvent5, 0, 0, 6)
                }

                // This spacer separates the preceding sections from the info rows that follow; its
                // height comes from a dimension resource.
                val resorts =
                    e0_2.n("info-spacer")
                val supportsBanners4 =
                    fragment.resources.getDimensionPixelSize(2131165364)
                resorts.setHeight(supportsBanners4)
                epoxyController.add(resorts)

                // The website row shows the resort's URL and uses click action 5, while the next
                // two rows use Percentile30High with the resort and actions 0 and 1.
                val websiteItem = InfoIconItem_()
                websiteItem.id("website")
                val websiteTitle = fragment.getString(2132019395)
                websiteItem.t()
                websiteItem.title = websiteTitle
                val websiteUrl = resort.websiteUrl
                websiteItem.t()
                websiteItem.value = websiteUrl
                val websiteCaption = fragment.getString(2132019396)
                websiteItem.t()
                websiteItem.caption = websiteCaption
                websiteItem.t()
                websiteItem.icon = 2131231318
                websiteItem.t()
                websiteItem.iconTint = 2131100822
                websiteItem.setClickListener(
                    ResortActionClickListener(
                        fragment,
                        5
                    )
                )
                // The emergency row's value is the resort's phone number.
                val emergencyItem = InfoIconItem_()
                emergencyItem.id("emergency-call")
                val emergencyTitle = fragment.getString(2132018754)
                emergencyItem.t()
                emergencyItem.title = emergencyTitle
                val emergencyPhoneNumber = resort.emergencyPhoneNumber
                emergencyItem.t()
                emergencyItem.value = emergencyPhoneNumber
                val emergencyCaption = fragment.getString(2132018755)
                emergencyItem.t()
                emergencyItem.caption = emergencyCaption
                emergencyItem.t()
                emergencyItem.icon = 2131231313
                emergencyItem.t()
                emergencyItem.iconTint = 2131100770
                emergencyItem.setClickListener(
                    Percentile30High(
                        fragment,
                        resort,
                        0
                    )
                )
                // Unlike the other two info rows, the suggest-edit row's value is a string
                // resource rather than resort data.
                val suggestEditItem = InfoIconItem_()
                suggestEditItem.id("suggest-edit")
                val suggestEditTitle = fragment.getString(2132018819)
                suggestEditItem.t()
                suggestEditItem.title = suggestEditTitle
                val suggestEditValue = fragment.getString(2132018818)
                suggestEditItem.t()
                suggestEditItem.value = suggestEditValue
                suggestEditItem.t()
                suggestEditItem.caption = ""
                suggestEditItem.t()
                suggestEditItem.icon = 2131231309
                suggestEditItem.t()
                suggestEditItem.iconTint = 2131100822
                suggestEditItem.setClickListener(
                    Percentile30High(
                        fragment,
                        resort,
                        1
                    )
                )
                // The three info rows are passed together in this fixed order: website, emergency
                // call, suggest edit.
                val models3 =
                    listOf(websiteItem, emergencyItem, suggestEditItem)
                A1_2.I(epoxyController, models3, 0, 0, 6)

                // The base bottom space comes from a dimension resource, and the banner allowance
                // below is added to it.
                val supportsBanners5 =
                    fragment.resources.getDimensionPixelSize(2131166366)
                val resorts2 =
                    e0_2.n("final-spacer")
                // Leave room for the banner (or 48dp when its height is unknown) while details are locked.
                val height =
                    supportsBanners5 + (if (resortState.canViewDetails) 0 else (fragment.pendingHandlerTask?.bannerHeight()
                        ?: TypedValue.applyDimension(
                            1,
                            48f,
                            fragment.resources.displayMetrics
                        ).roundToInt()))
                resorts2.setHeight(height)
                epoxyController.add(resorts2)

                // The full list has been added; the branch returns Unit, as the empty-resort path
                // does.
                return Unit
            }
    }
