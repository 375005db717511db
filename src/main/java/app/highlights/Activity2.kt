/*
 * Routes every callback of the highlights bottom sheet through one function object: callbackId
 * picks the branch, and thisVal is cast to whatever that branch expects. The largest branch takes
 * each emitted HighlightsState and fills the fragment's panels from it, then keeps the progress
 * segments in step with the screen list. For most panels whose hasTaken…Snapshot flag is still
 * false, it dispatches a SwitchFunction action to the view model and then posts a
 * HighlightsTaskRunnable on the fragment's main handler, or a DelayedHighlightsTask after 500 ms.
 * Other branches step between screens, turn resorts into display names and handle image decode
 * results. One branch posts the social snapshot only once the fragment's three socialPhoto*Ready
 * flags are all set; the render branch clears those flags while that snapshot is pending.
 */
package app.highlights

import librarymembers.*
import android.graphics.Bitmap
import android.icu.util.TimeUnit
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.activity.SwitchFunction
import app.activity.UserStore
import app.activity.mediumDateFormatter
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.bridge2.ViewModelUtils
import app.cancel.OneArgFunction
import app.activity3.ActivityWithRunCount
import app.db.Friend
import com.zalmetix.slopes.db.Resort
import app.drawables.PlaceholderDrawable
import app.friends.FriendStat
import app.lambda.SwitchingAction
import app.spans.SpanFormatter
import app.stats2.HighlightsType
import app.stats2.MetricDirection
import app.stats2.ResortNames
import app.stats2.SeasonHighlights
import app.stats2.StatType
import app.slopes.util.secondsToDuration
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.withErrorDrawable
import app.units.MeasurementFormatter
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A single function type serves many call sites, so the pairing of callbackId with the argument's
 * runtime type is a precondition of every branch; a mismatched pair fails with ClassCastException
 * at the first cast.
 */
