/*
 * Builds the logbook screen's Epoxy models from one LogbookState snapshot, adding items to the
 * given controller in the order they appear on screen. There is a header, then, once recordings
 * load, either a compact empty state or the full layout. The full layout has at most one banner,
 * lifetime stats, the events carousel, upcoming trips, and each season's recordings grouped by
 * local day with trip color bands. Clicks route back into LogbookFragment methods, and the
 * fragment also builds shared blocks such as the carousel and stats. The only state that lasts
 * across days is local to one season loop, so separate builds do not affect each other.
 */
package logbook

import app.activity.LifetimeCellModel
import app.activity.SeasonFormats
import app.activity.TripCellModel
import androidx.health.connect.client.HealthConnectClient
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.TextItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.highlights.highlightsBannerItem
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.logbookEmptyItem
import com.zalmetix.slopes.ui.logbook.logbookRecordingItem
import com.zalmetix.slopes.ui.logbook.logbookSeasonItem
import com.zalmetix.slopes.ui.logbook.logbookTripItem
import com.zalmetix.slopes.ui.logbook.logbookUpcomingTripItem
import com.zalmetix.slopes.ui.logbook.messageItem
import app.health.HealthSource
import app.map3.FocusPinsState
import app.map3.MapInset
import app.records.Hemisphere
import java.time.Duration
import java.time.LocalDate

/**
 * The feature is looked up each time the lambda runs, so a call made while FocusPinsState is
 * absent does nothing instead of failing.
 */
fun LogbookFragment.mapInsetVisibilityCallback(): Function2<MapInset, Boolean, Unit> = { edge, visible ->
    mapHost.findFeature(FocusPinsState::class.java)?.setInsetVisible(edge, visible)
}

/**
 * Holds only the fragment. Every value a build needs comes from the state passed to
 * buildController, so the builder can be reused for each new state.
 */
