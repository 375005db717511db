/*
 * Builds the logbook screen's Epoxy models from a LogbookState, or applies a map zoom, depending
 * on kind. LogbookBuildLambda is a two-argument function object: kind 0 casts its arguments to a
 * zoom level and an animate flag and passes them to the map host, while every other kind treats
 * them as an EpoxyController and a LogbookState. The build path adds a lifetime header, then
 * either a compact empty layout or the full logbook: at most one banner, lifetime stats, events,
 * upcoming trips, a no-recordings notice, per-season recordings grouped by day under trip headers,
 * and optional tips. Clicks go through LogbookItemClickListener instances made with numeric kinds,
 * and the fragment's helper methods add the shared sections.
 */
package app.logbook

import androidx.datastore.preferences.protobuf.HashUtils
import androidx.health.connect.client.HealthConnectClient
import app.activity2.LifetimeCellModel
import app.activity2.RecordingCellModel
import app.activity2.SeasonCellModel
import app.activity2.SeasonDates
import app.activity2.TripMapper
import app.activity2.TripSummary
import app.common.HighlightsPopup
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.logging.Logger
import app.model.Hemisphere
import app.map3.BaseMapEntry
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.TextItem
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.highlights.HighlightsBannerItem_
import com.zalmetix.slopes.ui.logbook.LogbookEmptyItem_
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import com.zalmetix.slopes.ui.logbook.LogbookSeasonItem_
import com.zalmetix.slopes.ui.logbook.LogbookTripItem_
import com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem_
import com.zalmetix.slopes.ui.logbook.MessageItem_
import java.time.Duration
import java.time.LocalDate
import state.StateReducer

