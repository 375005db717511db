/*
 * Holds two dispatchers that pick a branch by the integer kind and run it when invoke is called;
 * p1 is not read by any branch. HighlightsActionRestL50 binds a Boolean, Double, Long or byte
 * array to a SqlStatement parameter, or reacts to share-dialog and friends-chart state.
 * HighlightsActionRestL40 runs the highlights dialog's screen change. It records the new screen
 * index, fades the map and icon images and the controls between screens, restarts the per-screen
 * progress animation and logs a view event. Unknown kinds throw IllegalArgumentException in both.
 */
package app.highlights

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import com.airbnb.mvrx.Success
import app.database.SqlStatement
import app.db.ActivityStatsBetweenDates
import app.friends.ChartMetricMapper
import app.friends.FriendsState
import app.friends.FriendsViewModel
import app.resort2.ShareDialogFragment
import app.resort2.ShareState
import app.share.SelectType
import app.state.SetScreenIndexTransaction
import app.stats2.StatType
import app.trip.DetailStateSetter
import app.trip.UpcomingTripResort
import app.trip.UpcomingTripState
import app.trip.UpcomingTripViewModel
import analytics.ViewHighlightEvent
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.databinding.FragmentShareDialogBinding

// Parked kinds 2, 3, 4, 5, 7, 10 of HighlightsAction (session 6, issue11; session 30 moved kind 9 into the build): no caller in the tree
// constructs them, or they wait for names no part supplies yet (app.database.SqlStatement, ShareDialogFragment.resortViewModel/SelectType,
// FriendsState.chipDataSource/ChartMetricMapper); verbatim, held under another name so it never clashes while it waits.
private class HighlightsActionRestL50(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Returns Unit for every branch that finishes; only the else branch escapes by throwing.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            2 -> {
                // Booleans bind as integers, true as 1L and false as 0L, at position index + 1, so
                // index 0 fills the first parameter.
                val value = captured as Boolean
                (receiver as SqlStatement)
                    .bindLong(
                        index + 1,
                        if (value) 1L else 0L
                    )
                Unit
            }
            3 -> {
                val value = captured as Double?
                (receiver as SqlStatement).apply {
                    val n = index + 1
                    // A null Double binds SQL NULL instead of a number. Kinds 4 and 5 follow the
                    // same null rule for Long and ByteArray.
                    if (value == null) {
                        bindNull(n)
                    } else {
                        bindDouble(n, value)
                    }
                }
                Unit
            }
            4 -> {
                val value = captured as Long?
                (receiver as SqlStatement).apply {
                    val n = index + 1
                    if (value == null) {
                        bindNull(n)
                    } else {
                        bindLong(n, value)
                    }
                }
                Unit
            }
            5 -> {
                val value = captured as ByteArray?
                (receiver as SqlStatement).apply {
                    val n = index + 1
                    if (value == null) {
                        bindNull(n)
                    } else {
                        bindBlob(n, value)
                    }
                }
                Unit
            }
            // Only the screen at index 0 reacts. It asks resortViewModel for the share type
            // matching the state's source and the page showing in the view pager, then sends it as
            // SelectType.
            7 -> (captured as ShareDialogFragment).run {
                val state = receiver as ShareState
                if (index == 0) {
                    // A null binding ends the branch with Unit, and nothing is sent.
                    val binding = binding as FragmentShareDialogBinding? ?: return@run Unit
                    val viewPager = binding.viewPager
                    val selectedType = resortViewModel.shareTypeFor(
                        state.source,
                        viewPager.currentItem
                    )
                    resortViewModel.send(SelectType(22, selectedType))
                }
                Unit
            }
            10 -> (captured as FriendsViewModel).run {
                val state = receiver as FriendsState
                val dataSource = state.chipDataSource
                // Only a loaded Success chip source is used; any other Async state leaves the view
                // model untouched.
                if (dataSource is Success) {
                    // The chip index is mapped to a StatType and sent back as HighlightsAction
                    // kind 11 together with the index; then refreshState runs.
                    val statType = (dataSource.value as ChartMetricMapper).ofIndex(index)
                    send(HighlightsAction(statType, index, 11))
                    refreshState()
                }
                Unit
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 0, 2, 3, 4, 5, 7, 10 of HighlightsAction (session 6, issue11; kind 6, the highlighted lift's paint, stands in HighlightsAction.kt): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class HighlightsActionRestL40(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Switching to screen index: an index outside screens, or a null screens list, returns
            // Unit before any state or view changes.
            0 -> (captured as HighlightsDialogFragment).run {
                val state = receiver as HighlightsUiState
                val screens = state.screens ?: return@run Unit
                if (index !in 0 until screens.size) {
                    return@run Unit
                }
                // The index is sent to the view model before the views update, and this happens
                // even when binding is null below.
                viewModel.send(SetScreenIndexTransaction(index, 1))
                val column = screens[index] as ActivityColumns
                (binding as FragmentHighlightsDialogBinding?)?.let { binding ->
                    val progressView = binding.progressView
                    val shareButton = binding.shareButton
                    val detailsView = binding.detailsView
                    val mapImageView = binding.mapImageView
                    val backgroundImageView = binding.backgroundImageView
                    val startButton = binding.startButton
                    val tapArea = binding.tapArea
                    val context = binding.root.context
                    // Animations count as enabled unless the system animator duration scale is 0.
                    // A missing setting reads as 1, and a lookup exception also counts as enabled.
                    val isAnimating = try {
                        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
                    } catch (ex: Exception) {
                        true
                    }
                    if (isAnimating) {
                        // Cancels the previous screen's transition so its animators stop before
                        // new ones on the same views start.
                        animatorSet?.cancel()

                        // get alpha of current
                        val currentImageAlpha = backgroundImageView.alpha
                        // The icon is treated as unchanged when the background view's tag equals
                        // the new column's icon; then only the map image fades out.
                        val isSame = backgroundImageView.tag == column.icon

                        // fade the icon back in
                        val imageAnimator = ObjectAnimator.ofFloat(backgroundImageView, "alpha", 0f, 1f).apply {
                            duration = 1000
                        }

                        // fade the image out, and the icon too if it is changing
                        val fadeOutAnimators = mutableListOf(
                            ObjectAnimator.ofFloat(
                                mapImageView,
                                "alpha",
                                currentImageAlpha,
                                0f
                            )
                        )
                        if (!isSame) {
                            fadeOutAnimators.add(ObjectAnimator.ofFloat(
                                backgroundImageView,
                                "alpha",
                                currentImageAlpha,
                                0f
                            ))
                        }
                        // The new icon and bitmap are set in doOnEnd, after the 300 ms fade-out,
                        // so the swap happens while the faded views are transparent.
                        val fadeOutAnimation = AnimatorSet().apply {
                            playTogether(fadeOutAnimators.toList())
                            doOnEnd {
                                setHighlightIcon(column.icon)
                                binding.mapImageView.setImageBitmap(column.bitmap)
                            }
                            duration = 300
                        }

                        val animators = mutableListOf<Animator>()

                        // The 1000 ms icon fade-in is added only if the icon changes or the
                        // background was not fully opaque.
                        if (!isSame || currentImageAlpha < 1) {
                            animators.add(imageAnimator)
                        }
                        // The fade-out goes first in the sequence only when the background's alpha
                        // is above 0; at alpha 0 the icon and bitmap are swapped at once. For
                        // example, with alpha 1 and a changed icon, the sequence is fade-out, then
                        // icon fade-in. With alpha 1 and the same icon, it is the fade-out alone.
                        if (currentImageAlpha > 0) {
                            animators.add(0, fadeOutAnimation)
                        } else {
                            setHighlightIcon(column.icon)
                            mapImageView.setImageBitmap(column.bitmap)
                        }

                        val imageAnimation = AnimatorSet()
                            .apply {
                                playSequentially(animators.toList())
                            }

                        // The second phase always fades the map image in from 0, after the first
                        // phase has swapped its bitmap.
                        val animators2 = mutableListOf<Animator>(ObjectAnimator.ofFloat(
                            mapImageView,
                            "alpha",
                            0f,
                            1f
                        ))

                        // animate the progress bars in
                        val progressAlpha = progressView.alpha
                        // The progress bars fade from their current alpha and are left alone once
                        // fully opaque.
                        if (progressAlpha < 1) {
                            animators2.add(ObjectAnimator.ofFloat(
                                progressView,
                                "alpha",
                                progressAlpha,
                                1f
                            ))
                        }

                        val tapAreaAlpha = tapArea.alpha
                        // Welcome and Replay screens hide the tap area and details. BiggestDay and
                        // TimeOnRuns show the share button, and only Replay shows the start
                        // button.
                        val showTapArea = column !is Welcome && column !is Replay
                        val showShareButton = column is BiggestDay || column is TimeOnRuns
                        val showStartButton = column is Replay

                        // shows or hides a view; a hidden view keeps its space when keepSpace is set
                        val setVisibility = { view: View, visible: Boolean, keepSpace: Boolean ->
                            view.visibility = when {
                                visible -> View.VISIBLE
                                keepSpace -> View.INVISIBLE
                                else -> View.GONE
                            }
                        }
                        // makes a view visible and fades it in from the given alpha
                        val fadeIn = { view: View, fromAlpha: Float ->
                            view.visibility = View.VISIBLE
                            ObjectAnimator.ofFloat(view, "alpha", fromAlpha, 1f)
                        }

                        // The tap area and details fade in from the tap area's current alpha; if
                        // already opaque, they are just made visible. When hidden, they become
                        // INVISIBLE so the layout keeps their space.
                        if (showTapArea) {
                            if (tapAreaAlpha < 1) {
                                animators2.addAll(listOf(
                                    fadeIn(tapArea, tapAreaAlpha),
                                    fadeIn(detailsView, tapAreaAlpha)
                                ))
                            } else {
                                setVisibility(tapArea, true, false)
                                setVisibility(detailsView, true, false)
                            }
                        } else {
                            setVisibility(tapArea, false, true)
                            setVisibility(detailsView, false, true)
                        }

                        if (showShareButton) {
                            // The share button starts its fade from the tap area's alpha, not its
                            // own, and is shown without animation when that alpha is exactly 1.
                            if (tapAreaAlpha == 1f) {
                                setVisibility(shareButton, true, false)
                            } else {
                                animators2.add(fadeIn(shareButton, tapAreaAlpha))
                            }
                        } else {
                            // Hidden share and start buttons use GONE, so unlike the tap area they
                            // give up their layout space.
                            setVisibility(shareButton, false, false)
                        }

                        if (showStartButton) {
                            val startButtonAlpha = startButton.alpha
                            if (startButtonAlpha < 1) {
                                animators2.add(fadeIn(startButton, startButtonAlpha))
                            } else {
                                setVisibility(startButton, true, false)
                            }
                        } else {
                            setVisibility(startButton, false, false)
                        }

                        // All second-phase fades run together over 500 ms.
                        val fadeInTextAnimation = AnimatorSet().apply {
                            playTogether(animators2)
                            duration = 500
                        }

                        // Plays the image phase and then the fade-in phase, and keeps the set in
                        // animatorSet so the next screen change can cancel it.
                        animatorSet = AnimatorSet().apply {
                            playSequentially(
                                imageAnimation,
                                fadeInTextAnimation
                            )
                            start()
                        }

                    } else {
                        // With animations disabled, the final state is set directly: new icon and
                        // bitmap, full alpha on every view, and the same visibility rules as the
                        // animated path.
                        setHighlightIcon(column.icon)
                        mapImageView.setImageBitmap(column.bitmap)
                        listOf(backgroundImageView, progressView, mapImageView)
                            .forEach { v -> v.alpha = 1f }
                        val isWelcome = column is Welcome

                        tapArea.apply {
                            visibility = if (!isWelcome && column !is Replay) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                            alpha = 1f
                        }

                        detailsView.apply {
                            visibility = if (!isWelcome && column !is Replay) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                            alpha = 1f
                        }

                        shareButton.apply {
                            visibility = if (column is BiggestDay || column is TimeOnRuns) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            alpha = 1f
                        }

                        startButton.apply {
                            visibility = when (column) {
                                is Replay -> View.VISIBLE
                                else -> View.GONE
                            }
                            alpha = 1f
                        }
                    }

                    // start the progress animator
                    val duration = if (column is Welcome || column is Replay) {
                        5000L
                    } else {
                        10000L
                    }

                    // The progress view changes only for an index within its count, which can
                    // differ from the screens.size checked above.
                    if (index >= 0 && index < progressView.count) {
                        // cancel() also delivers onAnimationEnd, so the old animator's doOnEnd
                        // runs while isCancelling is true, before progress resets to 0 for the new
                        // index.
                        progressView.isCancelling = true
                        progressView.animator?.cancel()
                        progressView.animator = null
                        progressView.currentIndex = index
                        progressView.progress = 0f
                        progressView.isCancelling = false
                        // When isPlaying is false, the bar is only redrawn at 0. Otherwise a
                        // linear 0-to-1 animator drives progress for the screen's duration and
                        // calls onProgressFinished at its end.
                        if (!progressView.isPlaying) {
                            progressView.invalidate()
                        } else {
                            val animator = ValueAnimator.ofFloat(0f, 1f)
                            animator.duration = duration
                            animator.interpolator = LinearInterpolator()
                            animator.addUpdateListener {
                                progressView.progress = it.animatedValue as Float
                                progressView.invalidate()
                            }
                            animator.doOnEnd { progressView.onProgressFinished() }
                            animator.start()
                            progressView.animator = animator
                        }
                    }
                    // Each screen change that gets past the binding check logs ViewHighlightEvent
                    // with the column's analytics name and the dialog's source argument.
                    analyticsManager.track(
                        ViewHighlightEvent(
                            column.analyticsName,
                            args.source
                        )
                    )
                }
                return@run Unit
            }
            // These kinds are handled only by HighlightsActionRestL50; here they throw with a
            // message naming them.
            2, 3, 4, 5, 7, 10 -> throw IllegalArgumentException("HighlightsAction kind ${kind} waits in HighlightsAction.2.kt")
            else -> throw IllegalArgumentException()
        }
    }
}

