/*
 * Builds the Epoxy model list for a logbook summary screen from a SummaryState, or passes zoom
 * progress to the fragment's map controller, depending on the kind fixed at construction. The
 * class implements Function2 with untyped arguments, so each branch casts its two parameters to
 * the types it expects. In the grid branch nothing is emitted until summaries and hasPremiumMaps
 * are both Success; every other async field falls back to an empty list, null or false until it
 * succeeds. Models are added in a fixed top-to-bottom order: title header, location and source
 * header, key stats, optional notes and tips, photo carousel, best-stat cards, day overview, trial
 * or upsell, rode-with and fitness. Every click listener calls back into the fragment, which also
 * supplies strings, dimensions and unit preferences.
 */
package com.zalmetix.slopes.ui.logbook.summary

import activity.formatStartDate
import activity.mediumDateFormat
import activity.zonedEnd
import activity.zonedStart
import async.Fail
import com.airbnb.mvrx.Success
import billing.toSkuDetails
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.data.R
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.zalmetix.slopes.ui.epoxy.statCardViewItem
import com.zalmetix.slopes.ui.epoxy.statsScrollViewItem
import com.zalmetix.slopes.ui.photos.MediaItemItem_
import com.zalmetix.slopes.ui.premium.freeTrialFeatureItem
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import logging.Logger
import app.model.ActivityType2
import app.model.TrackSource
import settings.EnergyUnit
import util.toDoubleSeconds
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Locale

