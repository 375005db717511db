/*
 * Builds the summary screen's list of Epoxy models from a summary state or, when kind is 0, passes
 * a map inset to the fragment's map controller. The class is used as a two-argument function, and
 * the kind fixed at construction decides how the two untyped arguments are cast and which branch
 * runs. The building branch reads mvrx async fields and treats any value that is not Success as
 * empty, null or false. The only exceptions are the summaries and premium-maps fields: until both
 * have loaded, it adds nothing at all. Every tappable model gets a handler that holds the fragment
 * and a numeric code, so taps are routed back to the fragment.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.activity.endZoned
import app.activity.formattedDate
import app.activity.mediumDateFormatter
import app.activity.startZoned
import app.slopes.util.SlopesUtils
import callbacks.TaggedCallback
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.data.R
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.epoxy.StatsScrollViewItem_
import com.zalmetix.slopes.ui.epoxy.MediaItemItem_
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.mapbox.common.b_2
import app.database.TaggedDelegate
import app.highlights.MultiTaskHandler
import logging.AppLog
import app.map3.MapInset
import com.zalmetix.slopes.vo.ActivitySource as TrackSource
import app.stats2.EnergyType
import app.util7.CommonUtils
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Locale

/**
 * kind is fixed for each instance. The value 0 selects the inset branch and every other value
 * selects the model-building branch, so one class serves as two unrelated callbacks.
 */
