/*
 * Runs a full-screen, story-style dialog that steps through a list of highlight screens, each
 * shown as a prerendered bitmap over a background texture. Mavericks state drives everything. Each
 * invalidate call fills ten layouts from HighlightsState, and the first time a layout has its data
 * it is captured into a bitmap through HighlightsViewModel.generateBitmap, guarded by one hasTaken
 * snapshot flag per layout. Once the state holds a screen list, configureScreens sizes the
 * segmented progress bar and showScreen swaps the bitmap, background, buttons and timer, while
 * taps and segment completion move the index. The download, share and photo-picking buttons all
 * act on the screen at state.currentScreenIndex, so that index must stay in step with what is
 * visible.
 */
package com.zalmetix.slopes.ui.highlights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.icu.text.NumberFormat
import android.icu.util.TimeUnit
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.text.toSpannable
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.analytics.Share
import com.zalmetix.slopes.analytics.ViewHighlight
import com.zalmetix.slopes.data.getInitials
import com.zalmetix.slopes.data.startDateString
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsBestStatsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsBiggestDayBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsSocialBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStatSummaryBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStreakBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnLiftsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnRunsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWelcomeBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWinterHeadquartersBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsYourWorldBinding
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.ext.getGroupOrCleanName
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.share.ShareDirector
import com.zalmetix.slopes.time.durationOfSeconds
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment
import com.zalmetix.slopes.ui.graphics.InitialsDrawable
import com.zalmetix.slopes.ui.util.DisplayUtil
import com.zalmetix.slopes.ui.util.DistanceType
import com.zalmetix.slopes.ui.util.FriendStatType
import com.zalmetix.slopes.ui.util.HighlightsType
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.ui.util.fallbackOrError
import com.zalmetix.slopes.ui.util.spannedStringForDistance
import com.zalmetix.slopes.ui.util.spannedStringForDistanceWithSuperscript
import com.zalmetix.slopes.ui.util.spannedStringForDuration
import com.zalmetix.slopes.ui.util.spannedStringForSpeed
import com.zalmetix.slopes.ui.widget.BlurButton
import com.zalmetix.slopes.util.ignoreResult
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import timber.log.Timber

class HighlightsDialogFragment : DaggerMavericksDialogFragment<FragmentHighlightsDialogBinding>() {
    /**
     * State holder scoped to this fragment; every handler here reads it through withState, so
     * decisions use the current screen list and index rather than a cached copy.
     */
    private val viewModel: HighlightsViewModel by fragmentViewModel()

    @Inject
    lateinit var shareDirector: ShareDirector

    @Inject
    lateinit var languageManager: PreferredLanguageManager

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var vmFactory: HighlightsViewModel.Factory

    /**
     * Set once the stats request has failed, so later invalidate passes don't stack another
     * indefinite snackbar; the dialog closes when that snackbar is dismissed.
     */
    private var isDismissingFromFail = false
    /**
     * Read from the arguments written by newInstance; supplies the title, the filename part and
     * the analytics fields used below.
     */
    private val type: HighlightsType by args()

    /**
     * Requests the full-height form from the base dialog fragment.
     */
    override val heightMode: HeightMode
        get() = HeightMode.FULL

    /**
     * Main-thread handler used to defer every snapshot to a later message, so the capture runs
     * after the current invalidate call has finished setting the layout's views.
     */
    private val snapshotHandler = Handler(Looper.getMainLooper())

    /**
     * One flag per social avatar slot; the social snapshot waits until all three are true, and
     * empty slots set theirs at once. All three are reset whenever the state says the social
     * snapshot has not been taken.
     */
    private var socialLeftAvatarLoaded = false
    private var socialCenterAvatarLoaded = false
    private var socialRightAvatarLoaded = false

    /**
     * The running screen-change animation, kept so the next showScreen can cancel it and onPause
     * can end it, which jumps its views to their final alpha values.
     */
    private var startAnimator: Animator? = null

    /**
     * Builds the base file name from a fixed prefix, the highlight type's filename part and the
     * screen's content type; downloadImage appends .png, while shareImage passes it bare.
     */
    private fun getFilename(screen: HighlightScreen): String {
        return String.format(
            "Slopes Highlight %s %s",
            type.filename,
            screen.prettyContentType
        )
    }

    override fun onStart() {
        super.onStart()

        // Lets the window draw under the status and navigation bars, which is why onViewCreated
        // adds the bar heights to the progress bar and button margins.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dark system bar appearance, so the bar icons are drawn light over the story content.
        dialog?.window?.let { window ->
            WindowInsetsControllerCompat(window, view).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }

        binding?.apply {
            // Places the progress bar below the status bar: for example, an 80 px status bar plus
            // a 16 px small_spacing gives a top margin of 96 px.
            val storyProgressTopMargin = resources.getDimensionPixelSize(R.dimen.small_spacing)
            storyProgressView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = DisplayUtil.getStatusBarHeight() + storyProgressTopMargin
            }

            // Same idea at the bottom, keeping the download button above the navigation bar.
            val buttonBackgroundBottomMargin = resources.getDimensionPixelSize(R.dimen.small_spacing)
            downloadButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = DisplayUtil.getBottomSystemNavigationBarHeight() + buttonBackgroundBottomMargin
            }

            setupTouchListeners()

            // When a segment's timer runs out, the story advances just as a tap on the right third
            // does.
            storyProgressView.setOnSegmentComplete { moveToNextScreen() }