class LogbookControllerBuilder(
    private val fragment: LogbookFragment
) {
    /**
     * Emission order is display order. While onboarding is shown nothing is added. When recordings
     * are not yet Success or Fail, only the header appears. A Fail is reported even during
     * onboarding, because that branch does not check the onboarding flag.
     */
    fun buildController(c: EpoxyController, state: LogbookState) {
        val events = state.events
        val recordingsBySeason = state.recordingsBySeason
        val completions = state.completions
        val shouldShowOnboarding = state.shouldShowOnboarding

        // A fixed id lets Epoxy treat this header as the same item from one build to the next.
        if (!shouldShowOnboarding) {
            c.headerItem {
                id("logbook-header")
                title(fragment.getString(R.string.logbook_title))
                titleAppearance(R.style.TextAppearance_Slopes_HeaderLargePrimary)
                topPadding(HeaderItem.SpacingSize.DEFAULT)
                bottomPadding(HeaderItem.SpacingSize.NONE)
                secondaryIconButtonDrawable(R.drawable.ic_trophy_and_badges)
                secondaryIconButtonContentDescription(fragment.getString(R.string.trophies_and_badges))
                secondaryIconButtonClickListener { _, _, _, _ -> fragment.onTrophiesAndBadgesClicked() }
                iconButtonDrawable(R.drawable.ic_search_24dp)
                iconButtonContentDescription(fragment.getString(R.string.search))
                iconButtonClickListener { _, _, _, _ -> fragment.onSearchClicked() }
                avatar(state.user)
                showBadge(state.hasUnreadNotifications)
                avatarContentDescription(fragment.getString(R.string.user_avatar))
                avatarClickListener { _, _, _, _ -> fragment.onProfileClicked() }
            }
        }

        if (!shouldShowOnboarding && recordingsBySeason is Success) {
            val tripsBySeason = recordingsBySeason()
            // True if any creation work is pending. For example, zero unfinished remote creates
            // plus one running local create gives true. This keeps the list from being treated as
            // empty while recordings are still being made.
            val remoteCreationsInProgress = (state.countUnfinishedRemoteCreateWork > 0 || state.countRunningLocalCreateWork > 0 || state.bulkImporting)

            val upcomingTripsAsync = state.upcomingTrips
            // Upcoming trips that are loading or failed count as none. This lets the empty-state
            // test and the trips section go ahead without waiting.
            val upcomingTrips = if (upcomingTripsAsync is Success) upcomingTripsAsync() else emptyList()
            val seasonHemisphere = state.currentSeasonType
            val useNorthSeason = state.isMarketingDemo

            // This is true only when onboarding tips are allowed and there are no seasons at all.
            // It also controls the tips block at the very end.
            val showEmpty = state.canShowOnboardingTips && tripsBySeason.isEmpty()

            // The compact empty state needs all three conditions. For example, a user with no
            // recordings but one upcoming trip gets the full layout, and because showEmpty is
            // still true, the onboarding tips are added at the end.
            if (showEmpty && !remoteCreationsInProgress && upcomingTrips.isEmpty()) {
                if (state.canShowHighlightsPopup()) {
                    fragment.addInsta360Banner(c)
                }

                fragment.addEventsCarousel(c, completions, events)

                c.textItem {
                    id("empty-header")
                    bottomPadding(TextItem.Padding.NORMAL)
                    text(fragment.getString(R.string.empty_state_header))
                    textAppearance(R.style.TextAppearance_Slopes_BodySmallSecondary)
                }

                // In the full layout the same helper is called again near the end with false.
                fragment.addEmptyRecordingsActions(c, state, true)
            } else {
                val highlightsPopup = state.highlightsPopupType()
                val healthConnectStatus = state.healthConnectSdkStatus

                // Only the first matching branch is emitted, so the conditions act as a priority
                // list. An unsaved recording hides the highlights banner and both health messages,
                // and if nothing matches, no banner appears.
                when {
                    state.hasUnsavedRecording -> {
                        c.spacerItem {
                            id("unsaved-recording-spacer")
                            height(fragment.resources.getDimensionPixelSize(R.dimen.keyline_3))
                        }

                        c.messageItem {
                            id("unsaved-recording")
                            text(fragment.getString(R.string.unsaved_recording_message))
                            backgroundColorRes(2131100842)
                            textColorRes(2131100967)
                            showActions(true)
                            actionText(fragment.getString(R.string.take_me_to_record))
                            actionBackgroundColorRes(2131100843)
                            actionTextColorRes(2131100967)
                            actionClickListener { _, _, _, _ -> fragment.goToRecord() }
                            secondaryActionText(fragment.getString(R.string.debug_action_discard_recording))
                            secondaryActionBackgroundColorRes(2131100843)
                            secondaryActionTextColorRes(2131100967)
                            secondaryActionClickListener { _, _, _, _ -> fragment.discardUnsavedRecording() }
                        }
                    }

                    // Once the popup has been shown, a banner replaces it. Tapping the banner
                    // reopens the popup with showNotNow set.
                    highlightsPopup != null && state.hasShownHighlightsPopup -> {
                        c.spacerItem {
                            id("highlights-banner-spacer")
                            height(fragment.resources.getDimensionPixelSize(R.dimen.keyline_3))
                        }

                        c.highlightsBannerItem {
                            id("highlights-banner")
                            type(highlightsPopup)
                            clickListener { _, _, _, _ -> fragment.showHighlightsPopup(showNotNow = true) }
                        }
                    }

                    // This is reached only when the previous branch failed, meaning there is no
                    // popup type or the popup has not been shown yet.
                    state.canShowHighlightsPopup() -> {
                        fragment.addInsta360Banner(c)
                    }

                    // The Google Fit migration prompt is shown only while the health source still
                    // needs migrating and the message may be shown.
                    state.healthSource == HealthSource.NEEDS_MIGRATION && state.canShowGoogleFitMigrationMessage -> {
                        c.spacerItem {
                            id("migrate-google-fit-spacer")
                            height(fragment.resources.getDimensionPixelSize(R.dimen.keyline_3))
                        }

                        c.messageItem {
                            id("migrate-google-fit")
                            text(fragment.getString(R.string.google_fit_migration_text))
                            showActions(true)
                            actionText(fragment.getString(R.string.connect_health_connect_action))
                            actionClickListener { _, _, _, _ -> fragment.getGoogleFitSkiDaysForHealthConnectMigration() }
                            secondaryActionText(fragment.getString(android.R.string.ok))
                            secondaryActionClickListener { _, _, _, _ -> fragment.skipGoogleFitMigration() }
                        }
                    }

                    // The update prompt needs three things: Health Connect as the source,
                    // permission to show the message, and an SDK status saying the provider must
                    // be updated.
                    state.healthSource == HealthSource.HEALTH_CONNECT && state.canShowHealthConnectUpdateMessage && healthConnectStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                        c.spacerItem {
                            id("health-connect-update-spacer")
                            height(fragment.resources.getDimensionPixelSize(R.dimen.keyline_3))
                        }

                        c.messageItem {
                            id("health-connect-update")
                            text(fragment.getString(R.string.health_connect_update_message))
                            showActions(true)
                            actionText(fragment.getString(R.string.update))
                            actionClickListener { _, _, _, _ -> fragment.updateHealthConnect() }
                            secondaryActionText(fragment.getString(R.string.remind_me_later))
                            secondaryActionClickListener { _, _, _, _ -> fragment.remindMeLaterHealthConnectUpdate() }
                        }
                    }
                }

                val lifetimeCellModel = state.lifetimeCellModel
                // If stats are not loaded, zero totals are passed instead, so the stats block is
                // always present and its layout does not jump when data arrives.
                if (lifetimeCellModel is Success) {
                    fragment.addLifetimeStats(c, lifetimeCellModel(), remoteCreationsInProgress)
                } else {
                    fragment.addLifetimeStats(c, LifetimeCellModel(0L, 0L, 0.0, Duration.ZERO), remoteCreationsInProgress)
                }

                fragment.addEventsCarousel(c, completions, events)

                c.headerItem {
                    id("header-upcoming-trips")
                    // With no completions the header sits closer to the content above it.
                    topPadding(if (completions.isEmpty()) HeaderItem.SpacingSize.SMALL else HeaderItem.SpacingSize.DEFAULT)
                    bottomPadding(HeaderItem.SpacingSize.NONE)
                    title(fragment.getString(R.string.upcoming_trips_title))
                    titleAppearance(R.style.TextAppearance_Slopes_HeaderPrimary)
                    actionText(fragment.getString(R.string.all))
                    actionClickListener { _, _, _, _ -> fragment.onViewAllTripsClicked() }
                }

                // An empty upcoming list gets a placeholder item. Otherwise each trip id is
                // prefixed with "upcoming-" so it cannot collide with logbookTripItem, which uses
                // the bare trip.id as its id.
                if (upcomingTrips.isEmpty()) {
                    c.logbookEmptyItem {
                        id("empty-trips")
                        iconRes(R.drawable.ic_first_trip_24dp)
                        title(fragment.getString(R.string.upcoming_trips_empty))
                    }
                } else {
                    for (it in upcomingTrips) {
                        c.logbookUpcomingTripItem {
                            id("upcoming-${it.trip.id}")
                            trip(it.trip)
                            friends(it.friends)
                            // The trip is read from the bound model, so the click always matches
                            // the trip that item currently shows.
                            clickListener { model, _, _, _ -> fragment.onUpcomingTripClicked(model.trip()) }
                        }
                    }
                }

                // A null answer counts as having no recordings this season.
                val hasRecordingsThisSeason = state.hasRecordingsThisSeason() ?: false
                val hasRecordings = hasRecordingsThisSeason || remoteCreationsInProgress

                // The "recordings this season" header and its empty placeholder appear only when
                // there are no recordings this season and no creations in progress.
                if (!hasRecordings) {
                    val seasonDates = seasonHemisphere
                    // seasonBounds returns a start and end pair for the season that contains today
                    // in the state's hemisphere. The pair is then formatted as a short date range
                    // for the title.
                    val seasonDateRange = SeasonFormats.seasonBounds(LocalDate.now(), seasonDates)
                    val seasonDateText = SeasonFormats.formatShortDateRange(seasonDates, seasonDateRange.first, seasonDateRange.second)

                    c.headerItem {
                        id("header-no-recordings")
                        bottomPadding(HeaderItem.SpacingSize.NONE)
                        var seasonShortName = seasonDateText
                        // With useNorthSeason set, the title always names the northern hemisphere season.
                        if (useNorthSeason) {
                            val northernDateRange = SeasonFormats.seasonBounds(LocalDate.now(), Hemisphere.NORTHERN)
                            seasonShortName = SeasonFormats.formatShortDateRange(Hemisphere.NORTHERN, northernDateRange.first, northernDateRange.second)
                        }
                        title(fragment.resources.getString(R.string.recordings_this_season, seasonShortName))
                        titleAppearance(R.style.TextAppearance_Slopes_HeaderPrimary)
                    }

                    c.logbookEmptyItem {
                        id("empty-recordings")
                        iconRes(R.drawable.ill_hourglass)
                        title(fragment.getString(R.string.recordings_this_season_empty))
                    }
                }

                // Each season emits its season item first and then one recording item per day.
                // Trip colors and shown trips are reset for every season.
                for ((season, recordings) in tripsBySeason) {
                    c.logbookSeasonItem {
                        id(season.seasonId)
                        season(season)
                        northernHemisphere(useNorthSeason)
                        unitSystem(fragment.slopesSettings.unitSystem)
                        clickListener { model, _, _, _ -> fragment.navigateToSeason(model.season(), model.season().isCurrentSeason) }
                    }

                    // Trip colors are handed out in order and refilled whenever they run out.
                    var availableTripColors = mutableListOf<TripColors>()
                    // Colors of trips whose summary is already listed in this season.
                    val shownTripColors = mutableMapOf<Any?, TripColors>()

                    // Explanation of the following code:
                    //
                    // Iterate the recordings by date, group them into lists by date, then find the first
                    // non-null linked trip. If this trip is different than our current trip, then we
                    // have a new trip and need to show the header.

                    var currentTrip: Pair<TripCellModel, TripColors>? = null
                    // The day is taken in each recording's own offset, so a start at 23:30 UTC
                    // with offset +02:00 falls on the next local day. groupBy keeps days in the
                    // order of their first recording.
                    recordings.groupBy { recording ->
                        recording.start.atOffset(recording.zoneOffset).toLocalDate()
                    }.forEach { (_, recordingInDay) ->

                        val tripInDay = recordingInDay.firstOrNull { it.trip != null }?.trip

                        if (tripInDay != null) {
                            val trip = tripInDay.trip

                            // Only write the trip summary if it has a different ID than the previous trip.
                            val shownColors = shownTripColors[trip.id]
                            // A trip already summarised in this season keeps its colors and gets
                            // no second summary, even if days without a trip came in between.
                            if (shownColors != null) {
                                currentTrip = tripInDay to shownColors
                            } else if (currentTrip?.first?.trip?.id != trip.id) {
                                // The pool refills with the same four pairs in the same order. For
                                // example, with five distinct trips in a season, the fifth gets
                                // the first pair again.
                                if (availableTripColors.isEmpty()) {
                                    availableTripColors = mutableListOf(
                                        TripColors(backgroundColorRes = 2131100921, recordingBackgroundColorRes = 2131100922),
                                        TripColors(backgroundColorRes = 2131100925, recordingBackgroundColorRes = 2131100926),
                                        TripColors(backgroundColorRes = 2131100923, recordingBackgroundColorRes = 2131100924),
                                        TripColors(backgroundColorRes = 2131100919, recordingBackgroundColorRes = 2131100920),
                                    )
                                }

                                // Colors are taken from the front, so trips get the pairs in
                                // refill order.
                                val tripColors = availableTripColors.removeAt(0)

                                c.logbookTripItem {
                                    id(trip.id)
                                    backgroundColorRes(tripColors.backgroundColorRes)
                                    unitSystem(fragment.slopesSettings.unitSystem)
                                    trip(tripInDay)
                                    clickListener { model, _, _, _ -> fragment.onLogbookTripClicked(model.trip()) }
                                }

                                // Both are updated so that later days of this trip take its
                                // recording color, and any return of the trip reuses the same
                                // pair.
                                currentTrip = tripInDay to tripColors
                                shownTripColors[trip.id] = tripColors
                            }
                        } else {
                            // If no recording in this day has a trip, clear currentTrip. This represents
                            // that our following recordings will not have a color.
                            currentTrip = null
                        }

                        c.logbookRecordingItem {
                            // The id joins every recording id of the day, so the item gets a new
                            // identity whenever that day's set of recordings changes.
                            id(recordingInDay.joinToString(",") { it.id })
                            // This is null on days with no trip, which leaves the item uncolored.
                            backgroundColorRes(currentTrip?.second?.recordingBackgroundColorRes)
                            photoCacheManager(fragment.photoCacheManager)
                            recordings(recordingInDay)
                            // Tapping a day that has several recordings opens the first one in
                            // that day's list.
                            clickListener { model, _, _, _ -> fragment.navigateToRecording(model.recordings().first()) }
                        }
                    }
                }

                // This is reached only in the full layout. The tips are placed after all seasons
                // and use the helper with false, whereas the compact empty state used true.
                if (showEmpty) {
                    c.headerItem {
                        id("header-onboarding-tips")
                        title(fragment.getString(R.string.get_started))
                        titleAppearance(R.style.TextAppearance_Slopes_HeaderSecondary)
                        actionText(fragment.getString(R.string.see_all))
                        actionClickListener { _, _, _, _ -> fragment.showOnboardingTips() }
                    }

                    fragment.addEmptyRecordingsActions(c, state, false)
                }
            }
        } else if (recordingsBySeason is Fail) {
            // In this case only the error and a message are handed on. No list items beyond the
            // header are added.
            Ze.d_2.a.d(recordingsBySeason.error, "Failed to get recording list")
        }
    }
}
