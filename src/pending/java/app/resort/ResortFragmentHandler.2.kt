/*
 * Turns resort and map-search state into calls on the fragment's map host and into the Epoxy
 * models of the resort bottom sheet, choosing the work by the handler's index. One function
 * handles two kinds and throws for any other index. Kind 0 forwards a map inset with a Boolean
 * flag unless map events are suppressed. Kind 1 pushes the resort, overlays, lift and trail
 * statuses, friend locations, the user dot and search highlights to the map host, then creates or
 * updates the maps banner. The other function has a single branch that casts its inputs to an
 * EpoxyController and a ResortState and adds models in screen order: a placeholder when no resort
 * is loaded, otherwise header, actions, stats, conditions, how-it-rides and snow, siblings,
 * community, collectives, info links and a bottom spacer. Click listeners are
 * ResortFragmentClickHandler and ResortInfoClickHandler instances told apart only by the integer
 * passed in.
 */
package app.resort
import android.util.TypedValue
import com.airbnb.mvrx.Success
import banner.MapsBanner
import app.guide.ClickDispatcher
import colors.ColorHelper
import app.conditions.TrailCondition
import extensions.carouselCardGroup
import extensions.getFoldOffset
import extensions.getWindowLayoutMode
import app.forecast.ConditionsSummary
import app.forecast.ForecastTab
import app.forecast.HowItRidesModel
import app.forecast.LengthStyle
import app.forecast.SnowTrendBuilder
import app.forecast.WeatherTextFormatter
import app.forecast.WeatherUnitFormatter
import app.location.LocationFix
import app.map3.MapInset
import map.ResortModelClickListener
import app.map.search.MapSearchState
import mapstate.StateReducer
import puck.PuckState
import util.ImageSource
import app.stats2.LayoutMode
import util.getDisplayName
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.CardViewItem_
import com.zalmetix.slopes.ui.epoxy.EmptyLoadingItem_
import com.zalmetix.slopes.ui.epoxy.EmptyMessageItem_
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
import com.zalmetix.slopes.vo.weather.WeatherRides
import kotlin.math.roundToInt