// Two-argument lambdas of LogbookFragment, selected by kind: map zoom and building the logbook models.
class LogbookBuildLambda(val fragment: LogbookFragment, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are untyped, so each branch casts them itself. Kind 0 is the only zoom case,
     * and any other kind value runs the model build. The result is always Unit, whichever branch
     * runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Both casts throw on a wrong argument type, and zoom is skipped when no map
                // controller is found.
                val targetZoom = p1 as Double
                val animate = p2 as Boolean
                // A null result from findHostOfType skips applyZoom through the safe call, so
                // zooming without an attached map does nothing and does not throw.
                fragment.mapHost.findHostOfType(BaseMapEntry::class.java)?.applyZoom(targetZoom, animate)
            }
            else -> {
                // The build branch reads every value it needs from this one state snapshot up
                // front, so all the models in one build agree with each other.
                val controller = p1 as EpoxyController
                val state = p2 as LogbookState
                val user = state.user
                val selectedId = state.focusedEventId
                val events = state.events
                val recordingsBySeason = state.recordingsBySeason
                val showOnboarding = state.shouldShowOnboarding
                // While onboarding is shown, neither the lifetime header nor the recordings list
                // is built.
                if (!showOnboarding) {
                    // Fields written directly on the model, such as iconRes and iconDescription,
                    // are each preceded by onMutation(), which Epoxy models call before a change.
                    // Setter calls such as title(...) are left without their own onMutation() line
                    // here.
                    controller.add(HashUtils.headerItem("logbook-header").apply {
                        title(fragment.getString(R.string.lifetime_stats_title))
                        titleTextAppearance(R.style.TextAppearance_ZalmeTix_Display6_Warm)
                        topStyle(com.zalmetix.slopes.ui.epoxy.HeaderItem.Style.DEFAULT)
                        bottomStyle(com.zalmetix.slopes.ui.epoxy.HeaderItem.Style.NONE)
                        onMutation()
                        iconRes = 2131231551
                        val toggleText = fragment.getString(R.string.logbook_map_toggle)
                        onMutation()
                        iconDescription = toggleText
                        // Kind 23 handles the map toggle icon and kind 24 the recalculate action.
                        val logbookSettingsLambda = LogbookItemClickListener(fragment, 23)
                        onMutation()
                        // The click lambda is wrapped so that Epoxy's model click listener can be
                        // set as the header icon's view click listener.
                        iconClickListener = WrappedEpoxyModelClickListener(logbookSettingsLambda)
                        actionIconRes(2131231469)
                        actionDescription(fragment.getString(R.string.lifetime_recalculate))
                        actionClickListener(LogbookItemClickListener(fragment, 24))
                    })
                }
                // Only a successful recordings result builds the list; a failure is logged at the
                // end, and any other state adds nothing beyond the header.
                if (!showOnboarding && recordingsBySeason is Success) {
                    // The cast is unchecked because generic types are erased, so it only checks
                    // that the value is a Map. Wrong key or value types would surface later, when
                    // the entries are read.
                    val recordingsList = recordingsBySeason.value as Map<SeasonCellModel, List<RecordingCellModel>>
                    // Any pending remote or local create work, or a running bulk import, counts as
                    // loading, which hides the empty tips layout and the no-recordings header.
                    val isLoading = state.countUnfinishedRemoteCreateWork > 0 || state.countRunningLocalCreateWork > 0 || state.bulkImporting
                    // Upcoming trips that are not yet a Success are treated as none.
                    val tripsForecast = when (val tf = state.upcomingTrips) { is Success -> tf.value as List<TripMapper>; else -> emptyList() }
                    // Tips need permission to show them and an empty recordings map.
                    val showTips = state.canShowOnboardingTips && recordingsList.isEmpty()
                    // The compact empty layout appears only when there are no recordings, nothing
                    // is loading and there are no upcoming trips; otherwise the full logbook is
                    // built.
                    if (showTips && !isLoading && tripsForecast.isEmpty()) {
                        // Here the banner check runs alone, without the ordered banner chain used
                        // by the full layout.
                        if (state.shouldShowInsta360Banner()) {
                            fragment.addInsta360Banner(controller)
                        }
                        // Events still appear in the compact layout, placed before the empty
                        // header.
                        fragment.addEventsSection(controller, events, selectedId)
                        controller.add(TextItem_().apply {
                            id("empty-header")
                            onMutation()
                            bottomPadding = TextItem.PaddingSize.NORMAL
                            // The header text comes from a numeric string resource id passed
                            // directly to getString.
                            setText(fragment.getString(2132017920))
                            onMutation()
                            textAppearance = R.style.TextAppearance_ZalmeTix_Subhead_Compact
                        })
                        // The compact layout passes true to addLocationPermissionItems, while the
                        // tips path after the recordings passes false.
                        fragment.addLocationPermissionItems(controller, state, true)
                    } else {
                        // At most one banner is shown, picked in this order: unsaved recording,
                        // highlights, Insta360, fitness migration, Health Connect update.
                        val popupType = state.highlightsPopupType.invoke() as HighlightsPopup?
                        val sdkStatus = state.healthConnectSdkStatus
                        // Each banner branch adds a spacer sized by R.dimen.extra_small and then
                        // its message model, so the gap exists only when a banner does.
                        if (state.hasUnsavedRecording) {
                            controller.add(HashUtils.spacerItem("unsaved-recording-spacer").apply {
                                val spacingPx = fragment.resources.getDimensionPixelSize(R.dimen.extra_small)
                                setHeight(spacingPx)
                            })
                            // Every field written directly on this message model is preceded by
                            // onMutation(). The resume and discard buttons use listener kinds 25
                            // and 26.
                            controller.add(MessageItem_().apply {
                                id("unsaved-recording")
                                val unsavedText = fragment.getString(R.string.logbook_unsaved_banner_text)
                                onMutation()
                                message = unsavedText
                                onMutation()
                                backgroundColor = R.color.white
                                onMutation()
                                textColor = 2131101315
                                onMutation()
                                showButtons = true
                                val resumeBtn = fragment.getString(R.string.logbook_unsaved_resume_button)
                                onMutation()
                                primaryButtonText = resumeBtn
                                onMutation()
                                primaryButtonColor = 2131101191
                                onMutation()
                                primaryButtonTextColor = 2131101315
                                val onResume = LogbookItemClickListener(fragment, 25)
                                onMutation()
                                primaryButtonClickListener = WrappedEpoxyModelClickListener(onResume)
                                val discardBtn = fragment.getString(R.string.logbook_unsaved_discard_button)
                                onMutation()
                                secondaryButtonText = discardBtn
                                onMutation()
                                secondaryButtonColor = 2131101191
                                onMutation()
                                secondaryButtonTextColor = 2131101315
                                val onDiscard = LogbookItemClickListener(fragment, 26)
                                onMutation()
                                secondaryButtonClickListener = WrappedEpoxyModelClickListener(onDiscard)
                            })
                        } else if (popupType != null && state.hasShownHighlightsPopup) {
                            controller.add(HashUtils.spacerItem("highlights-banner-spacer").apply {
                                val sizePx = fragment.resources.getDimensionPixelSize(R.dimen.extra_small)
                                setHeight(sizePx)
                            })
                            // The banner holds the popup type, and its click goes to listener kind
                            // 1.
                            controller.add(HighlightsBannerItem_().apply {
                                id("highlights-banner")
                                onMutation()
                                popup = popupType
                                val addHighlightsCls = LogbookItemClickListener(fragment, 1)
                                onMutation()
                                clickListener = WrappedEpoxyModelClickListener(addHighlightsCls)
                            })
                        } else if (state.shouldShowInsta360Banner()) {
                            fragment.addInsta360Banner(controller)
                        } else if (state.healthSource == app.health.HealthSource.NEEDS_MIGRATION && state.canShowGoogleFitMigrationMessage) {
                            controller.add(HashUtils.spacerItem("migrate-google-fit-spacer").apply {
                                val p = fragment.resources.getDimensionPixelSize(R.dimen.extra_small)
                                setHeight(p)
                            })
                            controller.add(MessageItem_().apply {
                                id("migrate-google-fit")
                                val migrateBody = fragment.getString(R.string.google_fit_migration_body)
                                onMutation()
                                message = migrateBody
                                onMutation()
                                showButtons = true
                                val migrateBtn = fragment.getString(R.string.google_fit_migration_button)
                                onMutation()
                                primaryButtonText = migrateBtn
                                val migrateBanCls = LogbookItemClickListener(fragment, 2)
                                onMutation()
                                primaryButtonClickListener = WrappedEpoxyModelClickListener(migrateBanCls)
                                // The dismiss button uses the platform's standard OK string, not
                                // an app string.
                                val okText = fragment.getString(android.R.string.ok)
                                onMutation()
                                secondaryButtonText = okText
                                val dismissGfCls = LogbookItemClickListener(fragment, 3)
                                onMutation()
                                secondaryButtonClickListener = WrappedEpoxyModelClickListener(dismissGfCls)
                            })
                        } else if (state.healthSource == app.health.HealthSource.HEALTH_CONNECT && state.canShowHealthConnectUpdateMessage && sdkStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
                            controller.add(HashUtils.spacerItem("health-connect-update-spacer").apply {
                                val gap = fragment.resources.getDimensionPixelSize(R.dimen.extra_small)
                                setHeight(gap)
                            })
                            controller.add(MessageItem_().apply {
                                id("health-connect-update")
                                val updateBody = fragment.getString(R.string.health_connect_update_body)
                                onMutation()
                                message = updateBody
                                onMutation()
                                showButtons = true
                                val updateBtn = fragment.getString(R.string.health_connect_update_button)
                                onMutation()
                                primaryButtonText = updateBtn
                                val updateBanCls = LogbookItemClickListener(fragment, 4)
                                onMutation()
                                primaryButtonClickListener = WrappedEpoxyModelClickListener(updateBanCls)
                                // Listener kind 4 starts the update and kind 5 dismisses it.
                                val dismissText = fragment.getString(R.string.logbook_tips_dismiss)
                                onMutation()
                                secondaryButtonText = dismissText
                                val dismissHcCls = LogbookItemClickListener(fragment, 5)
                                onMutation()
                                secondaryButtonClickListener = WrappedEpoxyModelClickListener(dismissHcCls)
                            })
                        }
                        // Until lifetime stats load, an all-zero model keeps the section in place.
                        val st = state.lifetimeCellModel
                        if (st is Success) {
                            // The loading flag and the user are passed on, so the lifetime section
                            // can reflect pending work for the same user in both branches.
                            fragment.addLifetimeSection(controller, st.value as LifetimeCellModel, isLoading, user)
                        } else {
                            // The zero model holds two zero longs, a zero double and a zero
                            // Duration.
                            val emptyModel = LifetimeCellModel(0L, 0L, 0.0, Duration.ZERO)
                            fragment.addLifetimeSection(controller, emptyModel, isLoading, user)
                        }
                        // In the full layout the events section comes after the lifetime stats,
                        // while in the compact layout it comes first.
                        fragment.addEventsSection(controller, events, selectedId)
                        // The upcoming-trips header is always added in the full layout, even when
                        // no trips exist, and its forecast link goes to listener kind 8.
                        controller.add(HeaderItem_().apply {
                            id("header-upcoming-trips")
                            bottomStyle(com.zalmetix.slopes.ui.epoxy.HeaderItem.Style.NONE)
                            title(fragment.getString(R.string.logbook_trips_header))
                            titleTextAppearance(R.style.TextAppearance_ZalmeTix_Display4_Warm)
                            val forecastText = fragment.getString(R.string.weather_forecast)
                            onMutation()
                            linkText = forecastText
                            val tripForecastCls = LogbookItemClickListener(fragment, 8)
                            onMutation()
                            linkClickListener = WrappedEpoxyModelClickListener(tripForecastCls)
                        })
                        // An empty list shows one placeholder item with the trips image instead of
                        // trip rows.
                        if (tripsForecast.isEmpty()) {
                            controller.add(LogbookEmptyItem_().apply {
                                id("empty-trips")
                                onMutation()
                                imageRes = R.drawable.trips
                                val emptyText = fragment.getString(R.string.logbook_trips_empty_message)
                                onMutation()
                                message = emptyText
                            })
                        } else {
                            // Each upcoming trip becomes its own row, in list order, and every row
                            // shares listener kind 9.
                            for (tripData in tripsForecast) {
                                controller.add(LogbookUpcomingTripItem_().apply {
                                    // The trip id prefix keeps these ids distinct from the
                                    // past-trip items, which use the bare trip id.
                                    id("upcoming-" + tripData.trip.id)
                                    onMutation()
                                    trip = tripData.trip
                                    onMutation()
                                    friends = tripData.friends
                                    val tripCls = LogbookItemClickListener(fragment, 9)
                                    onMutation()
                                    clickListener = WrappedEpoxyModelClickListener(tripCls)
                                })
                            }
                        }
                        // A null or not-yet-known answer counts as no recordings this season.
                        val hasThisSeason = (state.hasRecordingsThisSeason.invoke() as Boolean?) ?: false
                        // The hemisphere is read from state and decides which season bounds are
                        // used for the no-recordings label.
                        val hemisphereType = state.currentSeasonType
                        val demoMode = state.isMarketingDemo
                        // The no-recordings header is held back while loading, so it does not
                        // flash before new recordings arrive.
                        if (!hasThisSeason && !isLoading) {
                            // The date comes from the system clock in the default time zone, so
                            // the label follows the device's current season.
                            val today = LocalDate.now()
                            // The season label comes from today's date and the user's hemisphere.
                            val userBounds = SeasonDates.seasonBounds(today, hemisphereType)
                            // The label is a var so the demo branch below can replace it before it
                            // is used.
                            var seasonLabel = SeasonDates.formatSeasonShort(hemisphereType, userBounds.first, userBounds.second)
                            controller.add(HashUtils.headerItem("header-no-recordings").apply {
                                bottomStyle(com.zalmetix.slopes.ui.epoxy.HeaderItem.Style.NONE)
                                // The marketing demo always labels the season as in the northern hemisphere
                                if (demoMode) {
                                    val halfCal = LocalDate.now()
                                    // Demo mode finds the bounds again from the current date with
                                    // NORTHERN fixed, ignoring the state's hemisphere.
                                    val halfDates = SeasonDates.seasonBounds(halfCal, Hemisphere.NORTHERN)
                                    seasonLabel = SeasonDates.formatSeasonShort(Hemisphere.NORTHERN, halfDates.first, halfDates.second)
                                }
                                // The label is read only here, after the demo override inside this
                                // block.
                                val noSeasonText = fragment.resources.getString(R.string.logbook_recordings_no_season, seasonLabel)
                                title(noSeasonText)
                                titleTextAppearance(R.style.TextAppearance_ZalmeTix_Display4_Warm)
                            })
                            // The empty-recordings placeholder is added only along with the
                            // no-recordings header, so both appear or neither does.
                            controller.add(LogbookEmptyItem_().apply {
                                id("empty-recordings")
                                onMutation()
                                imageRes = R.drawable.runner_2
                                val emptyMsg = fragment.getString(R.string.logbook_recordings_empty_message)
                                onMutation()
                                message = emptyMsg
                            })
                        }
                        // Seasons are visited in the map's own iteration order, and the trip color
                        // state below is declared inside this loop. Colors and trip runs therefore
                        // restart with trip_id_1 for each season, and a trip spanning two seasons
                        // gets a header in each.
                        for ((seasonInfo, seasonRecordings) in recordingsList) {
                            controller.add(LogbookSeasonItem_().apply {
                                // Season items are keyed by seasonId through setSeasonId, not
                                // id(...). Listener kind 11 handles taps on the season.
                                setSeasonId(seasonInfo.seasonId)
                                onMutation()
                                season = seasonInfo
                                onMutation()
                                marketingDemo = demoMode
                                // The unit system is read from the settings for each season item,
                                // so every item uses the current setting at build time.
                                val userUnits = fragment.slopesSettings.unitSystem()
                                onMutation()
                                unitSystem = userUnits
                                val seasonChartCls = LogbookItemClickListener(fragment, 11)
                                onMutation()
                                clickListener = WrappedEpoxyModelClickListener(seasonChartCls)
                            })
                            // Recordings are grouped by local day in each recording's own offset;
                            // the linked map keeps first-seen order, so days follow the order of
                            // seasonRecordings.
                            val byDate = mutableMapOf<LocalDate, MutableList<RecordingCellModel>>()
                            for (item in seasonRecordings) {
                                // For example, a recording starting at 23:30 UTC with offset
                                // +02:00 is 01:30 local, so it is filed under the next calendar
                                // day.
                                val localDay = item.start.atOffset(item.zoneOffset).toLocalDate()
                                byDate.getOrPut(localDay) { mutableListOf() }.add(item)
                            }
                            // activeTripColor carries the current run's palette across days, so
                            // later days of the same trip tint their recordings with its secondary
                            // color.
                            var activeTripColor: TripPalette? = null
                            var lastTrip: TripSummary? = null
                            var colorPool: MutableList<TripPalette> = mutableListOf()
                            // Each day becomes one recording item, preceded by a trip item only
                            // when a new trip run starts.
                            for (dayRecordings in byDate.values) {
                                // The first recording on the day that has a trip decides that
                                // day's trip.
                                val withTrip = dayRecordings.find { recs -> recs.trip != null }?.trip
                                if (withTrip != null) {
                                    val tripInfo = withTrip.trip
                                    // A new trip item is added only when the trip changes from the
                                    // previous day, so consecutive days of one trip share one
                                    // header and color.
                                    if (lastTrip?.trip?.id != tripInfo.id) {
                                        // Four colors are handed out in turn and the pool refills
                                        // when used up; for example, a fifth trip in a season gets
                                        // trip_id_1 again.
                                        if (colorPool.isEmpty()) {
                                            colorPool = mutableListOf(
                                                TripPalette(R.color.trip_id_1, R.color.trip_id_1_text),
                                                TripPalette(R.color.trip_id_2, R.color.trip_id_2_text),
                                                TripPalette(R.color.trip_id_3, R.color.trip_id_3_text),
                                                TripPalette(R.color.trip_id_4, R.color.trip_id_4_text)
                                            )
                                        }
                                        // Taking index 0 hands out colors in the listed order:
                                        // trip_id_1, then 2, 3 and 4.
                                        val nextColor = colorPool.removeAt(0)
                                        controller.add(LogbookTripItem_().apply {
                                            // Past-trip items use the bare trip id, which stays
                                            // distinct from the "upcoming-" ids. Listener kind 12
                                            // handles taps.
                                            id(tripInfo.id)
                                            onMutation()
                                            color = nextColor.primary
                                            val unitSetting = fragment.slopesSettings.unitSystem()
                                            onMutation()
                                            unitSystem = unitSetting
                                            onMutation()
                                            trip = withTrip
                                            val tripClicker = LogbookItemClickListener(fragment, 12)
                                            onMutation()
                                            clickListener = WrappedEpoxyModelClickListener(tripClicker)
                                        })
                                        activeTripColor = nextColor
                                        // Storing the summary lets the next day compare trip ids.
                                        // A different trip on the next day starts a new run right
                                        // away, without a day in between.
                                        lastTrip = withTrip
                                    }
                                } else {
                                    // A day with no trip breaks the run, so a later day of the
                                    // same trip adds a new trip item with the next color.
                                    activeTripColor = null
                                    lastTrip = null
                                }
                                controller.add(LogbookRecordingItem_().apply {
                                    // The item id joins the day's recordings, so it changes
                                    // whenever that day's set changes.
                                    id(dayRecordings.joinToString(separator = ",", transform = StateReducer(20)))
                                    onMutation()
                                    // Days with no trip get a null tint, because the else branch
                                    // has just cleared activeTripColor.
                                    tripColor = activeTripColor?.secondary
                                    val cacheManager = fragment.photoCacheManager
                                    onMutation()
                                    // The fragment's photo cache manager is handed to each
                                    // recording item, together with all of that day's recordings
                                    // and listener kind 13.
                                    photoCacheManager = cacheManager
                                    onMutation()
                                    recordings = dayRecordings
                                    val recClick = LogbookItemClickListener(fragment, 13)
                                    onMutation()
                                    clickListener = WrappedEpoxyModelClickListener(recClick)
                                })
                            }
                        }
                        // Tips go after the recordings when the list is empty but the compact
                        // empty layout was not used.
                        if (showTips) {
                            controller.add(HashUtils.headerItem("header-onboarding-tips").apply {
                                title(fragment.getString(R.string.logbook_onboarding_header))
                                titleTextAppearance(R.style.TextAppearance_ZalmeTix_Display5_Warm)
                                val tipsText = fragment.getString(R.string.logbook_onboarding_tips)
                                onMutation()
                                linkText = tipsText
                                // The tips link on the onboarding header goes to listener kind 6.
                                val tipsClick = LogbookItemClickListener(fragment, 6)
                                onMutation()
                                linkClickListener = WrappedEpoxyModelClickListener(tipsClick)
                            })
                            fragment.addLocationPermissionItems(controller, state, false)
                        }
                    }
                } else if (recordingsBySeason is Fail) {
                    // Only the failure's throwable and a fixed message are logged, and no error
                    // model is added to the controller.
                    Logger.Companion.log(recordingsBySeason.throwable, "Failed to get recording list")
                }
            }
        }
        // Both branches end here, so callers always get Unit back and never a model or a status.
        return Unit
    }
}