            downloadButton.setUpBlur(root)
            // Both download and share first render a share bitmap for the current screen, then
            // pass it on together with that screen.
            downloadButton.setOnClickListener {
                generateShareBitmap { bitmap, screen ->
                    downloadImage(bitmap, screen)
                }
            }
            shareButton.setUpBlur(root)
            shareButton.setOnClickListener {
                generateShareBitmap { bitmap, screen ->
                    shareImage(bitmap, screen)
                }
            }
            selectPhotoButton.setUpBlur(root)
            selectPhotoButton.setOnClickListener {
                // Pauses the timer while the picker is open; getContentLauncher resumes it once a
                // picked image has been decoded or has failed to decode.
                storyProgressView.pause()
                getContentLauncher.launch("image/*")
            }

            replayButton.setUpBlur(root)
            // Replay goes back to the first screen through restart.
            replayButton.setOnClickListener {
                restart()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the segment timer while the dialog is paused; onResume starts it again.
        binding?.storyProgressView?.pause()

        // Using end() rather than cancel() leaves the views at the animation's final alpha, so
        // nothing is left half-faded when the dialog returns.
        startAnimator?.end()
    }

    override fun onResume() {
        super.onResume()
        binding?.storyProgressView?.resume()
    }

    override fun getTheme(): Int {
        return com.zalmetix.slopes.ui.R.style.ThemeOverlay_Slopes_BottomSheetDialog_Highlights
    }