// The rest of ResortFragmentHandler: kinds 0, 1, which no file in the tree constructs. Each goes back into the
// `when` of ResortFragmentHandler.kt once a caller needs it and its names compile.
private fun ResortFragmentHandler.rest(p1: Any?): Any? {
    // Dispatches on the handler's index; only 0 and 1 are handled, and any other value throws
    // IllegalArgumentException naming the index.
    return when (index) {
        0 -> {
            // The bare casts both check and smart-cast, so later uses see MapInset and Boolean; a
            // null or a value of another type throws here before anything is applied.
            p1 as MapInset
            p2 as Boolean
            // When suppressMapEvents is set the inset is dropped, not kept for later; a null
            // mapHost also turns the call into a no-op through the safe call.
            if (!fragment.suppressMapEvents) {
                fragment.mapHost?.setInset(p1, p2)
            }
            // Kind 0 returns Unit whether or not the inset was applied.
            Unit
        }

        1 -> {
            // Casts to ResortState and MapSearchState and reads the needed fields into locals,
            // which both the map block and the banner block below use.
            p1 as ResortState
            p2 as MapSearchState
            val canViewDetails = p1.canViewDetails
            val resort = p1.resort
            val searchHighlight = p2.searchHighlight
            val mappings = p2.mappings
            // Everything map-related is skipped when mapHost is null, but the banner block further
            // down still runs as long as a binding exists.
            val mapHost = fragment.mapHost
            if (mapHost != null) {
                // A new listener bound to the current resort, which may be null, is set on every
                // call.
                mapHost.setModelClickListener(ResortModelClickListener(resort))
                val userId = p1.userId
                val userInitials = p1.userInitials
                val userAvatarUrl = p1.userAvatarUrl
                val controller = mapHost.layerController
                mapHost.setUserBadge(userId, userInitials, userAvatarUrl)
                mapHost.setResort(resort)
                // Overlays are flattened across all mappings; for example two mappings holding 3
                // and 2 nodes give one list of 5 nodes, and bases and buildings are merged the
                // same way.
                mapHost.setOverlays(
                    mappings.flatMap { it.nodes },
                    mappings.flatMap { it.bases },
                    mappings.flatMap { it.buildings },
                )
                // refresh runs after each assignment, so the controller refreshes twice per call:
                // first with only the new lift statuses in place, then with both lift and trail
                // statuses.
                controller.liftStatus = p2.liftStatuses
                controller.refresh()
                controller.liveStatus = p2.trailStatuses
                controller.refresh()

                // Friend locations reach the map only when friend sharing is on; otherwise an
                // empty list is passed instead of skipping the call.
                val shouldShowLocation = p1.friendSharingEnabled
                val friendLocations = p1.friendLocations
                val friends = if (shouldShowLocation) {
                    friendLocations
                } else {
                    emptyList()
                }
                mapHost.setLocations(friends)

                val userLocation = p1.userLocation

                // The dot is drawn only for a non-null location, which is then cast to LocationFix
                // and throws if it is another type; it is always drawn as PuckState.INACTIVE, and
                // nothing here removes it when the location becomes null.
                if (userLocation != null) {
                    val coordinate = (userLocation as LocationFix).coordinate
                    controller.locationLayer.showUserDot(coordinate, PuckState.INACTIVE)
                }
                // Search-result highlights are applied on every call, whatever the outcome of the
                // selection below.
                mapHost.setHighlights(p2.searchResultHighlights)
                // Only when setSelectedEntry returns true is the highlight handed to the actions
                // handler, and only then can a deep-link coordinate move the map.
                if (mapHost.setSelectedEntry(searchHighlight)) {
                    fragment.actionsHandler.handle(searchHighlight)
                    // With a deep-link coordinate present, the map focuses on it and
                    // StateReducer(24) is dispatched to the repository; without one, the selection
                    // is handled but the map does not move.
                    p2.coordinateForDeepLink?.let { coordinate ->
                        mapHost.focusWithDefault(coordinate, false)
                        fragment.repository.dispatch(StateReducer(24))
                    }
                }
            }
            // The banner block depends on binding, not on mapHost; when binding is null, kind 1
            // returns null.
            val viewBinding = fragment.binding
            if (viewBinding != null) {
                // Any binding that is not the map-with-bottom-sheet binding makes this cast throw.
                val binding = viewBinding as FragmentMapWithBottomSheetRecyclerViewBinding
                val rootLayout = binding.rootLayout
                fragment.mapController?.updateIcon()
                // The banner is created at most once, only while details can't be viewed and none
                // exists yet; nothing here removes it when canViewDetails later turns true, so it
                // is kept and updated below instead.
                if (!canViewDetails && fragment.mapsBanner == null) {
                    fragment.mapsBanner = MapsBanner(
                        rootLayout.context,
                        fragment.uiCoordinator,
                        binding.bottomSheetContainer,
                        "resort_mapsbanner",
                        // Only offset by the fold when the screen is split into panes
                        if (rootLayout.context.getWindowLayoutMode() == LayoutMode.PANE) {
                            rootLayout.context.getFoldOffset()
                        } else {
                            0
                        }
                    )
                }
                // Any existing banner, including one created just above, is updated on every call
                // with the current canViewDetails and trial eligibility.
                fragment.mapsBanner?.let { banner ->
                    banner.update(canViewDetails, p1.isEligibleForTrial)
                    // The branch's value is the result of this let: Unit when a banner exists and
                    // null when there is none, so kind 1 can return null even when a binding
                    // exists.
                    Unit
                }
            } else {
                null
            }
        }

        else -> throw IllegalArgumentException("ResortFragmentHandler kind $index is not in the build")
    }
}