class SummaryAction(
    val fragment: SummaryFragment,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments arrive as Any? and each branch casts them, so passing the wrong types throws
     * ClassCastException. Every path returns Unit, including the early returns.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (kind) {
            0 -> {
                val edge = arg0 as MapInset
                val animate = arg1 as Boolean
                // When no map controller is attached, the safe call makes this branch do nothing.
                fragment.mapController?.setInset(edge, animate)
            }
            else -> {
                // Every model below is passed to this controller through add, and the list is
                // shown in the order the models are added. The sequence of blocks in this branch
                // is therefore the on-screen order.
                val carouselMedia = arg0 as EpoxyController
                val state = arg1 as SummaryState
                val rodeWithStats = state.rodeWithStats
                val droneViewUnlocked = state.droneViewUnlocked
                val wasAutoPaused = state.wasAutoPaused
                val showNoRunsTip = state.showNoRunsTip
                val showAutoTrimMessage = state.showAutoTrimMessage
                val showDriveAwayMessage = state.showDriveAwayMessage
                val isMarketingDemo = state.isMarketingDemo
                val summaries = state.summaries
                // Summaries that are still loading or uninitialized end the build silently, with
                // no models added. Only a Fail result is logged before returning.
                if (summaries !is Success) {
                    if (summaries is Fail) {
                        AppLog.error(summaries.error, "Failed to get activity summary")
                    }
                    return Unit
                }
                // The premium-maps value is never read in this method. The screen still waits
                // until it has loaded successfully before building anything.
                if (state.hasPremiumMaps !is Success) {
                    return Unit
                }
                val summaryList = summaries()
                val activities = summaryList.map { it.activity }
                val actionSummaries = summaryList.map { it.actionSummary }
                // One favorite activity is enough to switch the header to the filled icon. For
                // example, three activities with one favorite give the filled icon.
                val hasFavorite = activities.any {
                    it.isFavorite
                }
                val header = b_2.d("summary-title-header")
                // first() throws on an empty list, and so do the later minOf and maxOf calls. This
                // branch therefore needs at least one summary.
                val sampleActivity = activities.first()
                val setTitle = if (!isMarketingDemo) {
                    sampleActivity.formattedDate
                } else {
                    // Show the most recent anniversary of the activity instead of its real date
                    val yearsSince = ZonedDateTime.now().year - sampleActivity.endZoned.year
                    // The year difference can overshoot the current date. For example, an activity
                    // that ended in December five years ago, viewed in June, gives yearsSince 5.
                    // That lands in the coming December, which is after now, so the next line
                    // steps back one year.
                    val anniversary = sampleActivity.endZoned.plusYears(yearsSince.toLong())
                    (if (anniversary > ZonedDateTime.now()) anniversary.plusYears(-1L) else anniversary)
                        .format(mediumDateFormatter)
                }
                header.title(setTitle)
                header.titleAppearance(R.style.SummaryHeaderTitleAppearance)
                header.topSpacing(HeaderItem.SpacingSize.DEFAULT)
                header.bottomSpacing(HeaderItem.SpacingSize.NONE)
                header.secondaryIconRes(if (hasFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline)
                header.secondaryDescription(
                    fragment.getString(
                        R.string.favorite_content_description
                    )
                )
                // The number passed to each SummaryClickHandler tells the fragment which action to
                // run on a tap. Each listener built in this method uses a different number.
                header.secondaryClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 19)))
                header.trailingIconRes(R.drawable.ic_trial_badge)
                header.trailingDescription(fragment.getString(R.string.free_trial_x_days_format))
                header.trailingClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 6)))
                carouselMedia.add(header)
                // Each activity contributes a collection of location names. These are flattened
                // into one list before filtering.
                val list6 = ArrayList<String>()
                val iterator3 = activities.iterator()
                while (iterator3.hasNext()) {
                    list6.addAll(iterator3.next().locationName)
                }
                // Empty names are dropped, then duplicates, then the rest are sorted. For example,
                // ["B","A"] and ["A",""] become ["A","B"].
                val sorted = list6.filter {
                    it.length > 0
                }.distinct().sorted()
                // The list gets exactly one entry per activity, in activity order. The entry is
                // null for sources that have no label.
                val list9 = ArrayList<String?>(activities.size)
                val iterator5 = activities.iterator()
                while (iterator5.hasNext()) {
                    val activity = iterator5.next()
                    val resources = fragment.getResources()
                    val sourceDevice = activity.sourceDevice
                    list9.add(when (activity.source) {
                        TrackSource.WATCH -> resources.getString(R.string.tracked_with_apple_watch)
                        TrackSource.IMPORT_GPX -> resources.getString(R.string.imported_generic)
                        TrackSource.IMPORT_SKIZ -> resources.getString(R.string.imported_ski_tracks)
                        // For this import source, a missing or blank device name falls back to the
                        // generic string. Otherwise the device name is formatted into the label.
                        TrackSource.IMPORT_GARMIN -> if (sourceDevice == null || sourceDevice.isBlank()
                        ) resources.getString(R.string.tracked_with_garmin)
                        else resources.getString(R.string.tracked_with_garmin_device_format, sourceDevice)
                        TrackSource.IMPORT_IKON -> resources.getString(R.string.tracked_with_ikon)
                        TrackSource.MANUAL -> resources.getString(R.string.title_manual_activity)
                        TrackSource.SAMPLE -> resources.getString(R.string.title_sample_activity)
                        TrackSource.ANDROID -> resources.getString(R.string.tracked_with_android)
                        TrackSource.SLOPES -> resources.getString(R.string.tracked_with_iphone)
                        // These sources produce null. The null still takes up a slot in list9, so
                        // it can become the subtitle below.
                        TrackSource.UNKNOWN, TrackSource.ONLINE, TrackSource.PREVIEW -> null
                    })
                }
                val summaryHeader = SummaryHeaderItem_()
                summaryHeader.id("summary-header")
                summaryHeader.locationNames(sorted)
                // Only the first distinct entry is shown, which is the first activity's label. For
                // example, sources MANUAL and ANDROID give the manual title. If the first
                // activity's source maps to null, the subtitle is null even when later activities
                // have labels.
                summaryHeader.subtitle(list9.distinct().firstOrNull())
                summaryHeader.timelineClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 13)))
                summaryHeader.compareClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 14)))
                carouselMedia.add(summaryHeader)
                val spacer = SpacerItem_()
                spacer.id("stats-scroll-spacer")
                spacer.height(fragment.getResources().getDimensionPixelSize(R.dimen.summary_header_spacing))
                carouselMedia.add(spacer)
                // Each summary's runCount is converted to Int before summing. The total feeds the
                // RUNS stat and also decides hasDayStats further down.
                val summaryRunCount = actionSummaries.sumOf { it.runCount.toInt() }
                val actions = state.actions
                // Until actions load, this list is empty. That makes the average-speed value below
                // NaN.
                val items = if (actions is Success) {
                    actions()
                } else {
                    emptyList()
                }
                val hasClimbs = actionSummaries.any {
                    it.climbCount > 0
                }
                val statScrollItem = StatsScrollViewItem_()
                statScrollItem.id("key-stats")
                statScrollItem.metricType(fragment.slopesSettings.metricType)
                // listOfNotNull drops the ascent entry when no summary has climbs, so the row
                // holds five or six stats.
                val items2 = listOfNotNull(
                    StatLabelData(StatLabel.Type.RUNS, summaryRunCount.toDouble()),
                    StatLabelData(
                        StatLabel.Type.VERTICAL,
                        activities.sumOf { it.vertical }
                    ),
                    if (hasClimbs) StatLabelData(
                        StatLabel.Type.VERTICAL_UPHILL,
                        actionSummaries.sumOf { it.totalAscent },
                        customTypeText = fragment.getString(R.string.ascent_label)
                    ) else null,
                    StatLabelData(StatLabel.Type.DISTANCE, activities.sumOf { it.distance }),
                    StatLabelData(
                        StatLabel.Type.DURATION_HOURS,
                        CommonUtils.toSeconds(
                            Duration.between(
                                activities.minOf { it.start }, activities.maxOf { it.end }
                            )
                        )
                    ),
                    StatLabelData(
                        StatLabel.Type.AVG_SPEED,
                        items.filter {
                            // Only RUN actions are averaged. Kotlin's average() returns NaN for an
                            // empty list, which is what reaches the label when there are no runs.
                            it.type == com.zalmetix.slopes.vo.ActionType.RUN
                        }.map { it.avg_speed }.average()
                    )
                )
                statScrollItem.items(items2)
                carouselMedia.add(statScrollItem)
                // Null notes are skipped. A quote block appears only if at least one note contains
                // a non-whitespace character.
                val hasQuotes = activities.mapNotNull {
                    it.notes
                }.any { !it.isBlank() }
                if (hasQuotes) {
                    val quoteSpacer = b_2.f("quote-spacer")
                    quoteSpacer.height(fragment.getResources().getDimensionPixelSize(R.dimen.spacing_large))
                    carouselMedia.add(quoteSpacer)
                    val summaryQuoteItem = SummaryQuoteItem_()
                    summaryQuoteItem.id("quote")
                    // This filter removes only empty strings. Whitespace-only notes are still
                    // passed to the item once some other note made hasQuotes true.
                    summaryQuoteItem.notes(
                        activities.mapNotNull {
                            it.notes
                        }.filter {
                            it.length > 0
                        })
                    carouselMedia.add(summaryQuoteItem)
                }
                // Each of the three tip blocks adds its own spacer followed by a tip card. Any
                // combination can appear, always in the order drive-away, auto-trim, no-runs.
                if (showDriveAwayMessage) {
                    val spacer3 = b_2.f("drive-away-spacer")
                    spacer3.height(fragment.getResources().getDimensionPixelSize(R.dimen.summary_header_spacing))
                    carouselMedia.add(spacer3)
                    val tipItem = SummaryTipItem_()
                    tipItem.id("drive-away-tip")
                    tipItem.imageRes(R.drawable.summary_circle_camera)
                    tipItem.titleRes(R.string.card_title_drive_away)
                    tipItem.descriptionRes(R.string.card_desc_drive_away)
                    tipItem.buttonTextRes(R.string.title_ok)
                    tipItem.actionClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 15)))
                    carouselMedia.add(tipItem)
                }
                if (showAutoTrimMessage) {
                    val spacer4 = b_2.f("auto-trim-spacer")
                    spacer4.height(fragment.getResources().getDimensionPixelSize(R.dimen.summary_header_spacing))
                    carouselMedia.add(spacer4)
                    val tipItem2 = SummaryTipItem_()
                    tipItem2.id("auto-trim-tip")
                    tipItem2.imageRes(R.drawable.summary_circle_camera)
                    tipItem2.titleRes(R.string.title_auto_trim)
                    tipItem2.descriptionRes(R.string.card_desc_auto_trim)
                    tipItem2.buttonTextRes(R.string.card_button_auto_trim)
                    tipItem2.actionClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 16)))
                    carouselMedia.add(tipItem2)
                }
                if (showNoRunsTip) {
                    val spacer5 = b_2.f("no-runs-spacer")
                    spacer5.height(fragment.getResources().getDimensionPixelSize(R.dimen.summary_header_spacing))
                    carouselMedia.add(spacer5)
                    val tipItem3 = SummaryTipItem_()
                    tipItem3.id("no-runs-tip")
                    tipItem3.imageRes(R.drawable.ic_snowboard_24)
                    tipItem3.titleRes(R.string.card_title_no_runs)
                    tipItem3.descriptionRes(R.string.card_desc_no_runs)
                    tipItem3.buttonTextRes(R.string.card_button_no_runs)
                    tipItem3.actionClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 17)))
                    carouselMedia.add(tipItem3)
                }
                // Each attachment is a pair. Its first value becomes part of the model id, and its
                // second is a file that may be null.
                val filePhotos = state.filePhotos
                val attachments = if (filePhotos is Success) {
                    filePhotos()
                } else {
                    emptyList()
                }
                if (attachments.isNotEmpty()) {
                    // This list holds only the non-null files. The same list is handed to every
                    // tile's click handler.
                    val list10 = ArrayList<CarouselMedia.Activity>()
                    val iterator7 = attachments.iterator()
                    while (iterator7.hasNext()) {
                        val pair = iterator7.next()
                        val file = pair.second
                        val activityMedia = if (file != null) CarouselMedia.Activity(file) else null
                        if (activityMedia != null) {
                            list10.add(activityMedia)
                        }
                    }
                    // One tile is built per attachment, including those whose file is null. The id
                    // "file-<first>" must be unique among the controller's models, so the first
                    // values must differ.
                    val carouselMediaItems = ArrayList<MediaItemItem_>(attachments.size)
                    val iterator8 = attachments.iterator()
                    while (iterator8.hasNext()) {
                        val pair2 = iterator8.next()
                        val str = pair2.first
                        val file2 = pair2.second

                        val carouselMediaItem = MediaItemItem_()
                        carouselMediaItem.id("file-$str")
                        carouselMediaItem.imageFile(file2)
                        carouselMediaItem.clickListener(WrappedEpoxyModelClickListener(MultiTaskHandler(23, fragment, list10)))
                        carouselMediaItems.add(carouselMediaItem)
                    }
                    val carousel = CarouselModel_()
                    carousel.id("photos-carousel")
                    // Epoxy reads these as left, top, right and bottom padding, followed by the
                    // spacing between items.
                    val padding = Carousel.Padding.resource(R.dimen.spacing_large, R.dimen.spacing_large, R.dimen.spacing_large, R.dimen.spacing_content_inset, R.dimen.content_peek_offset)
                    carousel.padding(padding)
                    carousel.models(carouselMediaItems)
                    carouselMedia.add(carousel)
                }
                // The large spacing is chosen when photos are shown, or when quotes are the only
                // block above with no tip. For example, no photos plus quotes and no tips gives
                // spacing_large. No photos with the drive-away tip gives summary_header_spacing.
                val spacerHeight = if (attachments.isNotEmpty() || (!showDriveAwayMessage && !showAutoTrimMessage && !showNoRunsTip && hasQuotes)) {
                    R.dimen.spacing_large
                } else {
                    R.dimen.summary_header_spacing
                }
                val spacer6 = SpacerItem_()
                spacer6.id("best-stats-spacer")
                spacer6.height(fragment.getResources().getDimensionPixelSize(spacerHeight))
                carouselMedia.add(spacer6)

                val summaryBestTimes = state.summaryBestTimes
                // This stays null until the best times load. Each card handler keeps whatever
                // value exists when this build runs.
                val bestTimes = if (summaryBestTimes is Success) summaryBestTimes() else null

                // The stat cards come in pairs separated by spacers: top speed with tallest run,
                // then peak altitude with longest run, then the optional climb pair.
                val topRunCard = StatCardViewItem_()
                topRunCard.id("top-speed-card")
                topRunCard.setLabelType(StatLabel.Type.TOP_SPEED)
                topRunCard.metricType(fragment.slopesSettings.metricType)
                // Top speed and peak altitude are maxima over the activities. Tallest and longest
                // run or climb are maxima over the action summaries.
                topRunCard.value(activities.maxOf { it.topSpeed })
                topRunCard.clickListener(WrappedEpoxyModelClickListener(StatCardClickHandler(bestTimes, fragment, 2)))
                carouselMedia.add(topRunCard)
                val tallestRunCard = StatCardViewItem_()
                tallestRunCard.id("tallest-card")
                tallestRunCard.setLabelType(StatLabel.Type.VERTICAL)
                tallestRunCard.customTypeText(fragment.getString(R.string.tallest_run))
                tallestRunCard.metricType(fragment.slopesSettings.metricType)
                tallestRunCard.value(actionSummaries.maxOf { it.tallestRun })
                tallestRunCard.clickListener(WrappedEpoxyModelClickListener(StatCardClickHandler(bestTimes, fragment, 3)))
                carouselMedia.add(tallestRunCard)
                val spacerHeight2 = SpacerItem_()
                spacerHeight2.id("stats-card-spacer")
                spacerHeight2.height(fragment.spacerHeight)
                carouselMedia.add(spacerHeight2)
                val altStatCard = StatCardViewItem_()
                altStatCard.id("peak-alt-card")
                altStatCard.setLabelType(StatLabel.Type.ALTITUDE)
                altStatCard.customTypeText(fragment.getString(R.string.elevation_max))
                altStatCard.metricType(fragment.slopesSettings.metricType)
                altStatCard.value(activities.maxOf { it.peakAltitude })
                altStatCard.clickListener(WrappedEpoxyModelClickListener(StatCardClickHandler(bestTimes, fragment, 4)))
                carouselMedia.add(altStatCard)
                val longestRunCard = StatCardViewItem_()
                longestRunCard.id("longest-run-card")
                longestRunCard.setLabelType(StatLabel.Type.DISTANCE)
                longestRunCard.customTypeText(fragment.getString(R.string.longest_run))
                longestRunCard.metricType(fragment.slopesSettings.metricType)
                longestRunCard.value(actionSummaries.maxOf { it.longestRun })
                longestRunCard.clickListener(WrappedEpoxyModelClickListener(StatCardClickHandler(bestTimes, fragment, 1)))
                carouselMedia.add(longestRunCard)
                // This repeats the hasClimbs test above with the same condition, so the climb
                // cards and the ascent stat appear together.
                val hasClimbs2 = actionSummaries.any {
                    it.climbCount > 0
                }
                if (hasClimbs2) {
                    val spacerHeight4 = b_2.f("climb-cards-spacer")
                    spacerHeight4.height(fragment.spacerHeight)
                    carouselMedia.add(spacerHeight4)
                    val tallestRunCard2 = StatCardViewItem_()
                    tallestRunCard2.id("tallest-climb-card")
                    tallestRunCard2.setLabelType(StatLabel.Type.VERTICAL_UPHILL)
                    tallestRunCard2.customTypeText(fragment.getString(R.string.tallest_climb))
                    tallestRunCard2.metricType(fragment.slopesSettings.metricType)
                    tallestRunCard2.value(actionSummaries.maxOf { it.tallestClimb })
                    tallestRunCard2.clickListener(WrappedEpoxyModelClickListener(StatCardClickHandler(bestTimes, fragment, 0)))
                    carouselMedia.add(tallestRunCard2)
                    val longestRunCard2 = StatCardViewItem_()
                    longestRunCard2.id("longest-climb-card")
                    longestRunCard2.setLabelType(StatLabel.Type.DISTANCE)
                    longestRunCard2.customTypeText(fragment.getString(R.string.longest_climb))
                    longestRunCard2.metricType(fragment.slopesSettings.metricType)
                    longestRunCard2.value(actionSummaries.maxOf { it.longestClimb })
                    longestRunCard2.clickListener(WrappedEpoxyModelClickListener(StatCardClickHandler(bestTimes, fragment, 5)))
                    carouselMedia.add(longestRunCard2)
                }
                val timeSpacer = b_2.f("day-overview-spacer")
                timeSpacer.height(fragment.spacerHeight)
                carouselMedia.add(timeSpacer)
                // View-runs is enabled when there is at least one run or one lift. For example, 0
                // runs and 3 lifts still enable it, while 0 of both disables it.
                val hasDayStats = summaryRunCount > 0 || actionSummaries.sumOf { it.liftCount.toInt() } > 0
                val chartData2 = SummaryDayOverviewItem_()
                chartData2.id("day-overview")
                val timelineData = state.timelineData
                // The chart receives null data and an empty breakdown list while these values are
                // loading or have failed.
                val data = if (timelineData is Success) timelineData() else null
                chartData2.data(data)
                val actionBreakdowns = state.activityTypeBreakdowns
                val breakdowns = if (actionBreakdowns is Success) {
                    actionBreakdowns()
                } else {
                    emptyList()
                }
                chartData2.activityTypeBreakdowns(breakdowns)
                chartData2.showNoLiftFaq(wasAutoPaused)
                chartData2.noLiftFaqClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 0)))
                chartData2.viewRunsEnabled(hasDayStats)
                chartData2.viewRunsClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 1)))
                carouselMedia.add(chartData2)

                val product = state.subscriptionProduct
                // With no subscription product there is no offer to find, so the trial card cannot
                // show.
                val findIntroFreeTrialOffer = if (product != null) SlopesUtils.findIntroFreeTrialOffer(product) else null
                // Eligible users without premium get the trial card; otherwise users without premium get the upsell
                val showTrial = findIntroFreeTrialOffer != null && !droneViewUnlocked && state.isEligibleForTrial

                // The trial and upsell blocks never both appear, and neither appears when drone
                // view is unlocked. For example, an eligible user with an offer sees the trial
                // card, while an ineligible user sees the upsell.
                if (showTrial) {
                    val spacer7 = b_2.f("trial-spacer")
                    spacer7.height(fragment.getResources().getDimensionPixelSize(R.dimen.summary_header_spacing))
                    carouselMedia.add(spacer7)
                    val summaryFreeTrialItem = SummaryFreeTrialItem_()
                    summaryFreeTrialItem.id("trial")
                    summaryFreeTrialItem.trialOfferDetails(findIntroFreeTrialOffer)
                    summaryFreeTrialItem.purchasingTrial(fragment.isDataStale)
                    summaryFreeTrialItem.purchaseTrialClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 2)))
                    summaryFreeTrialItem.learnMoreClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 3)))
                    carouselMedia.add(summaryFreeTrialItem)
                }
                if (!showTrial && !droneViewUnlocked) {
                    val spacer8 = b_2.f("premium-spacer")
                    spacer8.height(fragment.getResources().getDimensionPixelSize(R.dimen.summary_header_spacing))
                    carouselMedia.add(spacer8)
                    val summaryPremiumUpsellItem = SummaryPremiumUpsellItem_()
                    summaryPremiumUpsellItem.id("premium")
                    summaryPremiumUpsellItem.openClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 4)))
                    carouselMedia.add(summaryPremiumUpsellItem)
                }
                val rodeWithHeader = b_2.d("rode-with-header")
                rodeWithHeader.title(fragment.getString(R.string.rode_with))
                rodeWithHeader.titleAppearance(R.style.Slopes_Text_Header3)
                carouselMedia.add(rodeWithHeader)
                // Recency is measured from the latest start among the activities, not from the
                // latest end.
                val latestStart = activities.maxOf { it.startZoned }
                // Tracked within the last 12 hours
                val recentlyTracked = CommonUtils.toSeconds(
                    Duration.between(latestStart, ZonedDateTime.now())
                ) < 43200.0
                val summaryRodeWithItem = SummaryRodeWithItem_()
                summaryRodeWithItem.id("summary-rode-with")
                summaryRodeWithItem.metricType(fragment.slopesSettings.metricType)
                summaryRodeWithItem.recentlyTracked(recentlyTracked)
                // The edit button is hidden whenever the summary covers more than one activity.
                summaryRodeWithItem.hideEditButton(activities.size > 1)
                summaryRodeWithItem.canCompareRuns(state.canCompareRuns)
                summaryRodeWithItem.compareRunsClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 5)))
                val list17 = state.friends
                // Friends default to an empty list until they load.
                val friends = if (list17 is Success) list17() else emptyList()
                summaryRodeWithItem.friends(friends)
                summaryRodeWithItem.rodeWith(TaggedDelegate(24, fragment))
                summaryRodeWithItem.editFriendsClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 7)))
                summaryRodeWithItem.inviteFriendsClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 8)))
                // While loading, both the result and the error are null. A Success supplies only
                // the result, and a Fail supplies only the error.
                val stats = if (rodeWithStats is Success) rodeWithStats() else null
                summaryRodeWithItem.friendsResult(stats)
                summaryRodeWithItem.error(if (rodeWithStats is Fail) rodeWithStats.error else null)
                carouselMedia.add(summaryRodeWithItem)
                val healthHeader = HeaderItem_()
                healthHeader.id("fitness-header")
                healthHeader.title(fragment.getString(R.string.health_title))
                healthHeader.titleAppearance(R.style.Slopes_Text_Header3)
                carouselMedia.add(healthHeader)
                val summaryHealthItem = SummaryFitnessItem_()
                summaryHealthItem.id("summary-fitness")
                summaryHealthItem.summaries(summaryList)
                summaryHealthItem.healthSource(state.healthSource)
                val hasReadHealthHistoryPermission = state.hasReadHealthHistoryPermission
                // Health data counts as unavailable both while the permission check is loading and
                // when it fails.
                val hasHealthPermission = if (hasReadHealthHistoryPermission is Success) {
                    hasReadHealthHistoryPermission()
                } else {
                    false
                }
                summaryHealthItem.hasHealthData(hasHealthPermission)
                summaryHealthItem.showLimitedData(wasAutoPaused)
                summaryHealthItem.hasGarminData(state.hasGarminData)
                summaryHealthItem.isInTrial(state.isInTrial)
                summaryHealthItem.hasHeartRateZones(state.canViewHeartRate)
                summaryHealthItem.isDemo(isMarketingDemo)
                summaryHealthItem.averageHeartRate(
                    state.averageHeartRateDuringRuns()
                )
                summaryHealthItem.heartRateSummary(state.heartRateSummary)
                summaryHealthItem.totalExerciseCalories(
                    state.totalExerciseCalories()
                )
                val energyTypeName = fragment.slopesSettings.preferences.getString(
                    "pref_energy_type",
                    null
                )
                // A stored preference must match an EnergyType constant name exactly, or valueOf
                // throws IllegalArgumentException. Without a stored value, the default locale's
                // country decides, with AU, NZ and ZA getting kilojoules.
                val energyType = energyTypeName?.let { EnergyType.valueOf(it) } ?: run {
                    val countryCode = Locale.getDefault().country
                    if (countryCode != null && (countryCode == "AU" || countryCode == "NZ" || countryCode == "ZA")) {
                        EnergyType.KILOJOULE
                    } else {
                        EnergyType.KILOCALORIE
                    }
                }
                summaryHealthItem.energyType(energyType)
                summaryHealthItem.birthYear(state.age)
                summaryHealthItem.useHealthConnectClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 9)))
                summaryHealthItem.getBirthdayClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 10)))
                summaryHealthItem.limitedDataClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 11)))
                summaryHealthItem.analyzeRunsClickListener(WrappedEpoxyModelClickListener(SummaryClickHandler(fragment, 12)))
                // This listener is a TaggedCallback rather than a wrapped model click listener
                // like the others on this item.
                summaryHealthItem.goToTimelineClickListener(TaggedCallback(4, fragment))
                carouselMedia.add(summaryHealthItem)
                // The building branch ends here after the health item, which makes it the last
                // model on screen.
                return Unit
            }
        }
        // Only the kind 0 inset branch reaches this return.
        return Unit
    }
}