class HighlightsDialogCallback(val fragment: HighlightsDialogFragment, val callbackId: Int) : (Any?) -> Any? {
    /**
     * Most branches return Unit. Branch 2 returns a resort display name, and branch 6 returns null
     * when the binding is already gone, so callers must not rely on a fixed result type.
     */
    override fun invoke(thisVal: Any?): Any? {
        val screen: HighlightsState
        when (callbackId) {
            // Branch 0 receives the Throwable from a failed decode of a chosen background image.
            // It tells the user and restarts the progress view, so the sheet keeps advancing even
            // though no image was applied.
            0 -> {

                Ze.d_2.a.d(thisVal as Throwable, "Failed to decode selected image for highlight")
                fragment.showSnackbar(
                    R.string.highlights_background_error,
                    BaseTransientBottomBar.LENGTH_SHORT,
                    null
                )
                // The binding can already be null if the view was torn down before this callback
                // arrived, so the resume is skipped rather than forced with a bare !!.
                if (fragment.binding != null) {
                    fragment.binding!!.progressView.resume()
                }

                return Unit
            }
            1 -> {

                // Branch 1 runs on each state emission, possibly many times for the same data.
                // Every step below must therefore tolerate being repeated, and the
                // hasTaken…Snapshot flags keep snapshot work from being queued more than once per
                // panel.
                screen = thisVal as HighlightsState
                // One shared formatter serves all plain counts below: runs, days, resorts,
                // countries and solo days.
                val numberFormat = HighlightsDialogFragment.TWO_DIGIT_FORMAT
                // errorShown latches after the first failure, so repeated emissions that still
                // carry a Fail produce one indefinite snackbar rather than a stack of them.
                if (screen.stats is Fail && !fragment.errorShown) {
                    fragment.errorShown = true
                    fragment.showSnackbar(
                        R.string.error_other_message,
                        BaseTransientBottomBar.LENGTH_INDEFINITE,
                        // The sheet closes once the error snackbar is dismissed.
                        object : BaseTransientBottomBar.BaseCallback<com.google.android.material.snackbar.Snackbar>() {
                            override fun onDismissed(transientBottomBar: com.google.android.material.snackbar.Snackbar?, event: Int) = fragment.dismiss()
                        }
                    )
                }
                // While the social snapshot is pending, the three ready flags are cleared on every
                // render. The avatar loading further down then sets them again through
                // onSocialPhotoReady, and branch 6 waits until all three are true.
                if (!screen.hasTakenSocialSnapshot) {
                    fragment.socialPhoto1Ready = false
                    fragment.socialPhoto2Ready = false
                    fragment.socialPhoto3Ready = false
                }
                val binding: FragmentHighlightsDialogBinding? = fragment.binding
                val type: HighlightsType = screen.type
                val mainHandler: Handler = fragment.mainHandler
                // When the view is gone, all panel filling is skipped, but configureScreens and
                // the screen-list handling after this block still run.
                if (binding != null) {
                    val welcomeBinding = binding.welcome
                    welcomeBinding.messageText.text = fragment.getString(
                        R.string.highlights_title_format,
                        fragment.localizedType.formatTitle()
                    )
                    // The action is dispatched before the task is posted. Handler.post only queues
                    // the runnable, so the task runs after this whole render pass has returned and
                    // every panel has its text.
                    if (!screen.hasTakenWelcomeSnapshot) {
                        fragment.viewModel.dispatch(SwitchFunction(11))
                        mainHandler.post(
                            HighlightsTaskRunnable(
                                0,
                                fragment,
                                welcomeBinding
                            )
                        )
                    }
                    val bestStatsBinding = binding.bestStats
                    bestStatsBinding.duration.setType(type)
                    val highlightBestStats: HighlightBestStats? = screen.highlightBestStats
                    // A null value leaves the best-stats panel with whatever it showed before and
                    // queues no snapshot for it.
                    if (highlightBestStats != null) {
                        // Each row pairs a start instant, its time-zone offset and a resort name,
                        // so the date is shown in the local time where the record was set.
                        bestStatsBinding.whenWhere1.setDateText(
                            highlightBestStats.peakAltitudeStart,
                            highlightBestStats.peakAltitudeTimeZoneOffset,
                            highlightBestStats.peakAltitudeResortName
                        )
                        bestStatsBinding.text1.text = SpanFormatter.formatMetric(
                            highlightBestStats.peakAltitude,
                            MetricDirection.ALTITUDE,
                            fragment.slopesSettings.metricType
                        )
                        bestStatsBinding.whenWhere2.setDateText(
                            highlightBestStats.longestRunStart,
                            highlightBestStats.longestRunTimeZoneOffset,
                            highlightBestStats.longestRunResortName
                        )
                        bestStatsBinding.text2.text = SpanFormatter.formatMetric(
                            highlightBestStats.longestRun,
                            MetricDirection.HORIZONTAL,
                            fragment.slopesSettings.metricType
                        )
                        bestStatsBinding.whenWhere3.setDateText(
                            highlightBestStats.topSpeedStart,
                            highlightBestStats.topSpeedTimeZoneOffset,
                            highlightBestStats.topSpeedResortName
                        )
                        // Top speed uses formatSpeed rather than formatMetric, so it takes no
                        // MetricDirection, only the user's unit system.
                        bestStatsBinding.text3.text = SpanFormatter.formatSpeed(
                            highlightBestStats.topSpeed,
                            fragment.slopesSettings.metricType
                        )
                        if (!screen.hasTakenBestStatsSnapshot) {
                            fragment.viewModel.dispatch(SwitchFunction(18))
                            mainHandler.post(
                                HighlightsTaskRunnable(
                                    3,
                                    fragment,
                                    bestStatsBinding
                                )
                            )
                        }
                    }
                    val biggestDayBinding = binding.biggestDay
                    val biggestDayDurationStat = biggestDayBinding.durationStat
                    val biggestDayImage = biggestDayBinding.image
                    biggestDayDurationStat.setType(type)
                    val biggestDayResult = screen.mostTimeOnRunsActivity
                    // Both the biggest-day activity and its resort name must be Success. If either
                    // is still loading or has failed, the panel keeps its old content and no
                    // snapshot is queued.
                    if (biggestDayResult is Success<*>) {
                        val resortNameResult = screen.mostTimeOnRunsResortName
                        if (resortNameResult is Success<*>) {
                            val biggestDay = biggestDayResult() as ActivityWithRunCount
                            val resortName = resortNameResult() as String
                            // The start instant is converted with the activity's own zoneOffset,
                            // so the shown day is the local day at the resort, not the device's.
                            val date: String =
                                mediumDateFormatter.format(biggestDay.start.atZone(biggestDay.zoneOffset))
                            val biggestDayTitle: String =
                                fragment.getString(R.string.highlights_biggest_day_format, date, resortName)
                            val title = biggestDayBinding.title
                            // The resort name is highlighted at the end of the title
                            val resortStart = biggestDayTitle.length - resortName.length
                            val spannableTitle = SpannableString(biggestDayTitle)
                            spannableTitle.setSpan(
                                ForegroundColorSpan(-0x1), resortStart,
                                biggestDayTitle.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            title.text = spannableTitle
                            biggestDayBinding.stat4.setValueText(
                                SpanFormatter.formatMetric(
                                    biggestDay.sumVertical,
                                    MetricDirection.VERTICAL,
                                    fragment.slopesSettings.metricType
                                ), 1, Int.MAX_VALUE
                            )
                            biggestDayBinding.stat2.setValueText(
                                numberFormat.format(biggestDay.runCount),
                                1,
                                Int.MAX_VALUE
                            )
                            biggestDayBinding.stat1.setValueText(
                                SpanFormatter.formatMetric(
                                    biggestDay.distance,
                                    MetricDirection.HORIZONTAL,
                                    fragment.slopesSettings.metricType
                                ), 1, Int.MAX_VALUE
                            )
                            biggestDayBinding.stat3.setValueText(
                                SpanFormatter.formatSpeed(
                                    biggestDay.topSpeed,
                                    fragment.slopesSettings.metricType
                                ), 1, Int.MAX_VALUE
                            )
                            // A bitmap the user picked, held in state, takes priority over the
                            // bundled background drawable.
                            val customBiggestDayBitmap: Bitmap? = screen.customBiggestDayBitmap
                            if (customBiggestDayBitmap != null) {
                                biggestDayImage.setImageBitmap(customBiggestDayBitmap)
                            } else {
                                biggestDayImage.setImageResource(R.drawable.background_biggest_day)
                            }
                            // Unlike most panels, this snapshot is queued with a 500 ms delay
                            // instead of an immediate post.
                            if (!screen.hasTakenBiggestDaySnapshot) {
                                fragment.viewModel.dispatch(SwitchFunction(17))
                                mainHandler.postDelayed(
                                    DelayedHighlightsTask(
                                        2,
                                        fragment,
                                        biggestDayBinding,
                                        false
                                    ), 500L
                                )
                            }
                        }
                    }
                    val socialBinding = binding.social
                    socialBinding.durationLabel.setType(type)
                    val highlightSocial = screen.highlightSocial
                    if (highlightSocial is Success<*>) {
                        val friendsDays = highlightSocial() as HighlightSocial
                        // There are exactly three slots, and slot i shows topFriends[i], so any
                        // friends past the third get no avatar. Each pair holds the avatar and a
                        // companion view that is shown or hidden together with it.
                        val images: List<Pair<ImageView, View>> =
                            listOf<Pair<ImageView, View>>(
                                Pair(
                                    socialBinding.iconOne,
                                    socialBinding.iconTwo
                                ), Pair(
                                    socialBinding.iconThree, socialBinding.iconFour
                                ), Pair(socialBinding.iconFive, socialBinding.iconSix)
                            )
                        for (i in images.indices) {
                            val imagePair: Pair<ImageView, View> = images.get(i)
                            // getOrNull yields null past the end of the list, which sends that
                            // slot down the empty-slot path instead of throwing.
                            val friend: Friend? = friendsDays.topFriends.getOrNull(i) as Friend?
                            val action: () -> Unit = { fragment.onSocialPhotoReady(i) }
                            // For a real friend, the readiness action is handed to the image
                            // listener, and a placeholder drawable is set up for a failed load.
                            // Both sides of this if pass the same per-slot action to
                            // onSocialPhotoReady.
                            if (friend != null) {
                                Glide.with(imagePair.first).load(friend.avatar).circleCrop()
                                    .withErrorDrawable(PlaceholderDrawable(C1_2.P(friend)))
                                    .listener(ImageLoadListener(0, action)).into(imagePair.first)
                                imagePair.first.visibility = View.VISIBLE
                                imagePair.second.visibility = View.VISIBLE
                            } else {
                                // Empty slots report ready at once, since no image will ever load
                                // for them. With one friend, slots 1 and 2 are ready immediately
                                // and slot 0 waits for its avatar.
                                action()
                                imagePair.first.visibility = View.GONE
                                imagePair.second.visibility = View.GONE
                            }
                        }
                        @Suppress("UNCHECKED_CAST") val names: List<Friend> =
                            friendsDays.topFriends as List<Friend>
                        // Names are joined one per line. The line argument is capped at 3: five
                        // friends give 3, two friends give 2, and an empty list gives 0.
                        socialBinding.firstStatLabel.setValueText(
                            names.joinToString(
                                "\n",
                                transform = SwitchFunction(8) as (Friend) -> CharSequence), if (names.size > 3) 3 else names.size, 13
                        )
                        // totalFriends is passed both as the plural quantity and as the format
                        // argument, so the number and the plural form agree.
                        socialBinding.secondStatLabel.setValueText(
                            fragment.resources.getQuantityString(
                                R.plurals.highlights_social_friends_count,
                                friendsDays.totalFriends, friendsDays.totalFriends
                            ), 1, Int.MAX_VALUE
                        )
                        socialBinding.thirdStatLabel.setValueText(
                            numberFormat.format(friendsDays.soloDays),
                            1,
                            Int.MAX_VALUE
                        )
                        // refreshContent is called only after a successful social result has been
                        // applied.
                        fragment.refreshContent()
                    }
                    val statSummaryBinding = binding.statSummary
                    statSummaryBinding.durationLabel.setType(type)
                    val stats = screen.highlightStatSummary
                    if (stats != null) {
                        val formatter = MeasurementFormatter(fragment.slopesSettings.metricType)
                        val totalVerticalText = SpannableStringBuilder()
                        totalVerticalText.append(
                            formatter.formatValue(stats.totalVertical, MetricDirection.SEASON_VERTICAL)
                        )
                        val unit = SpanFormatter.formatUnit(formatter.unitLabel(MetricDirection.SEASON_VERTICAL))
                        // unitStart is taken before the thin space is appended, so both spans
                        // cover the space as well as the unit. For a value text "12,345" (length
                        // 6), the space sits at index 6, a one-character unit at index 7, and the
                        // spans cover [6, 8).
                        val unitStart = totalVerticalText.length
                        // Thin space, then the unit as a small superscript
                        totalVerticalText.append('\u2009')
                        totalVerticalText.append(unit)
                        totalVerticalText.setSpan(
                            SuperscriptSpan(), unitStart, totalVerticalText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The relative size shrinks the unit and its leading space to 40 % of the
                        // value's text size, on top of the superscript shift.
                        totalVerticalText.setSpan(
                            RelativeSizeSpan(0.4f), unitStart, totalVerticalText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        statSummaryBinding.firstText.text = SpannedString(totalVerticalText)
                        statSummaryBinding.secondText.text =
                            stats.footerText
                        statSummaryBinding.firstStatLabel.setValueText(
                            numberFormat.format(stats.days), 1, Int.MAX_VALUE
                        )
                        statSummaryBinding.secondStatLabel.setValueText(
                            numberFormat.format(stats.runs), 1, Int.MAX_VALUE
                        )
                        statSummaryBinding.thirdStatLabel.setValueText(
                            numberFormat.format(stats.resortsVisited),
                            1,
                            Int.MAX_VALUE
                        )
                        // timeOnRuns is a count of seconds, converted to a duration before it is
                        // formatted.
                        statSummaryBinding.fourthStatLabel.setValueText(
                            SpanFormatter.formatDuration(
                                secondsToDuration(stats.timeOnRuns),
                                TimeUnit.MINUTE
                            ), 1, Int.MAX_VALUE
                        )
                        if (!screen.hasTakenStatSummarySnapshot) {
                            fragment.viewModel.dispatch(SwitchFunction(12))
                            mainHandler.post(
                                HighlightsTaskRunnable(
                                    2,
                                    fragment,
                                    statSummaryBinding
                                )
                            )
                        }
                    }
                    val streakBinding = binding.streak
                    streakBinding.durationLabel.setType(type)
                    val biggestStreak = screen.biggestStreak
                    if (biggestStreak != null) {
                        val intStreak = biggestStreak
                        // The streak length picks one of three texts: 100 or more, 10 to 99, or
                        // below 10. For example, a 45-day streak falls in the middle band.
                        streakBinding.firstText.text = if (intStreak >= 100) fragment
                            .getString(R.string.place_holder_celebration) else (if (intStreak >= 10) fragment
                            .getString(R.string.place_holder_sharing) else fragment
                            .getString(R.string.place_holder_social))
                        streakBinding.secondText.text = fragment.getString(
                            R.string.highlights_biggest_streak_format,
                            fragment.resources.getQuantityString(
                                R.plurals.days_format,
                                intStreak,
                                intStreak
                            )
                        )
                        if (!screen.hasTakenStreakSnapshot) {
                            fragment.viewModel.dispatch(SwitchFunction(13))
                            mainHandler.post(
                                HighlightsTaskRunnable(
                                    6,
                                    fragment,
                                    streakBinding
                                )
                            )
                        }
                    }
                    val timeOnLiftsBinding = binding.timeOnLifts
                    timeOnLiftsBinding.durationLabel.setType(type)
                    val timeOnLifts = screen.timeOnLifts
                    if (timeOnLifts != null) {
                        val timeOnLiftsText = SpanFormatter.formatDuration(
                            secondsToDuration(timeOnLifts), TimeUnit.MINUTE
                        )
                        // Season highlights and other highlight types use different format strings
                        // for the same duration text.
                        timeOnLiftsBinding.firstText.text = fragment.getString(
                            if (type is SeasonHighlights) R.string
                                .highlights_time_on_lifts_format else R.string
                                .highlights_time_on_lifts_month_format, timeOnLiftsText
                        )
                        // The seconds on lifts are divided by 2925.0 and truncated toward zero by
                        // toInt. For example, 10000 s gives 3.41…, which becomes 3.
                        timeOnLiftsBinding.secondText.text = fragment.getString(
                            R.string.highlights_vertical_above_sea_level,
                            (timeOnLifts / 2925.0).toInt()
                        )
                        if (!screen.hasTakenTimeOnLiftsSnapshot) {
                            fragment.viewModel.dispatch(SwitchFunction(10))
                            mainHandler.post(
                                HighlightsTaskRunnable(
                                    4,
                                    fragment,
                                    timeOnLiftsBinding
                                )
                            )
                        }
                    }
                    val timeOnRunsBinding = binding.timeOnRuns
                    val timeOnRunsDescription = timeOnRunsBinding.durationLabel
                    val timeOnRunsImage = timeOnRunsBinding.imageView
                    timeOnRunsDescription.setType(type)
                    val friendStats = screen.friendStats
                    if (friendStats is Success<*>) {
                        // The friend stats map is keyed by StatType. A missing TIME_ON_RUNS entry
                        // yields null and skips the whole panel, including its snapshot.
                        val friendStats2 =
                            (friendStats() as Map<*, *>).get(StatType.TIME_ON_RUNS) as List<FriendStat>?
                        if (friendStats2 != null) {
                            val myStat: FriendStat? =
                                friendStats2.firstOrNull {
                                    // The current user is found by matching friend ids against the
                                    // user store's id. If the user is not in the list, myStat is
                                    // null and the panel stays unfilled.
                                    it.friend.id == (fragment.viewModel.userStore as UserStore).userId()
                                }
                            if (myStat != null) {
                                val rank = myStat.rank
                                val time = myStat.value
                                val timeDuration = secondsToDuration(time)
                                val title = SpanFormatter.formatDuration(
                                    timeDuration, TimeUnit.MINUTE
                                )
                                // The maximum is taken over every entry, including the user's own.
                                // The gap is therefore never negative, and it is 0 when the user
                                // holds the top value. For example, a best of 7200 s against the
                                // user's 5400 s leaves 1800 s.
                                val winningTime = friendStats2.maxOf { it.value }
                                val timeToWin = winningTime - time
                                val timeToWinSpan = SpanFormatter.formatDuration(
                                    secondsToDuration(timeToWin), TimeUnit.MINUTE
                                )
                                timeOnRunsBinding.firstText.text = fragment.getString(
                                    R.string.highlights_time_on_runs_ranking_format,
                                    rank, title
                                )
                                // Rank 1 shows a fixed string. Every other rank shows the
                                // formatted gap to the top value.
                                timeOnRunsBinding.secondText.text =
                                    if (rank == 1) fragment.getString(R.string
                                        .highlights_time_on_runs_not_winning) else fragment
                                        .getString(R.string.highlights_time_on_runs_winning_format, timeToWinSpan)
                                val customTimeOnRunsBitmap =
                                    screen.customTimeOnRunsBitmap
                                if (customTimeOnRunsBitmap != null) {
                                    timeOnRunsImage.setImageBitmap(customTimeOnRunsBitmap)
                                } else {
                                    timeOnRunsImage.setImageResource(R.drawable.background_time_on_runs)
                                }
                                if (!screen.hasTakenTimeOnRunsSnapshot) {
                                    fragment.viewModel.dispatch(SwitchFunction(15))
                                    mainHandler.post(
                                        HighlightsTaskRunnable(
                                            5,
                                            fragment,
                                            timeOnRunsBinding
                                        )
                                    )
                                }
                            }
                        }
                    }
                    val winterHeadquartersBinding = binding.winterHeadquarters
                    winterHeadquartersBinding.durationLabel.setType(type)
                    val highlightWinterHeadquarters =
                        screen.highlightWinterHeadquarters
                    // Only a Success result fills the headquarters panel. Any other state leaves
                    // the flag, image and texts unchanged.
                    if (highlightWinterHeadquarters is Success<*>) {
                        val highlightWinterHeadquarters2 =
                            highlightWinterHeadquarters() as HighlightWinterHeadquarters
                        winterHeadquartersBinding.imageView.setImageDrawable(
                            highlightWinterHeadquarters2.countryImage
                        )
                        winterHeadquartersBinding.firstText.text = fragment.getString(
                            R.string.highlights_winter_headquarters_format,
                            highlightWinterHeadquarters2.countryName
                        )
                        // The day count is passed both as the plural quantity and as the value,
                        // then inserted into the outer format string.
                        winterHeadquartersBinding.secondText.text =
                            fragment.getString(
                                R.string.highlights_winter_headquarters_spent_format,
                                fragment.resources
                                    .getQuantityString(
                                        R.plurals.days_format,
                                        highlightWinterHeadquarters2.days, highlightWinterHeadquarters2.days
                                    )
                            )
                        if (!screen.hasTakenWinterHeadquartersSnapshot) {
                            fragment.viewModel.dispatch(SwitchFunction(14))
                            mainHandler.post(
                                HighlightsTaskRunnable(
                                    1,
                                    fragment,
                                    winterHeadquartersBinding
                                )
                            )
                        }
                    }
                    val yourWorldBinding = binding.yourWorld
                    val yourWorldDescription = yourWorldBinding.durationLabel
                    val yourWorldMap = yourWorldBinding.dividerView
                    val top3Resorts = yourWorldBinding.thirdStatLabel
                    yourWorldDescription.setType(type)
                    val highlightYourWorld = screen.highlightYourWorld
                    if (highlightYourWorld is Success<*>) {
                        val highlightYourWorld2 = highlightYourWorld() as HighlightYourWorld
                        val mapView = yourWorldBinding.mapView
                        // The pins come from the state as an untyped list, so a wrong element type
                        // would surface later, when the elements are used, rather than at this
                        // cast.
                        @Suppress("UNCHECKED_CAST") val clusteredPins = highlightYourWorld2.clusteredPins as List<HighlightClusteredPin>
                        mapView.binding.mapImageView.setImageDrawable(highlightYourWorld2.continentImage)
                        val pinViews = mapView.pinViews
                        // Pin views carry their pin id as a tag, and tags are read back with as?
                        // String. The two sets match only when the ids are Strings and the set of
                        // clusters is unchanged; a match skips the rebuild.
                        val pinIds = clusteredPins.map { it.id }.toSet()
                        val shownPinIds = pinViews.mapNotNull { it.tag as? String }.toSet()
                        // Pins are only rebuilt when the set of clusters changed
                        if (shownPinIds != pinIds) {
                            // The old pin views are removed from the map and from pinViews, so the
                            // list and the map's children stay in step before the new pins are
                            // added.
                            for (pinView in pinViews) {
                                mapView.removeView(pinView)
                            }
                            pinViews.clear()
                            for (pin in clusteredPins) {
                                val pinView = HighlightsMapPinView(mapView.context)
                                // A generated id is required because ConstraintSet addresses views
                                // only by id.
                                pinView.id = View.generateViewId()
                                pinView.tag = pin.id
                                pinView.count = pin.resortCount
                                val width = pinView.resources.getDimensionPixelSize(R.dimen.highlights_map_pin_width)
                                val height = pinView.resources.getDimensionPixelSize(R.dimen.highlights_map_pin_height)
                                // Every pin gets the same fixed size from dimension resources. Its
                                // position comes entirely from the constraints set below.
                                pinView.layoutParams = ConstraintLayout.LayoutParams(width, height)
                                mapView.addView(pinView)
                                pinViews.add(pinView)
                            }
                            // The set is cloned only after all new pins have been added, so it
                            // already contains an entry for each of them.
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(mapView)
                            // pinViews[index] belongs to clusteredPins[index], because both lists
                            // were filled in the same order just above.
                            clusteredPins.forEachIndexed { index, pin ->
                                val pinView = pinViews[index]
                                // Percent guidelines place the pin at its relative position on the map
                                val verticalGuideId = View.generateViewId()
                                constraintSet.create(verticalGuideId, ConstraintSet.VERTICAL_GUIDELINE)
                                // Guideline percent is a fraction of the parent, so pin positions
                                // are expected in 0 to 1. For example, x = 0.25 puts the guideline
                                // a quarter of the way across the map.
                                constraintSet.setGuidelinePercent(verticalGuideId, pin.position.x)
                                val horizontalGuideId = View.generateViewId()
                                constraintSet.create(horizontalGuideId, ConstraintSet.HORIZONTAL_GUIDELINE)
                                constraintSet.setGuidelinePercent(horizontalGuideId, pin.position.y)
                                // Pinning both start and end to the same vertical guideline
                                // centres the pin on it horizontally. Tying the bottom to the
                                // horizontal guideline puts the pin's lower edge on the point.
                                constraintSet.connect(pinView.id, ConstraintSet.START, verticalGuideId, ConstraintSet.START)
                                constraintSet.connect(pinView.id, ConstraintSet.END, verticalGuideId, ConstraintSet.END)
                                constraintSet.connect(pinView.id, ConstraintSet.BOTTOM, horizontalGuideId, ConstraintSet.BOTTOM)
                            }
                            // applyTo writes the new constraints to the map's children, and
                            // requestLayout then makes the map lay them out again.
                            constraintSet.applyTo(mapView)
                            mapView.setConstraintSet(null)
                            mapView.requestLayout()
                        }
                        yourWorldBinding.firstStatLabel.setValueText(
                            numberFormat.format(highlightYourWorld2.countriesVisited),
                            1,
                            Int.MAX_VALUE
                        )
                        yourWorldBinding.secondStatLabel.setValueText(
                            numberFormat.format(highlightYourWorld2.resortsVisited),
                            1,
                            Int.MAX_VALUE
                        )
                        // Each resort is turned into text by branch 2 of this same class, and the
                        // names are joined one per line. An empty topResorts list therefore yields
                        // an empty string.
                        val top3ResortsText: String =
                            (highlightYourWorld2).topResorts.joinToString(
                                "\n",
                                transform = HighlightsDialogCallback(fragment, 2) as (Any) -> CharSequence
                            )
                        // With no top resorts, both the list and the divider become INVISIBLE
                        // rather than GONE, so they keep their space in the layout.
                        if (top3ResortsText.length == 0) {
                            top3Resorts.visibility = View.INVISIBLE
                            yourWorldMap.visibility = View.INVISIBLE
                        } else {
                            val resortNames: List<Any> =
                                highlightYourWorld2.topResorts
                            // As with the social names, the line argument is the list size capped
                            // at 3.
                            top3Resorts.setValueText(
                                top3ResortsText,
                                if (resortNames.size > 3) 3 else resortNames.size,
                                16
                            )
                            top3Resorts.visibility = View.VISIBLE
                            yourWorldMap.visibility = View.VISIBLE
                        }
                        if (!screen.hasTakenYourWorldSnapshot) {
                            fragment.viewModel.dispatch(SwitchFunction(9))
                            // This snapshot is also queued with a 500 ms delay. Its flag is
                            // guarded the same way as the others.
                            mainHandler.postDelayed(
                                DelayedHighlightsTask(
                                    3,
                                    fragment,
                                    yourWorldBinding,
                                    false
                                ), 500L
                            )
                        }
                    }
                }
                val viewModel = fragment.viewModel
                // configureScreens runs on every emission, even when the binding is null.
                viewModel.configureScreens()
                val screens = screen.screens
                // The check uses identity (!==), not equality. A new list instance resets the
                // segments and the selection even when its contents are unchanged, while the same
                // instance is skipped.
                if (screens != null && screens !== fragment.highlightsList) {
                    fragment.highlightsList = screens
                    val currentScreenIndex = screen.currentScreenIndex
                    if (fragment.binding != null) {
                        val binding = fragment.binding!!
                        // The segment count is set before selectItem, so the selected index is
                        // applied to the new number of segments. An empty list sets the count to 0
                        // and selects nothing.
                        binding.progressView.segmentCount = screens.size
                        if (!screens.isEmpty()) {
                            fragment.selectItem(currentScreenIndex)
                        }
                    }
                }

                return Unit
            }
            2 -> {

                // Branch 2 is the joinToString transform for top resorts. It maps a Resort to a
                // localized name, or to a custom name, through the fragment's locale helper.
                return ResortNames.getDisplayNameOrCustom(
                    thisVal as Resort,
                    fragment.localeHelper
                )
            }
            3 -> {

                // Branch 3 steps back one screen. At index 0 the previous index is -1, so nothing
                // happens, not even haptics.
                val highlightsState = thisVal as HighlightsState
                val previousIndex: Int = highlightsState.currentScreenIndex - 1
                if (previousIndex >= 0) {
                    // HapticFeedbackConstants.CONFIRM exists only from API 30 (Android R), so
                    // older devices step back without feedback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val binding: FragmentHighlightsDialogBinding? = fragment.binding
                        if (binding != null) {
                            binding.root.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                        }
                    }
                    fragment.selectItem(previousIndex)
                }

                return Unit
            }
            4 -> {

                // Branch 4 shows a snackbar whose text is the given message string.
                fragment.showSnackbar(
                    thisVal as String
                )
                return Unit
            }
            5 -> {

                // Branch 5 ignores the value of its argument, but the cast still throws if the
                // argument is not an Int. It reads the view model's current state directly instead
                // of taking one as input.
                thisVal as Int
                val state = fragment.viewModel.currentState()
                val screens = state.screens
                if (screens == null) {
                    return Unit
                }
                // On the last screen, index equals screens.size, so neither haptics nor selection
                // happen. A null screen list returns early.
                val index: Int = state.currentScreenIndex + 1
                if (index < screens.size) {
                    fragment.performHaptic()
                    fragment.selectItem(index)
                }

                return Unit
            }
            6 -> {

                // Branch 6 queues the social snapshot once. It needs the snapshot still pending
                // and all three avatar slots reported ready; any cleared flag means waiting for a
                // later call.
                screen = thisVal as HighlightsState
                if (fragment.binding == null) {
                    // This path returns null instead of Unit when the view has already been
                    // destroyed.
                    return null
                }
                val socialbinding = fragment.binding!!.social
                if (!screen.hasTakenSocialSnapshot && fragment.socialPhoto1Ready && fragment.socialPhoto2Ready && fragment.socialPhoto3Ready) {
                    fragment.viewModel.dispatch(SwitchFunction(16))
                    fragment.mainHandler.post(
                        HighlightsTaskRunnable(
                            7,
                            fragment,
                            socialbinding
                        )
                    )
                }

                return Unit
            }
            else -> {

                // Every other id, including negative ones, lands here with a possibly null decoded
                // Bitmap. The bitmap is handed on through withState together with the fragment.
                ViewModelUtils.withState(
                    fragment.viewModel,
                    SwitchingAction(
                        25,
                        fragment,
                        thisVal as Bitmap?
                    )
                )
                if (fragment.binding == null) {
                    return Unit
                }
                // The progress view resumes only while the binding exists, matching the failure
                // path in branch 0.
                fragment.binding!!.progressView.resume()

                return Unit
            }
        }
    }
}