// The final branch of ResortFragmentHandler (no caller in the tree builds it):
private fun ResortFragmentHandler.restOther(arg: Any?): Any? =
    when (index) {
        else -> {
            // Both casts throw if the handler holds other types; items appear in the order they
            // are added to the controller, which is the on-screen order.
            val model = p1 as EpoxyController
            val state = p2 as ResortState
            // The fetch flag is read once and reused for three decisions: the ConditionsSummary
            // loading flag, the unavailable test, and whether the how-it-rides and snow items are
            // added.
            val weatherDetailLoading = state.isFetchingWeatherDetail
            val currentResort = state.resort
            // With no resort only one placeholder is added: the error message when loadError is
            // set, otherwise a full-screen loading item.
            if (currentResort == null) {
                if (state.loadError != null) {
                    EmptyMessageItem_()
                        .id("failed")
                        .let(model::add)
                } else {
                    EmptyLoadingItem_()
                        .id("loading")
                        .fullScreen(true)
                        .let(model::add)
                }
            } else {
                val partOf = currentResort.partOf
                val closedOn = currentResort.closedOn
                val associatedResorts = state.resortDetails

                // The display name depends on languageManager and is also passed to setTitleLater,
                // so the title and the header show the same string.
                val displayName = currentResort.getDisplayName(fragment.languageManager)
                fragment.setTitleLater(displayName)

                // A closed resort drops the header's bottom padding to NONE, because the closed
                // text item is added directly beneath it.
                val shouldCompressHeader = closedOn != null

                // The secondary button uses click kind 7 and the icon button kind 8, both on the
                // fragment.
                HeaderItem_()
                    .id("resort-name-header")
                    .topPadding(HeaderItem.SpacingSize.SMALL)
                    .bottomPadding(if (shouldCompressHeader) HeaderItem.SpacingSize.NONE else HeaderItem.SpacingSize.SMALL)
                    .title(displayName)
                    .titleStyle(R.style.App_Text_Heading3_Inverse)
                    .subtitle(currentResort.locationName)
                    .subtitleAppearance(R.style.App_Text_Attribution)
                    .subtitleColor(R.color.brand_blue_light)
                    .subtitleTopSpacing(HeaderItem.SpacingSize.NONE)
                    .secondaryIconButtonIcon(R.drawable.ic_add_to_collection_32dp)
                    .secondaryIconButtonContentDescription(fragment.getString(R.string.a11y_add_to_collections))
                    .secondaryIconButtonClickListener(ResortFragmentClickHandler(fragment, 7))
                    .iconButtonIcon(R.drawable.ic_baseline_share_32)
                    .iconButtonIconTintRes(R.color.fg_inverse)
                    .iconButtonClickListener(ResortFragmentClickHandler(fragment, 8))
                    .let(model::add)

                // The closed text is a fixed string; the value of closedOn only decides whether
                // the text appears.
                if (closedOn != null) {
                    TextItem_()
                        .id("closed")
                        .minHeight(TextItem.MinHeight.NONE)
                        .topPadding(TextItem.Padding.NONE)
                        .bottomPadding(TextItem.Padding.NORMAL)
                        .text(fragment.getString(R.string.resorts_resort_closed_on))
                        .textColor(R.color.text_secondary)
                        .let(model::add)
                }

                // The three action clicks use kinds 0, 1 and 2; paper and offline map availability
                // and the download statuses come from state, not from the resort.
                ResortButtonActionsItem_()
                    .id("button-actions")
                    .resortId(currentResort.id)
                    .hasTrailDetails(currentResort.hasTrailDetails)
                    .paperMapsAvailable(state.paperMapsAvailable)
                    .offlineMapsAvailable(state.offlineMapsAvailable)
                    .offlineMapDownloadStatuses(state.offlineMapDownloadStatuses)
                    .primaryClick(ResortFragmentClickHandler(fragment, 0))
                    .secondaryClick(ResortFragmentClickHandler(fragment, 1))
                    .tertiaryClick(ResortFragmentClickHandler(fragment, 2))
                    .let(model::add)

                SpacerItem_()
                    .id("stats-spacer")
                    .height(fragment.resources.getDimensionPixelSize(R.dimen.padding_normal))
                    .let(model::add)

                // featureStatus and its runs may be null; a null runs value or a total of 0 falls
                // through to the neutral label, which also keeps the division from running with a
                // zero total.
                val featureStatus = currentResort.featureStatus
                val featureStatusRuns = featureStatus?.runs

                // Open runs above zero choose the success colour, otherwise the error colour; that
                // one colour, at alpha 204, is used for the circle and both text colours.
                val liftStats = if (featureStatusRuns != null && featureStatusRuns.total > 0) {
                    val openRuns = featureStatusRuns.open
                    val textColor = if (openRuns > 0.0) R.color.success else R.color.error
                    // 204 of 255 is roughly 80% opacity
                    val statusColor = ColorHelper.withAlpha(fragment.resources.getColor(textColor, null), 204)
                    StatLabelData(
                        StatLabel.Type.OPEN_PERCENTAGE,
                        openRuns / featureStatusRuns.total * 100.0,
                        circleColor = statusColor,
                        textColor = statusColor,
                        textColorSub = statusColor,
                    )
                } else {
                    // Neutral label with a null value and fixed resource colours, used when run
                    // counts are missing or the total is zero.
                    StatLabelData(
                        StatLabel.Type.OPEN_PERCENTAGE,
                        null,
                        circleColor = fragment.resources.getColor(R.color.icon_default, null),
                        textColor = fragment.resources.getColor(R.color.brand_blue_light, null),
                        textColorSub = fragment.resources.getColor(R.color.fg_inverse, null),
                    )
                }

                // listOfNotNull drops only the lift stat (when supportsStatus is false) and the
                // distance stat (when distance is null). Vertical, trail count and both altitudes
                // always appear, possibly with null values. Vertical is null unless both altitudes
                // exist, e.g. base 1200 and summit 2000 give 800. Trail count sums only the
                // non-null difficulty counts, e.g. 12, null, 20, 5, null give 37, converted to Int
                // and back to Double.
                StatsScrollViewItem_()
                    .id("resort-stats")
                    .metricType(fragment.unitFormatter.metricType)
                    .items(
                        listOfNotNull(
                            liftStats.takeIf { currentResort.supportsStatus },
                            StatLabelData(StatLabel.Type.VERTICAL, currentResort.baseAltitude?.let { base ->
                                currentResort.summitAltitude?.let { summit ->
                                    summit - base
                                }
                            }),
                            StatLabelData(
                                StatLabel.Type.TRAIL_COUNT,
                                listOfNotNull(
                                    currentResort.veryEasyRuns,
                                    currentResort.easyRuns,
                                    currentResort.intermediateRuns,
                                    currentResort.expertRuns,
                                    currentResort.offPisteRuns,
                                ).sum().toInt().toDouble(),
                            ),
                            StatLabelData(
                                type = StatLabel.Type.ALTITUDE,
                                value = currentResort.baseAltitude,
                                secondaryText = fragment.getString(R.string.general_lowest),
                            ),
                            StatLabelData(
                                type = StatLabel.Type.ALTITUDE,
                                value = currentResort.summitAltitude,
                                secondaryText = fragment.getString(R.string.general_summit),
                            ),
                            currentResort.distance?.let { trailDistance ->
                                StatLabelData(
                                    type = StatLabel.Type.DISTANCE,
                                    value = trailDistance.toDouble(),
                                    secondaryText = fragment.getString(R.string.general_total),
                                )
                            },
                        )
                    )
                    .let { item -> model.add(item) }

                val weatherData = state.weather
                val weatherUnitFormatter = WeatherUnitFormatter(fragment.unitFormatter.metricType)
                // Today's weather comes from the summary first and falls back to the hourly
                // detail; it is null when both are missing.
                val today = weatherData?.summary?.today ?: weatherData?.detail?.hourly?.today
                val textFormatter = WeatherTextFormatter(
                    state.weatherStrings,
                    today,
                    weatherUnitFormatter,
                    fragment.getString(R.string.forecast_trail_conditions_use_forecast_copy),
                    fragment.getString(R.string.forecast_trail_conditions_check_conditions_copy),
                )
                // The loading flag passed here is true only while detail is being fetched and none
                // has arrived yet.
                val conditions = ConditionsSummary(
                    weatherData?.summary,
                    weatherData?.detail,
                    textFormatter,
                    weatherDetailLoading && weatherData?.detail == null,
                    state.weatherNow,
                )

                // Only the extra payload arrived, so there is nothing to show as conditions
                val conditionsUnavailable = !weatherDetailLoading && weatherData?.extra != null &&
                    weatherData.summary == null && weatherData.detail == null

                // There are three outcomes: the unavailable card, a header plus the conditions
                // item when either list has entries, or no conditions section at all.
                if (conditionsUnavailable) {
                    HeaderItem_()
                        .id("conditions-header")
                        .title(fragment.getString(R.string.resort_conditions_header))
                        .titleStyle(R.style.App_Text_Heading2)
                        .let(model::add)

                    // The same padding is used for the spacers above and below the unavailable
                    // text inside the card.
                    val verticalPadding = fragment.resources.getDimensionPixelSize(R.dimen.padding_xlarge)
                    CardViewItem_()
                        .id("conditions-unavailable")
                        .models(
                            listOf(
                                SpacerItem_()
                                    .id("conditions-unavailable-top")
                                    .height(verticalPadding),
                                FooterItem_()
                                    .id("conditions-unavailable-text")
                                    .text(fragment.getString(R.string.resort_conditions_unavailable))
                                    .textAppearance(R.style.App_Text_Microcopy),
                                SpacerItem_()
                                    .id("conditions-unavailable-bottom")
                                    .height(verticalPadding),
                            )
                        )
                        .let(model::add)
                } else if (conditions.conditionsList.isNotEmpty() || conditions.timingList.isNotEmpty()) {
                    // This header uses the same id as the one in the unavailable branch, which is
                    // safe because only one branch runs; the conditions item uses click kind 3.
                    HeaderItem_()
                        .id("conditions-header")
                        .title(fragment.getString(R.string.resort_conditions_header))
                        .titleStyle(R.style.App_Text_Heading2)
                        .let(model::add)

                    ResortWeatherConditionsItem_()
                        .id("conditions")
                        .conditions(conditions)
                        .metricType(fragment.unitFormatter.metricType)
                        .onClick(ResortFragmentClickHandler(fragment, 3))
                        .let(model::add)
                }

                // How-it-rides and snow appear only while detail is loading or once the extra
                // payload exists, and never together with the unavailable card.
                if (!conditionsUnavailable && (weatherDetailLoading || weatherData?.extra != null)) {
                    // True only when a fetch is running and no detail exists yet, so detail
                    // already received is shown instead of a loading state.
                    val detailLoading = weatherDetailLoading && weatherData?.detail == null

                    HowItRidesItem_().apply {
                        id("how-it-rides")

                        val rides = weatherData?.detail?.rides
                        val summary = weatherData?.summary
                        val verdict = rides?.verdict
                        // Firmness counts only when a position exists and the verdict tier is FULL
                        // or SPARSE; any other tier, or no verdict, hides the position, trail and
                        // vote date and sets the no-firmness flag.
                        val hasFirmness = rides?.firmnessPosition != null &&
                            (verdict?.confidenceTier == WeatherRides.ConfidenceTier.FULL ||
                             verdict?.confidenceTier == WeatherRides.ConfidenceTier.SPARSE)

                        // Prefer the verdict text in the device language, falling back to English
                        val verdictText = verdict?.let { currentVerdict ->
                            (currentVerdict.fullText[textFormatter.locale.language] ?: currentVerdict.fullText["en"])
                                ?.let { text -> textFormatter.formatParams(text, currentVerdict.params) }
                        }

                        // The last argument is true only while loading with no rides data yet;
                        // once rides exist, it stays false even if a fetch is running.
                        model(
                            HowItRidesModel(
                                verdictText,
                                if (hasFirmness) rides?.firmnessPosition else null,
                                if (hasFirmness) rides?.firmnessTrail ?: emptyList() else emptyList(),
                                !hasFirmness,
                                if (hasFirmness) rides?.evidenceVoteDate?.let { textFormatter.formatDate(it) } else null,
                                summary?.flags?.firstOrNull { it.type == TrailCondition.THIN }?.let {
                                    // Only the first THIN flag in the summary is turned into text,
                                    // in long form for the conditions summary tab; without such a
                                    // flag this argument is null.
                                    textFormatter.flagText(it, ForecastTab.CONDITIONS_SUMMARY, LengthStyle.LONG)
                                },
                                rides == null && detailLoading,
                            )
                        )
                    }.let(model::add)

                    SnowItem_().apply {
                        id("snow")
                        // The last argument tells the builder whether rides data exists, separate
                        // from whether norvavex itself is null.
                        model(
                            SnowTrendBuilder.buildSnowTrend(
                                weatherData?.detail?.rides?.norvavex,
                                weatherData?.detail?.history,
                                fragment.unitFormatter.metricType,
                                detailLoading,
                                weatherData?.detail?.rides != null,
                            )
                        )
                        metricType(fragment.unitFormatter.metricType)
                        // Unlike the other clicks, snow uses a ClickDispatcher of kind 23 that
                        // carries the current resort.
                        onClick(ClickDispatcher(23, fragment, currentResort))
                    }.let(model::add)
                }

                // Siblings appear only after the details request succeeded, partOf is set and the
                // sibling list is non-empty; a null sibling list counts as empty.
                if (associatedResorts is Success) {
                    val associatedResortData = associatedResorts.value.siblings ?: emptyList()

                    if (partOf != null && associatedResortData.isNotEmpty()) {
                        HeaderItem_()
                            .id("part-of-header")
                            .title(fragment.getString(R.string.resort_part_of, partOf))
                            .titleStyle(R.style.App_Text_Heading2)
                            .let(model::add)

                        val associatedResortItems = associatedResortData.map { resortDetail ->
                            SquareImageSingleLineItem_()
                                .id("sibling-${resortDetail.resortId}")
                                .itemId(resortDetail.resortId)
                                .image(ImageSource(resortDetail.logoUrl))
                                .subtitle(resortDetail.resortName)
                                .onClick(ResortFragmentClickHandler(fragment, 4))
                        }
                        // All siblings go into one carousel group with click kind 4; their ids
                        // carry a sibling- prefix, which keeps them distinct from the collective-
                        // ids below.
                        model.carouselCardGroup(associatedResortItems)
                    }
                }

                // The community header and item are added for every loaded resort, even when there
                // are no friends.
                HeaderItem_()
                    .id("community-header")
                    .title(fragment.getString(R.string.general_community))
                    .titleStyle(R.style.App_Text_Heading2)
                    .let(model::add)

                // Any friends response other than Success, such as loading or failed, yields an
                // empty list.
                val friends = when (val friendsResponse = state.friendsResponse) {
                    is Success -> friendsResponse.value.friends
                    else -> emptyList()
                }

                // The average run count is rounded to the nearest Int, and null stays null.
                ResortCommunityItem_()
                    .id("community")
                    .metricType(fragment.unitFormatter.metricType)
                    .friends(friends)
                    .userDailyVertical(currentResort.userDailyVertical)
                    .userDailyDistance(currentResort.userDailyDistance)
                    .userDailyRunTime(currentResort.userDailyRunTime)
                    .userDailyLiftTime(currentResort.userDailyLiftTime)
                    .userDailyAvgSpeed(currentResort.userDailyAvgSpeed)
                    .userDailyAvgRuns(currentResort.userDailyAvgRuns?.roundToInt())
                    .let(model::add)

                // A successful details response supplies the collectives even when its list is
                // empty or null, which becomes empty; only before that succeeds does
                // state.collectives supply them.
                val associatedCollectives = when (associatedResorts) {
                    is Success -> {
                        associatedResorts.value.collectives.orEmpty().map {
                            CollectiveDatum(it.id, it.name, it.logoUrl)
                        }
                    }

                    else -> {
                        state.collectives.map {
                            CollectiveDatum(it.id, it.name, it.logoUrl)
                        }
                    }
                }

                // The collectives header and carousel are skipped when the list is empty; each
                // item uses click kind 5.
                if (associatedCollectives.isNotEmpty()) {
                    HeaderItem_()
                        .id("collectives-header")
                        .title(fragment.getString(R.string.resort_associated_collectives_title))
                        .titleStyle(R.style.App_Text_Heading2)
                        .let(model::add)

                    associatedCollectives.map { collective ->
                        SquareImageSingleLineItem_()
                            .id("collective-${collective.collectiveId}")
                            .itemId(collective.collectiveId)
                            .image(ImageSource(collective.logoUrl))
                            .subtitle(collective.collectiveName)
                            .onClick(ResortFragmentClickHandler(fragment, 5))
                    }.let { collectiveItems -> model.carouselCardGroup(collectiveItems) }
                }

                SpacerItem_()
                    .id("info-spacer")
                    .height(fragment.resources.getDimensionPixelSize(R.dimen.padding_small))
                    .let(model::add)

                // The info carousel uses click kind 6 for the website and ResortInfoClickHandler
                // kinds 0 and 1, both holding the resort, for the emergency call and suggest-edit
                // items.
                val adapterItems = listOf(
                    InfoIconItem_()
                        .id("website")
                        .headline(fragment.getString(R.string.resort_info_website))
                        .value(currentResort.website)
                        .emptyValue(fragment.getString(R.string.resorts_website_unavailable))
                        .icon(R.drawable.ic_launch_24dp)
                        .iconTint(R.color.icon_default)
                        .clickListener(ResortFragmentClickHandler(fragment, 6)),
                    InfoIconItem_()
                        .id("emergency-call")
                        .headline(fragment.getString(R.string.resort_info_emergency))
                        .value(currentResort.skiPatrolNumber)
                        .emptyValue(fragment.getString(R.string.resorts_emergency_unavailable))
                        .icon(R.drawable.ic_call_24px)
                        .iconTint(R.color.text_secondary)
                        .clickListener(ResortInfoClickHandler(fragment, currentResort, 0)),
                    InfoIconItem_()
                        .id("suggest-edit")
                        .headline(fragment.getString(R.string.resorts_suggest_edit))
                        .value(fragment.getString(R.string.resorts_suggest_edit_caption))
                        .emptyValue("")
                        .icon(R.drawable.ic_create_24dp)
                        .iconTint(R.color.icon_default)
                        .clickListener(ResortInfoClickHandler(fragment, currentResort, 1))
                )

                model.carouselCardGroup(adapterItems)

                // Bottom spacing starts from bottomsheet_peek_padding and may grow below.
                var extraSpacing = fragment.resources.getDimensionPixelSize(R.dimen.bottomsheet_peek_padding)

                val finalSpacer = SpacerItem_().id("final-spacer")
                // When details can't be viewed, the banner's measured height is added; for
                // example, with no banner yet on a display of density 2.0, the fallback is 48 ×
                // 2.0 = 96 px.
                if (!state.canViewDetails) {
                    // Leave room for the maps banner, assuming 48dp until it has been measured
                    val contentBottomSpacing = fragment.mapsBanner?.getHeightPx()
                        ?: TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            48f,
                            fragment.resources.displayMetrics
                        ).roundToInt()
                    extraSpacing += contentBottomSpacing
                }
                // The spacer is added last, so it always sits at the bottom of the list.
                finalSpacer.height(extraSpacing)
                model.add(finalSpacer)
            }
            // Unit is returned for both the placeholder case and the full list.
            Unit
        }
    }