// Kind 0 forwards map zoom changes; any other kind builds the summary grid.
class SummaryGridBuilder(
    val fragment: SummaryFragment,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * Dispatches on the kind given at construction. The unchecked casts throw ClassCastException
     * if a caller passes argument types other than the ones the branch expects, so each call site
     * must match the kind it created.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val progress = first as Double
                val drawerOpen = second as Boolean

                // The ?. skips the call when mapController is null, so zoom changes that arrive
                // before the map exists are dropped.
                fragment.mapController?.applyZoom(progress, drawerOpen)
            }
            else -> {
                // Expects the Epoxy controller that is currently building models and the current
                // screen state.
                val controller = first as EpoxyController
                val state = second as SummaryState

                // While either value is loading, or if hasPremiumMaps failed, this call adds no
                // models. Only a summaries Fail is logged, at the end.
                if (
                    state.summaries is Success &&
                    state.hasPremiumMaps is Success
                    ) {
                    // Each element pairs an activity with its summary. The pairs are split into
                    // two parallel lists that keep the same order.
                    val activities = state.summaries()
                    val activitiesList = activities.map { it.activity }
                    val summaries = activities.map { it.summary }

                    // The header icon depends on whether any activity is flagged favorite. One
                    // favorite among several is enough to pick the first icon.
                    val isCurrent = activitiesList.any { it.isFavorite }

                    controller.headerItem {
                        id("summary-title-header")
                        titleText(
                            if (state.isMarketingDemo) {
                                // In marketing demos the first activity's start is moved into the
                                // current year so the sample looks recent. If the moved date is
                                // still ahead of now, it is stepped back one year: an activity
                                // that started in November, viewed in March, lands on the coming
                                // November and is pulled back to the previous one. first() throws
                                // on an empty list, so this builder relies on summaries holding at
                                // least one activity.
                                val diff = ZonedDateTime.now().year - activitiesList.first().zonedStart.year
                                val start = activitiesList.first().zonedStart.plusYears(diff.toLong())
                                (if (start > ZonedDateTime.now()) start.minusYears(1) else start)
                                    .format(mediumDateFormat)
                            } else {
                                    activitiesList.first().formatStartDate()
                            }
                        )
                        titleTextAppearance(2132083376)
                        subTextAppearance(HeaderItem.Appearance.DEFAULT)
                        primaryActionAppearance(HeaderItem.Appearance.NONE)
                        iconRes(
                            if (isCurrent) {
                                2131231578
                            } else {
                                2131231577
                            }
                        )
                        iconContentDescription(fragment.getString(2132019176))
                        onIconClickListener { _, _, _, _ ->
                            fragment.editSummaryTitle()
                        }
                        primaryActionRes(2131231469)
                        primaryActionContentDescription(fragment.getString(2132017155))
                        onPrimaryActionClickListener { _, _, _, _ ->
                            fragment.showOptions()
                        }
                    }

                    // Location names from every activity are flattened, empty names dropped,
                    // duplicates removed and the rest sorted in natural string order. Two
                    // activities at the same place therefore yield one entry.
                    val locations = activitiesList
                        .flatMapTo(mutableListOf(), { it.locationNames })
                        .filter { it.isNotEmpty() }
                        .distinct()
                        .sorted()

                    // Each activity's source maps to a label string resource, and UNKNOWN, PREVIEW
                    // and ONLINE map to null, which stays in the sequence. The when is used as an
                    // expression with no else branch, so adding a TrackSource constant fails
                    // compilation until it is mapped here.
                    val sources = activitiesList
                        .asSequence()
                        .map { activity ->
                            when (activity.source) {
                                TrackSource.SAMPLE -> R.string.title_sample_activity
                                TrackSource.SLOPES -> R.string.tracked_with_iphone
                                TrackSource.IMPORT_GPX -> R.string.imported_generic
                                TrackSource.IMPORT_SKIZ -> R.string.imported_ski_tracks
                                TrackSource.WATCH -> R.string.tracked_with_apple_watch
                                TrackSource.MANUAL -> R.string.title_manual_activity
                                TrackSource.ANDROID -> R.string.tracked_with_android
                                TrackSource.IMPORT_GARMIN -> R.string.tracked_with_garmin
                                TrackSource.IMPORT_IKON -> R.string.tracked_with_ikon
                                TrackSource.UNKNOWN -> null
                                TrackSource.PREVIEW -> null
                                TrackSource.ONLINE -> null
                            }?.let {
                                // Garmin imports with a non-blank device name get the
                                // device-specific format string with that name filled in, instead
                                // of the generic Garmin label.
                                if (activity.source == TrackSource.IMPORT_GARMIN &&
                                    !activity.sourceDevice.isNullOrBlank()
                                ) {
                                    fragment.resources.getString(
                                        R.string.tracked_with_garmin_device_format,
                                        activity.sourceDevice
                                    )
                                } else {
                                    fragment.resources.getString(it)
                                }
                            }
                        }
                        .distinct()

                    controller.summaryHeaderItem {
                        id("summary-header")
                        locations(locations)
                        // The sequence is lazy, so only its first element is computed here. That
                        // element comes from the first activity and is null when that activity's
                        // source has no label, whatever later activities hold.
                        primarySourceString(sources.firstOrNull())
                        onClickLocationHeader { _, _, _, _ -> fragment.showSummaryMap() }
                        onClickShameIncomplete { _, _, _, _ -> fragment.showHealthOrGarminSettings() }
                    }
                    controller.spacerItem {
                        id("stats-scroll-spacer")
                        height(fragment.resources.getDimensionPixelSize(2131165393))
                    }

                    // Run counts are converted with toInt before summing, so the total is an Int.
                    // runs also decides later, together with lifts, whether the timeline is
                    // offered.
                    val runs = summaries.sumOf { it.runCount.toInt() }
                    // Until state.actions is Success the list is empty, which leaves the average
                    // speed below with no values to average.
                    val actions = when (val it = state.actions) {
                        is Success -> it()
                        else -> emptyList()
                    }
                    // hasLift is true when any summary recorded at least one climb. The same test
                    // gates the climb cards further down.
                    val hasLift = summaries.any { it.climbCount > 0 }
                    val totalAscent = summaries.sumOf { it.totalAscent }

                    // Duration runs from the earliest start to the latest end across all
                    // activities, so gaps between sessions count. Sessions from 9:00 to 11:00 and
                    // 13:00 to 15:00 give 6 hours, which is 21600 seconds, not 4 hours.
                    controller.statsScrollViewItem {
                        id("key-stats")
                        metricType(fragment.prefs.unitSystem)
                        // average() over an empty list returns NaN in Kotlin. AVG_SPEED therefore
                        // receives NaN until actions load, or when no action is of type RUN.
                        stats(
                            listOfNotNull(
                                StatLabelData(
                                    StatLabel.Type.RUNS,
                                    runs.toDouble()
                                ),
                                StatLabelData(
                                    StatLabel.Type.VERTICAL,
                                    activitiesList.sumOf { it.vertical }),
                                if (hasLift) {
                                    // Returning null here lets listOfNotNull drop the uphill
                                    // entry, so without climbs the scroll view gets five stats
                                    // instead of six.
                                    StatLabelData(
                                        StatLabel.Type.VERTICAL_UPHILL,
                                        totalAscent,
                                        customTypeText = fragment.getString(2132019082),
                                    )
                                } else null,
                                StatLabelData(
                                    StatLabel.Type.DISTANCE,
                                    activitiesList.sumOf { it.distance }),
                                StatLabelData(
                                    StatLabel.Type.DURATION_HOURS,
                                    Duration.between(
                                        activitiesList.minOf { it.start },
                                        activitiesList.maxOf { it.end },
                                    ).toDoubleSeconds()
                                ),
                                StatLabelData(
                                    StatLabel.Type.AVG_SPEED,
                                    actions
                                        .filter { it.type == ActivityType2.RUN }
                                        .map { it.avgSpeed }.average()
                                ),
                            )
                        )
                    }

                    // Null and empty notes are dropped, but notes made only of whitespace pass
                    // this filter.
                    val notes =
                        activitiesList
                            .mapNotNull { it.notes }
                            .filter { it.isNotEmpty() }

                    // The quote block appears only when at least one note has visible text. It
                    // then receives all non-empty notes, whitespace-only ones included.
                    if (notes.any { it.isNotBlank() }) {
                        controller.spacerItem {
                            id("quote-spacer")
                            height(fragment.resources.getDimensionPixelSize(2131166366))
                        }
                        controller.summaryQuoteItem {
                            id("quote")
                            quotes(notes)
                        }
                    }
                    // The three tip flags are checked independently, so several tips can appear
                    // together, each with its own spacer before it.
                    if (state.showDriveAwayMessage) {
                        controller.spacerItem {
                            id("drive-away-spacer")
                            height(fragment.resources.getDimensionPixelSize(2131165393))
                        }
                        controller.summaryTipItem {
                            id("drive-away-tip")
                            iconRes(2131231259)
                            header(2132017509)
                            tip(2132017508)
                            action(2132017507)
                            onActionClicked { _, _, _, _ -> fragment.showDriveAwayRecordingSettings() }
                        }
                    }
                    if (state.showAutoTrimMessage) {
                        controller.spacerItem {
                            id("auto-trim-spacer")
                            height(fragment.resources.getDimensionPixelSize(2131165393))
                        }
                        controller.summaryTipItem {
                            id("auto-trim-tip")
                            iconRes(2131231259)
                            header(2132017338)
                            tip(2132017337)
                            action(2132017336)
                            onActionClicked { _, _, _, _ -> fragment.showAutoTrimRecordingSettings() }
                        }
                    }
                    if (state.showNoRunsTip) {
                        controller.spacerItem {
                            id("no-runs-spacer")
                            height(fragment.resources.getDimensionPixelSize(2131165393))
                        }
                        controller.summaryTipItem {
                            id("no-runs-tip")
                            iconRes(2131231563)
                            header(2132018242)
                            tip(2132018241)
                            action(2132018240)
                            onActionClicked { _, _, _, _ -> fragment.showImportOrTrackNewRun() }
                        }
                    }

                    // Photos that are not yet loaded, or failed, count as none. The carousel is
                    // then skipped, and the spacer choice below treats the screen as having no
                    // photos.
                    val filePhotos = when (val it = state.filePhotos) {
                        is Success -> it()
                        else -> emptyList()
                    }

                    // Carousel positions come from filePhotos while carouselMedia skips entries
                    // with a null file, so the click position is reduced by the skipped entries
                    // before it.
                    if (filePhotos.isNotEmpty()) {
                        // The labelled return makes the lambda yield null for an entry with no
                        // file, and mapNotNull drops it. The viewer list therefore holds only real
                        // files.
                        val carouselMedia = filePhotos.mapNotNull { CarouselMedia.Activity(it.second ?: return@mapNotNull null) }
                        controller.add(
                            CarouselModel_().apply {
                                id("photos-carousel")
                                padding(
                                    Carousel.Padding.resource(
                                        2131166366,
                                        2131166366,
                                        2131166366,
                                        2131166457,
                                        2131166162
                                    )
                                )
                                // Every entry, including those with a null file, gets a carousel
                                // model, so carousel positions line up with filePhotos indices.
                                // Epoxy expects model ids to be unique within one build, so the
                                // first element of each pair must differ between photos.
                                models(filePhotos.map {
                                    MediaItemItem_().apply {
                                        id("file-${it.first}")
                                        file(it.second)
                                        // With files at indices 0, 2 and 3 and a null at 1,
                                        // tapping position 3 counts two non-null files among the
                                        // first three entries. It opens carouselMedia index 2,
                                        // which is the photo at filePhotos index 3.
                                        onClickListener { _, _, _, position ->
                                            fragment.viewPhotoClicked(
                                                filePhotos.take(position).count { p -> p.second != null },
                                                carouselMedia
                                            )
                                        }
                                    }
                                })
                            }
                        )
                    }

                    // Uses the quote spacer's dimension when the carousel sits directly above, or
                    // when the quote is the last block shown, meaning notes are visible and no tip
                    // follows. Otherwise it uses the dimension shared by the other section
                    // spacers. For example, no photos, one note and the auto-trim tip pick the
                    // shared dimension.
                    controller.spacerItem {
                        id("best-stats-spacer")
                        height(
                            fragment.resources.getDimensionPixelSize(
                                if (filePhotos.isNotEmpty() ||
                                    (!state.showDriveAwayMessage &&
                                            !state.showAutoTrimMessage &&
                                            !state.showNoRunsTip &&
                                            notes.any { it.isNotBlank() })
                                ) 2131166366 else 2131165393
                            )
                        )
                    }

                    // Best times stay null until loaded. The cards still appear and their clicks
                    // pass that null to the fragment along with the stat type.
                    val actionBestTimes = state.summaryBestTimes.let { if (it is Success) it() else null }

                    // The best-stat cards take maxima across all activities or summaries, so each
                    // shows the single best value of the whole set. maxOf throws on an empty
                    // collection, as first() does above.
                    controller.statCardViewItem {
                        id("top-speed-card")
                        type(StatLabel.Type.TOP_SPEED)
                        metricType(fragment.prefs.unitSystem)
                        value(activitiesList.maxOf { it.topSpeed })
                        clickListener { _ ->
                            fragment.showActionBestTime(actionBestTimes, StatLabel.Type.TOP_SPEED)
                        }
                    }
                    controller.statCardViewItem {
                        id("tallest-card")
                        type(StatLabel.Type.VERTICAL)
                        customTypeText(fragment.getString(2132019100))
                        metricType(fragment.prefs.unitSystem)
                        value(summaries.maxOf { it.tallestRun })
                        clickListener { _ ->
                            fragment.showActionBestTime(actionBestTimes, StatLabel.Type.VERTICAL)
                        }
                    }
                    // A cardSpacing spacer separates the top-speed and tallest pair from the
                    // altitude and longest-run pair.
                    controller.spacerItem {
                        id("stats-card-spacer")
                        height(fragment.cardSpacing)
                    }
                    controller.statCardViewItem {
                        id("peak-alt-card")
                        type(StatLabel.Type.ALTITUDE)
                        customTypeText(fragment.getString(2132019091))
                        metricType(fragment.prefs.unitSystem)
                        value(activitiesList.maxOf { it.peakAltitude })
                        clickListener { _ ->
                            fragment.showActionBestTime(actionBestTimes, StatLabel.Type.ALTITUDE)
                        }
                    }
                    controller.statCardViewItem {
                        id("longest-run-card")
                        // Both this card and the longest-climb card pass DISTANCE, so the type
                        // argument alone does not tell showActionBestTime which one was tapped.
                        type(StatLabel.Type.DISTANCE)
                        customTypeText(fragment.getString(2132019088))
                        metricType(fragment.prefs.unitSystem)
                        value(summaries.maxOf { it.longestRun })
                        clickListener { _ ->
                            fragment.showActionBestTime(actionBestTimes, StatLabel.Type.DISTANCE)
                        }
                    }
                    // This is the same condition as hasLift, so the climb cards and their spacer
                    // come and go together with the uphill stat above.
                    if (summaries.any { it.climbCount > 0 }) {
                        controller.spacerItem { id("climb-cards-spacer"); height(fragment.cardSpacing) }
                        controller.statCardViewItem {
                            id("tallest-climb-card")
                            type(StatLabel.Type.VERTICAL_UPHILL)
                            customTypeText(fragment.getString(2132019098))
                            metricType(fragment.prefs.unitSystem)
                            value(summaries.maxOf { it.tallestClimb })
                            clickListener { _ ->
                                fragment.showActionBestTime(
                                    actionBestTimes,
                                    StatLabel.Type.VERTICAL_UPHILL
                                )
                            }
                        }
                        controller.statCardViewItem {
                            id("longest-climb-card")
                            type(StatLabel.Type.DISTANCE)
                            customTypeText(fragment.getString(2132019086))
                            metricType(fragment.prefs.unitSystem)
                            value(summaries.maxOf { it.longestClimb })
                            clickListener { _ ->
                                fragment.showActionBestTime(
                                    actionBestTimes,
                                    StatLabel.Type.DISTANCE
                                )
                            }
                        }
                    }

                    controller.spacerItem {
                        id("day-overview-spacer")
                        height(fragment.cardSpacing)
                    }

                    // hasContent offers the timeline when there is at least one run or one lift.
                    // An activity set with neither shows the timeline as unavailable.
                    val totalLifts = summaries.sumOf { it.liftCount.toInt() }
                    val hasContent = runs > 0 || totalLifts > 0
                    controller.summaryDayOverviewItem {
                        id("day-overview")
                        // Timeline axes fall back to null and breakdowns to an empty list until
                        // their async values succeed.
                        timelineAxesData(state.timelineData.let { if (it is Success) it() else null })
                        activityTypeBreakdowns(
                            state.activityTypeBreakdowns.let { if (it is Success) it() else emptyList() }
                        )
                        isPremiumMapAvailable(state.isPremiumMapAvailable)
                        mapClickListener { _, _, _, _ ->
                            fragment.showSummaryPremiumMap()
                        }
                        isTimelineAvailable(hasContent)
                        timelineClickListener { _, _, _, _ ->
                            fragment.showTimeline()
                        }
                    }

                    // The trial card needs a product, a user who is not active and trial
                    // eligibility. showedFreeTrial records that the card was added so the generic
                    // upsell below is skipped.
                    val trialProduct = state.subscriptionProduct?.toSkuDetails()
                    var showedFreeTrial = false
                    if (trialProduct != null &&
                        !state.isUserActive &&
                        state.isEligibleForTrial
                    ) {
                        showedFreeTrial = true
                        controller.spacerItem {
                            id("trial-spacer")
                            height(fragment.resources.getDimensionPixelSize(2131165393))
                        }
                        controller.freeTrialFeatureItem {
                            id("trial")
                            highlighted(fragment.isTrialHighlighted)
                            product(trialProduct)
                            purchaseTrialClickListener { _, _, _, _ ->
                                fragment.purchaseTrialClicked()
                            }
                            learnMoreClickListener { _, _, _, _ ->
                                fragment.learnMoreClicked()
                            }
                        }
                    }

                    // Inactive users see exactly one of the trial card or the upsell, and active
                    // users see neither. For example, an inactive, eligible user with a null
                    // subscriptionProduct gets the upsell.
                    if (!showedFreeTrial && !state.isUserActive) {
                        controller.spacerItem {
                            id("premium-spacer")
                            height(fragment.resources.getDimensionPixelSize(2131165393))
                        }
                        controller.summaryPremiumUpsellItem {
                            id("premium")
                            clickListener { _, _, _, _ ->
                                fragment.showPremiumUpsell()
                            }
                        }
                    }
                    controller.headerItem {
                        id("rode-with-header")
                        titleText(fragment.getString(2132018863))
                        titleTextAppearance(2132083388)
                    }
                    // Compares the latest zoned end with now. An end later than now gives a
                    // negative duration, which also counts as recent.
                    val isRecentLatest =
                        Duration.between(activitiesList.maxOf { it.zonedEnd }, ZonedDateTime.now())
                            .toDoubleSeconds() < 12 * 3_600 // 12 hours
                    controller.summaryRodeWithItem {
                        id("summary-rode-with")
                        // Success fills userStats and Fail fills userStatsException, so while
                        // loading both are null.
                        userStats(state.rodeWithStats.let { if (it is Success) it() else null })
                        userStatsException(
                            state.rodeWithStats.let { if (it is Fail) it.error else null },
                        )
                        yourStatsMessageVisible(isRecentLatest)
                        // The compare message needs at least two activities; count() on a List is
                        // its size.
                        showCompareMessage(activitiesList.count() > 1)
                        isAdmin(state.canCompareRuns)
                        metricType(fragment.prefs.unitSystem)
                        clickListener { _, _, _, _ -> fragment.editRuns() }
                        onComparisonClickListener { _, _, _, _ -> fragment.viewComparison() }
                        onInviteClickListener { _, _, _, _ -> fragment.inviteFriends() }
                        friends(state.friends.let { if (it is Success) it() else emptyList() })
                        // The function reference passes the fragment's method to the item directly
                        // rather than wrapping it in a lambda.
                        onFriendClickListener(fragment::showFriendProfile)
                    }
                    controller.headerItem {
                        id("fitness-header")
                        titleText(fragment.getString(2132017623))
                        titleTextAppearance(2132083388)
                    }
                    // A pending or failed permission lookup counts as no permission.
                    val hasHealthHistoryPermissions =
                        state.hasReadHealthHistoryPermission.let { if (it is Success) it() else false }

                    controller.summaryFitnessItem {
                        id("summary-fitness")
                        // The fitness item receives the full activity and summary pairs rather
                        // than the two split lists.
                        summaries(activities)
                        healthSource(state.healthSource)
                        isHealthConnectLinked(hasHealthHistoryPermissions)
                        isLimitedData(state.isPremiumMapAvailable)
                        isSyncing(state.hasGarminData)
                        isLoading(state.isInTrial)
                        isExpanded(state.canViewHeartRate)
                        isPreview(state.isMarketingDemo)
                        // Average heart rate and, below, total exercise calories fall back to null
                        // until their async values succeed.
                        avgHeartRate(state.averageHeartRateDuringRuns.let { if (it is Success) it() else null })
                        heartRateSummary(state.heartRateSummary)
                        energyFallback(state.totalExerciseCalories.let { if (it is Success) it() else null })
                        // A stored preference is parsed with EnergyUnit.valueOf, which throws
                        // IllegalArgumentException if the text matches no constant name.
                        energyType(
                            fragment.prefs.sharedPreferences.getString("pref_energy_type", null)
                                ?.let { EnergyUnit.valueOf(it) }
                                // Without a stored preference, the unit follows the device region
                                ?: when (Locale.getDefault().country) {
                                    "AU", "NZ", "ZA" -> EnergyUnit.KILOJOULE
                                    else -> EnergyUnit.KILOCALORIE
                                }
                        )
                        age(state.age)
                        useHealthConnectClickListener { _, _, _, _ -> fragment.linkHealthConnectClicked() }
                        getBirthdayClickListener { _, _, _, _ -> fragment.getBirthdayClicked() }
                        limitedDataClickListener { _, _, _, _ -> fragment.showHealthOrGarminSettings() }
                        analyzeRunsClickListener { _, _, _, _ -> fragment.analyzeRunsClicked() }
                        // Formatting of each pair of unit values is handed to the preferences
                        // object.
                        units { a, b -> fragment.prefs.formatTwoUnits(a, b) }
                    }
                } else if (state.summaries is Fail) {
                    // Only a failed summaries load is logged. A failed hasPremiumMaps, or any
                    // pending value, builds nothing and logs nothing.
                    Logger.error(state.summaries.error, "Failed to get activity summary")
                }
            }
        }.let {}
    }
}