    override fun inflateFromBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHighlightsDialogBinding {
        // attachToParent is false, because the fragment framework adds the returned root view
        // itself.
        return FragmentHighlightsDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Called on every state change. The failure snackbar and the avatar-flag reset come before the
     * configure calls, so a pending social snapshot sees fresh flags, and the screen list is
     * applied last and only once.
     */
    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            if (state.stats is Fail && !isDismissingFromFail) {
                // The flag is set before showing, so the snackbar appears only once per fragment
                // instance.
                isDismissingFromFail = true
                showSnackbar(
                    R.string.highlights_no_stats_error,
                    Snackbar.LENGTH_INDEFINITE,
                    object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                        // With LENGTH_INDEFINITE this runs on any dismissal of the snackbar, and
                        // either way the dialog closes.
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            dismiss()
                        }
                    }
                )
            }

            // Until the social snapshot is taken, every slot must report its avatar load again
            // before a capture; configureSocial below sets the flags back as images arrive.
            if (!state.hasTakenSocialSnapshot) {
                socialLeftAvatarLoaded = false
                socialCenterAvatarLoaded = false
                socialRightAvatarLoaded = false
            }

            binding?.apply {
                // Every layout is refilled on each pass, but each configure method captures its
                // own snapshot only once.
                configureWelcome(highlightsWelcomeLayout, state)
                configureBestStats(highlightsBestStatsLayout, state)
                configureBiggestDay(highlightsBiggestDayLayout, state)
                configureSocial(highlightsSocialLayout, state)
                configureStatSummary(highlightsStatSummaryLayout, state)
                configureStreak(highlightsStreakLayout, state)
                configureTimeOnLifts(highlightsTimeOnLiftsLayout, state)
                configureTimeOnRuns(highlightsTimeOnRunsLayout, state)
                configureWinterHeadquarters(highlightsWinterHeadquartersLayout, state)
                configureYourWorld(highlightsYourWorldLayout, state)
            }

            viewModel.configureScreens()
            state.screens?.let { screens ->
                if (!state.hasSetScreens) {
                    // hasSetScreens makes the progress bar setup and the first showScreen happen
                    // once, even though invalidate repeats; later screen changes go through
                    // showScreen alone.
                    viewModel.setHasSetScreens()
                    configureScreens(screens, state.currentScreenIndex)
                }
            }
        }
    }

    /**
     * Sizes the progress bar to one segment per screen and shows the index held in state; with an
     * empty list, no screen is shown and no timer starts.
     */
    private fun configureScreens(screens: List<HighlightScreen>, currentScreenIndex: Int) {
        binding?.apply {
            storyProgressView.setSegmentCount(screens.size)
            if (screens.isNotEmpty()) {
                showScreen(currentScreenIndex)
            }
        }
    }

    companion object {
        /**
         * Ten seconds for content screens and five for the Welcome and Replay screens at either
         * end; showScreen passes one of these to startSegment.
         */
        private const val SCREEN_DURATION_MILLISECONDS = 10000L
        private const val EDGE_SCREEN_DURATION_MILLISECONDS = 5000L

        /**
         * Divisor, in seconds, for the whole-episode count on the time-on-lifts screen.
         */
        private const val AVG_STAR_TREK_EPISODE_DURATION_SECONDS = 2925.0
        /**
         * Pads counts to two digits: 5 days shows as 05, while 123 stays 123.
         */
        private val integerFormatter = NumberFormat.getIntegerInstance().apply {
            minimumIntegerDigits = 2
        }

        /**
         * The type goes through asMavericksArgs, so the args() delegate above can read it back.
         */
        fun newInstance(type: HighlightsType): HighlightsDialogFragment {
            return HighlightsDialogFragment().apply {
                arguments = type.asMavericksArgs()
            }
        }
    }

    private fun configureWelcome(layout: LayoutHighlightsWelcomeBinding, state: HighlightsState) {
        layout.titleTextView.text = getString(R.string.highlights_welcome_title_format, type.title)

        // Welcome needs no loaded data, so its snapshot is queued on the first pass. The flag is
        // set before posting, so a second invalidate before the post runs doesn't queue another.
        if (!state.hasTakenWelcomeSnapshot) {
            viewModel.setHasTakenWelcomeSnapshot()
            snapshotHandler.post {
                // The lambda is a state reducer that copies the captured bitmap into
                // generatedWelcomeBitmap.
                viewModel.generateBitmap(layout.root) { copy(generatedWelcomeBitmap = it) }
            }
        }
    }

    private fun configureBestStats(layout: LayoutHighlightsBestStatsBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        // Nothing is filled or captured until the best stats are present; while they are null, the
        // layout is left as it is.
        state.highlightBestStats?.let { bestStats ->
            layout.highestPeakLabel.setValue(
                bestStats.peakAltitudeStart,
                bestStats.peakAltitudeTimeZoneOffset,
                bestStats.peakAltitudeResortName
            )
            // Each value is formatted in the user's chosen units from slopesSettings.metricType;
            // altitude, horizontal distance and speed each use their own helper or distance type.
            layout.highestPeakStatTextView.text = spannedStringForDistance(
                bestStats.peakAltitude.toDouble(),
                DistanceType.ALTITUDE,
                slopesSettings.metricType,
                1f
            )
            layout.longestRunLabel.setValue(
                bestStats.longestRunStart,
                bestStats.longestRunTimeZoneOffset,
                bestStats.longestRunResortName
            )
            layout.longestRunStatTextView.text = spannedStringForDistance(
                bestStats.longestRun.toDouble(),
                DistanceType.HORIZONTAL,
                slopesSettings.metricType,
                1f
            )
            layout.topSpeedLabel.setValue(
                bestStats.topSpeedStart,
                bestStats.topSpeedTimeZoneOffset,
                bestStats.topSpeedResortName
            )
            // Speed keeps one decimal place.
            layout.topSpeedStatTextView.text = spannedStringForSpeed(
                bestStats.topSpeed.toDouble(),
                slopesSettings.metricType,
                1f,
                fractionDigits = 1
            )

            // Captured once, following the same flag-then-post pattern as the welcome screen.
            if (!state.hasTakenBestStatsSnapshot) {
                viewModel.setHasTakenBestStatsSnapshot()
                snapshotHandler.post {
                    viewModel.generateBitmap(layout.root) { copy(generatedBestStatsBitmap = it) }
                }
            }
        }
    }

    private fun configureBiggestDay(layout: LayoutHighlightsBiggestDayBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        val activity = state.mostTimeOnRunsActivity
        val resortName = state.mostTimeOnRunsResortName
        // Both the activity and its resort name must have loaded; if either is still loading or
        // has failed, the layout stays empty and no snapshot is taken.
        if (activity is Success && resortName is Success) {
            val unwrappedActivity = activity.invoke()
            val unwrappedResortName = resortName.invoke()
            val titleText = getString(
                R.string.highlights_biggest_day_title_format,
                unwrappedActivity.startDateString,
                unwrappedResortName
            )
            // Highlight the resort name at the end of the title
            layout.dateResortTextView.text = titleText.toSpannable().apply {
                // The span covers as many trailing characters as the resort name has: a
                // 40-character title with a 10-character name colours indices 30 to 40. This holds
                // only while the format string ends with the resort name.
                setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    titleText.length - unwrappedResortName.length,
                    titleText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            layout.verticalLabel.setValue(
                spannedStringForDistance(
                    unwrappedActivity.sumVertical.toDouble(),
                    DistanceType.VERTICAL,
                    slopesSettings.metricType,
                    1f
                )
            )
            // Run count goes through the two-digit formatter, so 7 runs reads 07.
            layout.runsLabel.setValue(integerFormatter.format(unwrappedActivity.runCount.toLong()))
            layout.distanceLabel.setValue(
                spannedStringForDistance(
                    unwrappedActivity.distance,
                    DistanceType.HORIZONTAL,
                    slopesSettings.metricType,
                    1f
                )
            )
            layout.topSpeedLabel.setValue(
                spannedStringForSpeed(
                    unwrappedActivity.topSpeed.toDouble(),
                    slopesSettings.metricType,
                    1f,
                    fractionDigits = 1
                )
            )

            // A photo picked through the select-photo button replaces the default drawable once it
            // is in state.
            state.customBiggestDayBitmap?.let { layout.imageView.setImageBitmap(it) }
                ?: layout.imageView.setImageResource(R.drawable.highlights_biggest_day)

            if (!state.hasTakenBiggestDaySnapshot) {
                viewModel.setHasTakenBiggestDaySnapshot()
                // Waits 500 ms, rather than only the next message, before capturing this layout.
                snapshotHandler.postDelayed({
                    viewModel.generateBitmap(layout.root) { copy(generatedBiggestDayBitmap = it) }
                }, 500L)
            }
        }
    }

    private fun configureStatSummary(layout: LayoutHighlightsStatSummaryBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        // Filled and captured only once the summary is present.
        state.highlightStatSummary?.let { statSummary ->
            layout.headerTextView.text = spannedStringForDistanceWithSuperscript(
                meters = statSummary.totalVertical.toDouble(),
                type = DistanceType.SEASON_VERTICAL,
                metricType = slopesSettings.metricType
            )
            // footerText is taken from the summary object as it is.
            layout.footerTextView.text = statSummary.footerText

            layout.daysLabel.setValue(integerFormatter.format(statSummary.days.toLong()))
            layout.runsLabel.setValue(integerFormatter.format(statSummary.runs.toLong()))
            layout.resortsLabel.setValue(integerFormatter.format(statSummary.resortsVisited.toLong()))
            // timeOnRuns is treated as seconds by durationOfSeconds before being formatted with
            // MINUTE as the unit argument.
            layout.timeLabel.setValue(
                spannedStringForDuration(
                    statSummary.timeOnRuns.durationOfSeconds(),
                    TimeUnit.MINUTE,
                    1f
                )
            )

            // Captured once, in the same way as the other screens.
            if (!state.hasTakenStatSummarySnapshot) {
                viewModel.setHasTakenStatSummarySnapshot()
                snapshotHandler.post {
                    viewModel.generateBitmap(layout.root) { copy(generatedStatSummaryBitmap = it) }
                }
            }
        }
    }

    private fun configureStreak(layout: LayoutHighlightsStreakBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        // streak.toInt() truncates toward zero; that integer picks both the eyebrow and the plural
        // form.
        state.biggestStreak?.let { streak ->
            val streakInt = streak.toInt()
            // Eyebrow by digit count: 7 days gives the single title, 42 the double and 150 the
            // triple.
            val eyebrowTitle = when {
                streakInt >= 100 -> {
                    R.string.highlights_streak_eyebrow_triple_title
                }
                streakInt >= 10 -> {
                    R.string.highlights_streak_eyebrow_double_title
                }
                else -> {
                    R.string.highlights_streak_eyebrow_single_title
                }
            }
            layout.eyebrowTextView.text = getString(eyebrowTitle)
            // The header embeds a pluralised day count; for example, a streak of 1 takes the
            // singular form of number_of_days_format.
            layout.headerTextView.text = getString(
                R.string.highlights_streak_header_title_format,
                resources.getQuantityString(R.plurals.number_of_days_format, streakInt, streakInt)
            )

            if (!state.hasTakenStreakSnapshot) {
                viewModel.setHasTakenStreakSnapshot()
                snapshotHandler.post {
                    viewModel.generateBitmap(layout.root) { copy(generatedStreakBitmap = it) }
                }
            }
        }
    }

    private fun configureTimeOnLifts(layout: LayoutHighlightsTimeOnLiftsBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        // lifts is a number of seconds, used both for the duration text and for the episode count.
        state.timeOnLifts?.let { lifts ->
            val duration = spannedStringForDuration(lifts.durationOfSeconds(), TimeUnit.MINUTE, 1f)
            // Season highlights and all other types use different eyebrow wording around the same
            // duration.
            val eyebrowTitle = if (state.type is HighlightsType.Season) {
                R.string.highlights_time_on_lifts_eyebrow_season_title_format
            } else {
                R.string.highlights_time_on_lifts_eyebrow_year_title_format
            }
            layout.eyebrowTextView.text = getString(eyebrowTitle, duration)

            // Whole episodes only: 36000 seconds / 2925.0 = 12.3, shown as 12, and anything under
            // 2925 seconds gives 0.
            val episodeCount = (lifts / AVG_STAR_TREK_EPISODE_DURATION_SECONDS).toInt()
            layout.episodesTextView.text =
                getString(R.string.highlights_time_on_lifts_num_episodes_format, episodeCount)

            if (!state.hasTakenTimeOnLiftsSnapshot) {
                viewModel.setHasTakenTimeOnLiftsSnapshot()
                snapshotHandler.post {
                    viewModel.generateBitmap(layout.root) { copy(generatedTimeOnLiftsBitmap = it) }
                }
            }
        }
    }

    private fun configureSocial(layout: LayoutHighlightsSocialBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        // Only a loaded social highlight fills the layout; the avatars and the snapshot wait for
        // it.
        if (state.highlightSocial is Success) {
            val socialHighlight = state.highlightSocial.invoke()
            val friendHolders = listOf(
                layout.friendLeftImageView to layout.friendLeftImageViewBorder,
                layout.friendCenterImageView to layout.friendCenterImageViewBorder,
                layout.friendRightImageView to layout.friendRightImageViewBorder
            )

            // Each slot takes the next top friend; empty slots count as loaded right away
            friendHolders.foldIndexed(socialHighlight.topFriends) { index, acc, holder ->
                val friend = acc.getOrNull(0)
                // Each slot's callback marks only its own flag, chosen by the fold index, and then
                // checks whether all three slots are ready.
                val onImageLoaded: () -> Unit = {
                    when (index) {
                        0 -> {
                            socialLeftAvatarLoaded = true
                            tryGenerateSocialBitmap()
                        }
                        1 -> {
                            socialCenterAvatarLoaded = true
                            tryGenerateSocialBitmap()
                        }
                        2 -> {
                            socialRightAvatarLoaded = true
                            tryGenerateSocialBitmap()
                        }
                    }
                }
                // With two friends, left and center load avatars while the right slot is hidden
                // and marked loaded at once, so the capture waits only on two Glide requests.
                if (friend != null) {
                    holder.first.setAvatarImage(friend, onImageLoaded)
                    holder.first.isVisible = true
                    holder.second.isVisible = true
                } else {
                    // Called synchronously here, so an empty slot never holds the snapshot back.
                    onImageLoaded()
                    holder.first.isGone = true
                    holder.second.isGone = true
                }
                // The rest of the list feeds the next slot.
                acc.drop(1)
            }

            // Names go one per line; rows is capped at 3 to match the three slots, and
            // maxLinesPerRow 13 is passed to the label.
            val topFriends = socialHighlight.topFriends
            layout.oftenRodeWithLabel.setValue(
                topFriends.joinToString(separator = "\n") { it.short_name },
                rows = topFriends.size.coerceAtMost(3),
                maxLinesPerRow = 13
            )
            // The crew size uses the plural form that matches totalFriends.
            layout.yourCrewLabel.setValue(
                resources.getQuantityString(
                    R.plurals.number_of_friends_format,
                    socialHighlight.totalFriends,
                    socialHighlight.totalFriends
                )
            )
            layout.soloDaysLabel.setValue(integerFormatter.format(socialHighlight.soloDays.toLong()))

            // Checks readiness again after the labels are filled; once a capture is queued, the
            // snapshot flag turns any repeat call into a no-op.
            tryGenerateSocialBitmap()
        }
    }

    /**
     * Loads the avatar cropped to a circle, with the friend's initials for an absent or failed
     * image. Both listener paths call onImageLoaded, so a failed load doesn't block the social
     * snapshot.
     */
    private fun ImageView.setAvatarImage(friend: Friend, onImageLoaded: () -> Unit) {
        Glide.with(this)
            .load(friend.avatar)
            .circleCrop()
            .fallbackOrError(InitialsDrawable(friend.getInitials()))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onImageLoaded()
                    // Returning false lets Glide still apply the error or fallback drawable to the
                    // view.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onImageLoaded()
                    // Returning false lets Glide set the drawable on the ImageView itself.
                    return false
                }
            })
            .into(this)
    }

    /**
     * Queues the social capture only when all three slot flags are true and none is queued yet; it
     * reads the layout from binding, so it does nothing once the view is gone.
     */
    private fun tryGenerateSocialBitmap() = withState(viewModel) { state ->
        binding?.highlightsSocialLayout?.let { socialLayout ->
            if (
                !state.hasTakenSocialSnapshot &&
                socialLeftAvatarLoaded && socialCenterAvatarLoaded && socialRightAvatarLoaded
            ) {
                viewModel.setHasTakenSocialSnapshot()
                snapshotHandler.post {
                    viewModel.generateBitmap(socialLayout.root) { copy(generatedSocialBitmap = it) }
                }
            }
        }
    }

    private fun configureTimeOnRuns(layout: LayoutHighlightsTimeOnRunsBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        if (state.friendStats is Success) {
            // Time-on-runs entries are looked up by stat type; an absent key, or a list without
            // the logged-in user, leaves the layout unfilled.
            val stats = state.friendStats.invoke()[FriendStatType.TIME_ON_RUNS]
            if (stats != null) {
                val loggedInUserId = viewModel.getLoggedInUserId()
                val loggedInStat = stats.firstOrNull { it.friend.id == loggedInUserId }
                if (loggedInStat != null) {
                    val duration = spannedStringForDuration(loggedInStat.value.durationOfSeconds(), TimeUnit.MINUTE, 1f)

                    // Gap to the leader in seconds: a best of 7200 and an own value of 5400 give
                    // 1800 seconds. It is 0 for the leader, whose footer doesn't use it.
                    val timeBehindLeader = spannedStringForDuration(
                        (stats.maxOf { it.value } - loggedInStat.value).durationOfSeconds(),
                        TimeUnit.MINUTE,
                        1f
                    )

                    layout.headerTextView.text = getString(
                        R.string.highlights_time_on_runs_header_format,
                        loggedInStat.rank,
                        duration
                    )
                    // Rank 1 gets the leader footer; any other rank shows the gap to the leader.
                    layout.footerTextView.text = if (loggedInStat.rank == 1) {
                        getString(R.string.highlights_time_on_runs_footer_leader)
                    } else {
                        getString(R.string.highlights_time_on_runs_footer_loser_format, timeBehindLeader)
                    }

                    // A picked photo replaces the default image in the same way as on the
                    // biggest-day screen.
                    state.customTimeOnRunsBitmap?.let { layout.imageView.setImageBitmap(it) }
                        ?: layout.imageView.setImageResource(R.drawable.highlights_time_on_runs)

                    // Captured once, using the same flag-then-post pattern.
                    if (!state.hasTakenTimeOnRunsSnapshot) {
                        viewModel.setHasTakenTimeOnRunsSnapshot()
                        snapshotHandler.post {
                            viewModel.generateBitmap(layout.root) { copy(generatedTimeOnRunsBitmap = it) }
                        }
                    }
                }
            }
        }
    }

    private fun configureWinterHeadquarters(
        layout: LayoutHighlightsWinterHeadquartersBinding,
        state: HighlightsState
    ) {
        layout.highlightsDurationLabel.setType(state.type)

        if (state.highlightWinterHeadquarters is Success) {
            val highlight = state.highlightWinterHeadquarters.invoke()
            layout.mapImageView.setImageDrawable(highlight.countryImage)
            layout.headerTextView.text = getString(
                R.string.highlights_winter_headquarters_header_title_format,
                highlight.countryName
            )
            // The footer embeds the pluralised number of days.
            layout.footerTextView.text = getString(
                R.string.highlights_winter_headquarters_footer_title_format,
                resources.getQuantityString(R.plurals.number_of_days_format, highlight.days, highlight.days)
            )

            // Captured once, using the same flag-then-post pattern.
            if (!state.hasTakenWinterHeadquartersSnapshot) {
                viewModel.setHasTakenWinterHeadquartersSnapshot()
                snapshotHandler.post {
                    viewModel.generateBitmap(layout.root) { copy(generatedWinterHeadquartersBitmap = it) }
                }
            }
        }
    }

    private fun configureYourWorld(layout: LayoutHighlightsYourWorldBinding, state: HighlightsState) {
        layout.highlightsDurationLabel.setType(state.type)

        if (state.highlightYourWorld is Success) {
            val highlight = state.highlightYourWorld.invoke()
            layout.mapWithPinsView.setData(highlight.continentImage, highlight.clusteredPins)

            layout.countriesLabel.setValue(integerFormatter.format(highlight.countriesVisited.toLong()))
            layout.resortsLabel.setValue(integerFormatter.format(highlight.resortsVisited.toLong()))

            // Resort names, resolved through languageManager, one per line.
            val mostVisited = highlight.topResorts.joinToString(separator = "\n") { resort ->
                resort.getGroupOrCleanName(languageManager)
            }
            // An empty string, as with no top resorts, hides the label and its border with
            // INVISIBLE, which keeps their space in the layout.
            if (mostVisited.isEmpty()) {
                layout.mostVisitedLabel.isInvisible = true
                layout.bottomRightBorder.isInvisible = true
            } else {
                // rows is capped at 3, and maxLinesPerRow 16 is passed to the label.
                layout.mostVisitedLabel.setValue(
                    mostVisited,
                    rows = highlight.topResorts.size.coerceAtMost(3),
                    maxLinesPerRow = 16
                )
                layout.mostVisitedLabel.isVisible = true
                layout.bottomRightBorder.isVisible = true
            }

            if (!state.hasTakenYourWorldSnapshot) {
                viewModel.setHasTakenYourWorldSnapshot()
                // Waits 500 ms before capturing, like the biggest-day screen.
                snapshotHandler.postDelayed({
                    viewModel.generateBitmap(layout.root) { copy(generatedYourWorldBitmap = it) }
                }, 500L)
            }
        }
    }

    /**
     * Installs a touch listener on the root that splits the width into thirds; the middle third
     * pauses only when system animations are enabled, because it also fades the progress bar.
     */
    private fun setupTouchListeners() {
        binding?.run {
            val context = root.context
            // Read once, when the listener is installed, not on each touch.
            val animationsEnabled = DisplayUtil.areAnimationsEnabled(context)
            // Left third goes back, right third goes forward, holding the middle pauses
            root.setOnTouchListener { view, event ->
                when (event.action) {
                    // Decided on press, not release: with a 900 px wide view, x = 250 goes back, x
                    // = 700 goes forward, and x = 450 hides the bar and pauses.
                    MotionEvent.ACTION_DOWN -> {
                        val x = event.x
                        val width = view.width
                        val thirdWidth = width / 3f
                        val twoThirdsWidth = width * 2f / 3f
                        if (x < thirdWidth) {
                            moveToPreviousScreen()
                        } else if (x > twoThirdsWidth) {
                            moveToNextScreen()
                        } else {
                            if (animationsEnabled) {
                                animateStoryProgressVisibility(show = false)
                                storyProgressView.pause()
                            }
                        }
                        // Reports a click for accessibility, since the listener consumes the
                        // event.
                        view.performClick()
                    }
                    // Lifting or cancelling brings the progress bar back and resumes the timer,
                    // but only where animations are enabled.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        if (animationsEnabled) {
                            animateStoryProgressVisibility(show = true)
                            storyProgressView.resume()
                        }
                    }
                    else -> {
                        // Other actions, such as moves, are left unconsumed.
                        return@setOnTouchListener false
                    }
                }
                // Returning true keeps the gesture, so the matching UP or CANCEL arrives here.
                true
            }
        }
    }

    /**
     * Shows the screen at index, ignoring a null list or an out-of-range index. It stores the
     * index first, so download, share and photo picking act on the new screen even while the
     * transition is still running.
     */
    private fun showScreen(index: Int) = withState(viewModel) { state ->
        val screens = state.screens ?: return@withState

        if (index < 0 || index >= screens.size) return@withState

        viewModel.setCurrentScreenIndex(index)

        val screen = screens[index]

        binding?.apply {
            // With animations on, the old content fades out, is swapped, and the new one fades in;
            // without them, everything is set at once.
            if (DisplayUtil.areAnimationsEnabled(root.context)) {
                // Stops a transition that is still running, so two never animate the same views.
                startAnimator?.cancel()

                // The background's current alpha is also the start alpha for fading out the shared
                // image.
                val currentAlpha = backgroundTextureImageView.alpha
                // The tag holds the drawable id written by configureBackgroundTextureImageView, so
                // equal tags mean the texture need not fade out or change.
                val backgroundTextureMatches = backgroundTextureImageView.tag == screen.backgroundTexture
                // Fades the background up from fully transparent over one second; this animator
                // keeps its own duration because the set that holds it sets none.
                val fadeInBackground = ObjectAnimator.ofFloat(
                    backgroundTextureImageView,
                    "alpha",
                    0f,
                    1f
                ).apply {
                    duration = 1000L
                }

                // Fades out over 300 ms, including the background only when its texture changes;
                // the duration set here applies to every child. The new texture and bitmap are
                // swapped in onAnimationEnd, while they are hidden.
                val fadeBackEverythingForScreenChange = AnimatorSet().apply {
                    val animators = mutableListOf<Animator>()
                    animators += ObjectAnimator.ofFloat(shareImageView, "alpha", currentAlpha, 0f)
                    if (!backgroundTextureMatches) {
                        animators += ObjectAnimator.ofFloat(backgroundTextureImageView, "alpha", currentAlpha, 0f)
                    }
                    playTogether(animators.toList())
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            configureBackgroundTextureImageView(screen.backgroundTexture)
                            shareImageView.setImageBitmap(screen.nonShareBitmap)
                        }
                    })
                    duration = 300L
                }

                val fadeOutThenFadeIn = AnimatorSet().apply {
                    val animators = ArrayList<Animator>()
                    // The background fades in when its texture changes or when it is not fully
                    // visible.
                    if (!backgroundTextureMatches || currentAlpha < 1f) {
                        animators += fadeInBackground
                    }
                    // If something is showing, the fade-out goes first at index 0; at alpha 0 the
                    // swap happens now. A first screen at alpha 0 only fades in, and two screens
                    // sharing a texture at alpha 1 run only the fade-out.
                    if (currentAlpha > 0f) {
                        animators.add(0, fadeBackEverythingForScreenChange)
                    } else {
                        configureBackgroundTextureImageView(screen.backgroundTexture)
                        shareImageView.setImageBitmap(screen.nonShareBitmap)
                    }
                    playSequentially(animators.toList())
                }

                // Second stage, lasting 500 ms: fades in the shared image and, if it is dimmed,
                // the progress bar, and sets each button for the screen type.
                val fadeInEverythingForScreen = AnimatorSet().apply {
                    // Sets a button at once; hidden buttons become INVISIBLE or GONE as requested,
                    // with alpha 0, so a later fade starts from nothing.
                    fun applyButtonState(button: BlurButton, visible: Boolean, invisibleWhenHidden: Boolean = false) {
                        if (visible) {
                            button.isVisible = true
                            button.alpha = 1f
                        } else {
                            if (invisibleWhenHidden) {
                                button.isInvisible = true
                            } else {
                                button.isGone = true
                            }
                            button.alpha = 0f
                        }
                    }

                    // Fades a button up from its current alpha and makes it visible as the fade
                    // starts.
                    fun fadeInAnimator(target: BlurButton, startAlpha: Float): ObjectAnimator {
                        return ObjectAnimator.ofFloat(target, "alpha", startAlpha, 1f).apply {
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    target.isVisible = true
                                }
                            })
                        }
                    }

                    val animators = mutableListOf<Animator>()
                    animators += ObjectAnimator.ofFloat(shareImageView, "alpha", 0f, 1f)

                    val progressAlpha = storyProgressView.alpha
                    if (progressAlpha < 1f) {
                        animators += ObjectAnimator.ofFloat(storyProgressView, "alpha", progressAlpha, 1f)
                    }

                    // The download button's alpha stands in for every button's current alpha here,
                    // including select photo.
                    val buttonAlpha = downloadButton.alpha
                    // Download and share show on every screen except Welcome and Replay; select
                    // photo only on BiggestDay and TimeOnRuns; replay only on Replay.
                    val showDownloadAndShareButtons = screen !is HighlightScreen.Welcome && screen !is HighlightScreen.Replay
                    val showSelectPhotoButton = screen is HighlightScreen.BiggestDay || screen is HighlightScreen.TimeOnRuns
                    val showReplayButton = screen is HighlightScreen.Replay

                    if (showDownloadAndShareButtons) {
                        if (buttonAlpha < 1f) {
                            animators += fadeInAnimator(downloadButton, buttonAlpha)
                            animators += fadeInAnimator(shareButton, buttonAlpha)
                        } else {
                            applyButtonState(downloadButton, visible = true)
                            applyButtonState(shareButton, visible = true)
                        }
                    } else {
                        // Kept INVISIBLE rather than GONE, so their space stays reserved.
                        applyButtonState(downloadButton, visible = false, invisibleWhenHidden = true)
                        applyButtonState(shareButton, visible = false, invisibleWhenHidden = true)
                    }

                    if (showSelectPhotoButton) {
                        if (buttonAlpha == 1f) {
                            applyButtonState(selectPhotoButton, visible = true)
                        } else {
                            animators += fadeInAnimator(selectPhotoButton, buttonAlpha)
                        }
                    } else {
                        applyButtonState(selectPhotoButton, visible = false)
                    }

                    if (showReplayButton) {
                        val replayAlpha = replayButton.alpha
                        if (replayAlpha < 1f) {
                            animators += fadeInAnimator(replayButton, replayAlpha)
                        } else {
                            applyButtonState(replayButton, visible = true)
                        }
                    } else {
                        applyButtonState(replayButton, visible = false)
                    }

                    playTogether(animators.toList())
                    duration = 500L
                }

                // Runs both stages in order and keeps the combined set in startAnimator.
                AnimatorSet().apply {
                    playSequentially(fadeOutThenFadeIn, fadeInEverythingForScreen)
                    start()
                }.also { startAnimator = it }
            } else {
                // Reaches the same end state as the animated path without fades: texture, bitmap
                // and full alpha, with visibility set by screen type.
                configureBackgroundTextureImageView(screen.backgroundTexture)
                shareImageView.setImageBitmap(screen.nonShareBitmap)

                backgroundTextureImageView.alpha = 1f
                storyProgressView.alpha = 1f
                shareImageView.alpha = 1f
                downloadButton.apply {
                    isInvisible = screen is HighlightScreen.Welcome || screen is HighlightScreen.Replay
                    alpha = 1f
                }
                shareButton.apply {
                    isInvisible = screen is HighlightScreen.Welcome || screen is HighlightScreen.Replay
                    alpha = 1f
                }
                selectPhotoButton.apply {
                    isVisible = screen is HighlightScreen.BiggestDay || screen is HighlightScreen.TimeOnRuns
                    alpha = 1f
                }
                replayButton.apply {
                    isVisible = screen is HighlightScreen.Replay
                    alpha = 1f
                }
            }

            // The segment timer starts on both paths, with the shorter duration for Welcome and
            // Replay; completion calls moveToNextScreen through setOnSegmentComplete.
            storyProgressView.startSegment(
                index,
                if (screen is HighlightScreen.Welcome || screen is HighlightScreen.Replay) {
                    EDGE_SCREEN_DURATION_MILLISECONDS
                } else {
                    SCREEN_DURATION_MILLISECONDS
                }
            )

            // Every screen shown, including one reached by replay or by going back, logs a view
            // event.
            analyticsManager.trackEvent(ViewHighlight(screen.contentType, type.generator))
        }
    }

    /**
     * Fades the progress bar from its present alpha, so a quick press and release reverses a fade
     * midway.
     */
    private fun animateStoryProgressVisibility(show: Boolean) {
        binding?.storyProgressView?.apply {
            ObjectAnimator.ofFloat(this, "alpha", this.alpha, if (show) 1f else 0f).start()
        }
    }

    private fun configureBackgroundTextureImageView(
        @DrawableRes backgroundTexture: Int
    ) {
        // The tag mirrors the drawable id, so showScreen can compare textures without reading the
        // drawable.
        binding?.backgroundTextureImageView?.run {
            setImageResource(backgroundTexture)
            tag = backgroundTexture
        }
    }

    private fun triggerNavigationHaptic() {
        // CONFIRM exists only from API 30, so older devices navigate without haptics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding?.root?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
    }

    /**
     * Returns to the first screen if there is one; showScreen cancels any running transition.
     */
    private fun restart() = withState(viewModel) { state ->
        val screens = state.screens ?: return@withState
        if (screens.isNotEmpty()) {
            showScreen(0)
        }
    }

    private fun moveToNextScreen() = withState(viewModel) { state ->
        val screens = state.screens ?: return@withState
        // At the last screen nothing happens, so finishing the last segment leaves the story
        // there.
        val nextIndex = state.currentScreenIndex + 1
        if (nextIndex < screens.size) {
            triggerNavigationHaptic()
            showScreen(nextIndex)
        }
    }

    private fun moveToPreviousScreen() = withState(viewModel) { state ->
        val previousIndex = state.currentScreenIndex - 1
        if (previousIndex >= 0) {
            triggerNavigationHaptic()
            showScreen(previousIndex)
        }
    }

    private fun downloadImage(bitmap: Bitmap, screen: HighlightScreen) {
        // Saves the PNG through ShareDirector. Both outcomes show the returned message, but only
        // success logs a share event with destination download.
        shareDirector.download(
            context = context,
            bitmap = bitmap,
            filename = "${getFilename(screen)}.png",
            mimeType = "image/png",
            onSuccess = { message ->
                showSnackbar(message, Snackbar.LENGTH_SHORT)
                analyticsManager.trackEvent(createShareEvent(screen, "download"))
            },
            onError = { message ->
                showSnackbar(message, Snackbar.LENGTH_SHORT)
            }
        )
    }

    /**
     * Renders the current screen's share image through the view model and calls success with that
     * bitmap and screen. The screen is read before the call, so the result stays tied to it even
     * if the index moves.
     */
    private fun generateShareBitmap(success: (bitmap: Bitmap, screen: HighlightScreen) -> Unit) = withState(viewModel) { state ->
        val screens = state.screens ?: return@withState

        val currentScreenIndex = state.currentScreenIndex
        if (currentScreenIndex < 0 || currentScreenIndex >= screens.size) return@withState

        // Resources come from the current context; without one, nothing is rendered and success is
        // never called.
        context?.let { ctx ->
            val screen = screens[currentScreenIndex]
            viewModel.generateShareBitmap(
                screen = screen,
                resources = ctx.resources,
                onSuccess = { success(it, screen) },
                onError = { throwable ->
                    Timber.e(
                        throwable,
                        "Failed to generate share image with background texture for highlight"
                    )
                    showSnackbar(R.string.share_image_failed_uri_message, Snackbar.LENGTH_SHORT)
                }
            )
        }
    }

    private fun shareImage(bitmap: Bitmap, screen: HighlightScreen) {
        // Writes the bitmap to the cache folder first, then hands the returned uri to sendFile as
        // image/png. The context is checked again inside the callback, since the fragment may have
        // detached meanwhile.
        context?.let {
            shareDirector.saveBitmapToCacheFolder(
                context = it,
                bitmap = bitmap,
                filename = getFilename(screen),
                onSuccess = { uri ->
                    context?.let { ctx ->
                        shareDirector.sendFile(
                            ctx,
                            uri,
                            "image/png",
                            createShareEvent(screen, "unknown")
                        )
                    }
                },
                onError = { throwable ->
                    Timber.e(throwable, "Failed to copy image for highlight with content resolver")
                    showSnackbar(R.string.share_image_failed_uri_message, Snackbar.LENGTH_SHORT)
                }
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the fragment is created, as the Activity Result API requires.
     */
    private val getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (context == null || uri == null) return@registerForActivityResult

        // Captured now, so the decode below holds its own context reference.
        val context = requireContext()
        // Opens and decodes the picked image inside rxSingleIoToMain; use closes the stream even
        // if decoding throws.
        rxSingleIoToMain {
            context.contentResolver.openInputStream(uri).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        }.subscribe({ bitmap ->
            setImageForCurrentScreen(bitmap)
            // The timer paused by the select-photo button resumes after either outcome.
            binding?.storyProgressView?.resume()
        }, { throwable ->
            Timber.e(throwable, "Failed to decode selected image for highlight")
            showSnackbar(R.string.share_image_failed_uri_message, Snackbar.LENGTH_SHORT)
            binding?.storyProgressView?.resume()
        }).ignoreResult()
    }

    /**
     * Stores the picked image in state for the current screen, and the next invalidate shows it;
     * screens other than TimeOnRuns and BiggestDay ignore it.
     */
    private fun setImageForCurrentScreen(bitmap: Bitmap) = withState(viewModel) { state ->
        val screens = state.screens ?: return@withState

        val currentScreenIndex = state.currentScreenIndex
        if (currentScreenIndex < 0 || currentScreenIndex >= screens.size) return@withState

        screens[currentScreenIndex].let { screen ->
            if (screen is HighlightScreen.TimeOnRuns) {
                viewModel.setCustomTimeOnRunsBitmap(bitmap)
            } else if (screen is HighlightScreen.BiggestDay) {
                viewModel.setCustomBiggestDayBitmap(bitmap)
            }
        }
    }

    /**
     * Builds the analytics share event from the screen's content type, the given destination and
     * the highlight type's tracking fields.
     */
    private fun createShareEvent(screen: HighlightScreen, destination: String): Share {
        return Share(
            type = screen.contentType,
            destination = destination,
            source = type.trackingSource,
            generator = type.generator
        )
    }
}
