/*
 * Packs many small callbacks into one class: each instance holds a variant, an index and a target,
 * and invoke casts the target and its argument to the types that variant expects. Variants 0, 1, 3
 * and 5 read a state and push changes through a view model's setState, while 4 and 6 are reducers
 * that return a copied state; variant 3 builds a variant-4 instance, so those two work as a pair.
 * Variant 2 returns a shortened label line, 7 sets a style color, and the remaining variants bind
 * a captured value into a statement at index + 1.
 */
package app.share

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator

import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.databinding.FragmentShareDialogBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel
import com.google.android.libraries.places.internal.a_2

import app.analytics.ViewHighlightEvent
import app.recording.AnimatorCallback
import callbacks.CapturingCallback
import cardstate.CardSelectionUpdater
import dsl.StyleBuilder
import fades.FadeInAnimatorFactory
import highlights.BiggestDay
import highlights.HighlightsDialogFragment
import highlights.HighlightsState
import highlights.Replay
import highlights.ShareContent
import highlights.TimeOnRuns
import highlights.Welcome
import highlightstate.HighlightIndexUpdater
import listeners.AnimationUpdateListener
import app.map.MapActionsOverlay
import picker.PickerItem
import picker.PickerState
import picker.PickerStateUpdater
import picker.PickerViewModel
import app.ixdaria.ShareCardMapper
import sharecard.ShareCardViewModel
import sql.StatementBinder
import com.airbnb.mvrx.Success
import stats.StatType
import storyprogress.StoryProgressCallback
import summary.HighlightsSummary
import text.StringPrefix
import viewstate.ViewVisibilityUpdater

/**
 * Shared callback for several state updates; [variant] selects the action,
 * [index] and [target] are the captured values.
 */
class ShareStateUpdater : Function1<Any?, Any?> {
    @JvmField val variant: Int
    @JvmField val index: Int
    @JvmField val target: Any?

    constructor(index: Int, target: Any?, variant: Int) {
        this.variant = variant
        this.index = index
        this.target = target
    }

    /**
     * Stores the same fields as the other constructor but takes target first; variant 3 uses this
     * form to build its variant-4 reducer.
     */
    constructor(target: Any?, index: Int, variant: Int) {
        this.variant = variant
        this.target = target
        this.index = index
    }

    /**
     * Side-effect variants return Unit, 4 and 6 return a new state and 2 returns a String; an
     * argument of the wrong type for the variant throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (variant) {
            0 -> {
                val fragment = target as ShareFragment
                val state = o as ShareState
                // Only index 0 acts, and a null binding ends the call early, so no selection is
                // pushed once the view is gone.
                if (index == 0) {
                    val binding = fragment.currentBinding as FragmentShareDialogBinding? ?: return Unit
                    val viewPager = binding.viewPager
                    val currentItem = viewPager.currentItem
                    // The page now showing in the pager is mapped through the state's share items
                    // to the card type that gets selected.
                    val cardType = ShareViewModel.toShareTarget(state.shareItems, currentItem)
                    fragment.viewModel.setState(CardSelectionUpdater(cardType, 23))
                }
                Unit
            }
            1 -> {
                val viewModel = target as PickerViewModel
                val state = o as PickerState
                // A null list, or an index outside it (getOrNull also covers negative values),
                // leaves the picker state unchanged.
                val list = state.items.get() as List<*>?
                if (list != null) {
                    val item = list.getOrNull(index) as PickerItem?
                    if (item != null) {
                        viewModel.setState(PickerStateUpdater(item, 1))
                        return Unit
                    }
                }
                Unit
            }
            2 -> {
                val label = target as HighlightsStatLabel
                var line = o as String
                // Lines no longer than index pass through as they are; with index 20, a
                // 20-character line is returned unchanged, while a 21-character line is rebuilt
                // from StringPrefix.take with 19 and the ellipsis string.
                if (line.length > index) {
                    // Truncate so the line plus the ellipsis fits the limit.
                    line = a_2.j(
                        StringPrefix.take(index - 1, line),
                        label.resources.getString(R.string.ellipses)
                    )
                }
                line
            }
            3 -> {
                val viewModel = target as ShareCardViewModel
                val state = o as ShareCardState
                // Before the card mapper has loaded successfully the call does nothing; once it
                // has, the stat type for index is set through a variant-4 reducer and the view
                // model is asked to reload.
                if (state.cardMapper is Success<*>) {
                    val statType = ShareCardMapper.statTypeFor(index)
                    viewModel.setState(ShareStateUpdater(statType, index, 4))
                    viewModel.reload()
                }
                Unit
            }
            4 -> {
                val statType = target as StatType
                val state = o as ShareCardState
                // Reducer for variant 3: sets the stat type and its index together, so the two
                // never disagree in the copied state.
                state.copy(statType = statType, statIndex = index)
            }
            5 -> {
                val fragment = target as HighlightsDialogFragment
                val state = o as HighlightsState
                // Missing screens or an out-of-range index returns early, which makes the
                // screens[index] lookup below safe.
                val screens = state.screens ?: return Unit
                if (index < 0 || index >= screens.size) {
                    return Unit
                }
                // The selected index is pushed to the view model before any view work, so it
                // changes even when the binding is null.
                fragment.viewModel.setState(HighlightIndexUpdater(index, 7))
                val screen = screens[index] as ShareContent
                val currentBinding = fragment.currentBinding
                if (currentBinding != null) {
                    val binding = currentBinding as FragmentHighlightsDialogBinding
                    val progress = binding.progress
                    val blurButtonTwo = binding.blurButtonTwo
                    val blurButtonThree = binding.blurButtonThree
                    val secondImageView = binding.secondImageView
                    val imageView = binding.imageView
                    val blurButtonOne = binding.blurButtonOne
                    val blurButton = binding.blurButton
                    val context = binding.rootView.context
                    // Animate only when system animations are enabled; a failed lookup counts as enabled.
                    val animationsEnabled = try {
                        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
                    } catch (e: Exception) {
                        true
                    }
                    if (animationsEnabled) {
                        // The previous overlay animation is cancelled first so two runs never
                        // animate the same views' alpha at once.
                        fragment.overlayAnimator?.cancel()
                        val alpha = imageView.alpha
                        // When the image view's tag already matches the new screen kind, its icon
                        // stays visible and only the second image fades out.
                        val sameKind = imageView.tag == screen.kind
                        val fadeIn = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f)
                        fadeIn.duration = 1000L
                        val fadeOut = AnimatorSet()
                        val fadeOutAnimators = mutableListOf<Animator>(
                            ObjectAnimator.ofFloat(secondImageView, "alpha", alpha, 0.0f)
                        )
                        if (!sameKind) {
                            fadeOutAnimators.add(ObjectAnimator.ofFloat(imageView, "alpha", alpha, 0.0f))
                        }
                        fadeOut.playTogether(fadeOutAnimators.toList())
                        // The swap callback takes the fragment, the screen and the binding and is
                        // attached to the fade-out through AnimatorCallback.
                        val swapCallback = CapturingCallback(19, fragment, screen, binding)
                        fadeOut.addListener(AnimatorCallback(swapCallback, 3))
                        fadeOut.duration = 300L
                        val steps = ArrayList<Animator>()
                        // fadeIn is appended first and fadeOut is inserted at position 0, so any
                        // fade-out plays before the fade-in; with alpha 1 and the same kind, steps
                        // is just [fadeOut], and with alpha 0 the icon and bitmap are set at once
                        // and steps is [fadeIn].
                        if (!sameKind || alpha < 1.0f) {
                            steps.add(fadeIn)
                        }
                        if (alpha > 0.0f) {
                            steps.add(0, fadeOut)
                        } else {
                            fragment.setIconResource(screen.kind)
                            secondImageView.setImageBitmap(screen.image)
                        }
                        val swap = AnimatorSet()
                        swap.playSequentially(steps.toList())
                        // The second image always fades in from 0, and the progress bar fades in
                        // from its current alpha only when it is below 1.
                        val fadeInSecond = ObjectAnimator.ofFloat(secondImageView, "alpha", 0.0f, 1.0f)
                        val reveal = mutableListOf<Animator>(fadeInSecond)
                        val progressAlpha = progress.alpha
                        if (progressAlpha < 1.0f) {
                            reveal.add(ObjectAnimator.ofFloat(progress, "alpha", progressAlpha, 1.0f))
                        }
                        // The blur button's alpha is the starting point for every blur button
                        // except blurButtonOne, which uses its own alpha.
                        val buttonAlpha = blurButton.alpha
                        // blurButton and blurButtonThree show on every screen except Welcome and
                        // Replay, blurButtonTwo only on BiggestDay and TimeOnRuns, and
                        // blurButtonOne only on Replay.
                        val showsBlurButtons = screen !is Welcome && screen !is Replay
                        val showsBlurButtonTwo = screen is BiggestDay || screen is TimeOnRuns
                        val isReplay = screen is Replay
                        val setVisibility = ViewVisibilityUpdater(4)
                        val fadeInFrom = FadeInAnimatorFactory(29)
                        // Buttons already fully opaque are not animated and are set directly
                        // through setVisibility; partly transparent ones get a fade from their
                        // current alpha added to the reveal set.
                        if (showsBlurButtons) {
                            if (buttonAlpha < 1.0f) {
                                reveal.addAll(
                                    listOf(
                                        fadeInFrom.invoke(blurButton, buttonAlpha) as ObjectAnimator,
                                        fadeInFrom.invoke(blurButtonThree, buttonAlpha) as ObjectAnimator
                                    )
                                )
                            } else {
                                setVisibility.invoke(blurButton, true, false)
                                setVisibility.invoke(blurButtonThree, true, false)
                            }
                        } else {
                            setVisibility.invoke(blurButton, false, true)
                            setVisibility.invoke(blurButtonThree, false, true)
                        }
                        if (showsBlurButtonTwo) {
                            if (buttonAlpha == 1.0f) {
                                setVisibility.invoke(blurButtonTwo, true, false)
                            } else {
                                reveal.add(fadeInFrom.invoke(blurButtonTwo, buttonAlpha) as Animator)
                            }
                        } else {
                            setVisibility.invoke(blurButtonTwo, false, false)
                        }
                        if (isReplay) {
                            val replayAlpha = blurButtonOne.alpha
                            if (replayAlpha < 1.0f) {
                                reveal.add(fadeInFrom.invoke(blurButtonOne, replayAlpha) as Animator)
                            } else {
                                setVisibility.invoke(blurButtonOne, true, false)
                            }
                        } else {
                            setVisibility.invoke(blurButtonOne, false, false)
                        }
                        // The 500 ms set length applies to every reveal animator; the swap keeps
                        // its children's lengths, so alpha 1 with a new kind takes 300 + 1000 +
                        // 500 = 1800 ms.
                        val revealSet = AnimatorSet()
                        revealSet.playTogether(reveal)
                        revealSet.duration = 500L
                        val result = AnimatorSet()
                        result.playSequentially(swap, revealSet)
                        result.start()
                        // Stored so the next call can cancel it before starting again.
                        fragment.overlayAnimator = result
                    } else {
                        // With animations off, the same visibility rules apply at once and all
                        // views are set fully opaque, although the first pair of blur buttons
                        // hides as INVISIBLE while the other two use GONE.
                        fragment.setIconResource(screen.kind)
                        secondImageView.setImageBitmap(screen.image)
                        for (view in listOf(imageView, progress, secondImageView)) {
                            view.alpha = 1.0f
                        }
                        val isWelcome = screen is Welcome
                        blurButton.visibility = if (!isWelcome && screen !is Replay) View.VISIBLE else View.INVISIBLE
                        blurButton.alpha = 1.0f
                        blurButtonThree.visibility = if (!isWelcome && screen !is Replay) View.VISIBLE else View.INVISIBLE
                        blurButtonThree.alpha = 1.0f
                        blurButtonTwo.visibility = if (screen !is BiggestDay && screen !is TimeOnRuns) View.GONE else View.VISIBLE
                        blurButtonTwo.alpha = 1.0f
                        blurButtonOne.visibility = if (screen is Replay) View.VISIBLE else View.GONE
                        blurButtonOne.alpha = 1.0f
                    }
                    // The progress bar runs 10 seconds on ordinary screens and 5 seconds on
                    // Welcome and Replay.
                    val duration = if (screen !is Welcome && screen !is Replay) 10000L else 5000L
                    // The bar is reset only when index falls within its segment count; any running
                    // animator is cancelled and cleared first so it cannot keep moving the old
                    // segment.
                    if (index >= 0 && index < progress.count) {
                        progress.updating = true
                        progress.animator?.cancel()
                        progress.animator = null
                        progress.currentIndex = index
                        progress.progress = 0.0f
                        progress.updating = false
                        // Before layout the bar is only invalidated and no animator starts; after
                        // layout, a linear 0-to-1 animator over the chosen duration drives the bar
                        // through its update listener and is stored for the next reset.
                        if (!progress.laidOut) {
                            progress.invalidate()
                        } else {
                            val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                            valueAnimator.duration = duration
                            valueAnimator.interpolator = LinearInterpolator()
                            valueAnimator.addUpdateListener(AnimationUpdateListener(progress, 13))
                            val onEnd = StoryProgressCallback(progress, 13)
                            valueAnimator.addListener(AnimatorCallback(onEnd, 5))
                            valueAnimator.start()
                            progress.animator = valueAnimator
                        }
                    }
                    // One view event is tracked for each screen shown while a binding exists, on
                    // both the animated and the instant path.
                    fragment.analyticsManager.trackEvent(
                        ViewHighlightEvent(screen.title, fragment.highlightsType.analyticsName)
                    )
                }
                Unit
            }
            6 -> {
                val summary = target as HighlightsSummary
                val state = o as HighlightsState
                // Reducer for the summary: copies its lift time in and selects index in a single
                // state copy.
                state.copy(liftTime = summary.liftTime, selectedIndex = index)
            }
            7 -> {
                val overlay = target as MapActionsOverlay
                val dsl = o as StyleBuilder
                // The top-bar text color is looked up for index on the overlay and applied to the
                // style builder.
                dsl.color(overlay.getTopBarTxtColor(index))
                Unit
            }
            8 -> {
                val value = target as Boolean
                val statement = o as StatementBinder
                // Statement positions are 1-based, so index 0 binds position 1; true is stored as
                // 1 and false as 0.
                statement.bindLong(index + 1, if (value) 1L else 0L)
                Unit
            }
            9 -> {
                val value = target as Double?
                val statement = o as StatementBinder
                val position = index + 1
                // A null value binds SQL NULL instead of a number.
                if (value == null) {
                    statement.bindNull(position)
                } else {
                    statement.bindDouble(position, value)
                }
                Unit
            }
            10 -> {
                val value = target as Long?
                val statement = o as StatementBinder
                val position = index + 1
                if (value == null) {
                    statement.bindNull(position)
                } else {
                    statement.bindLong(position, value)
                }
                Unit
            }
            else -> {
                // Every variant not matched above ends here, so any unknown variant number is
                // treated as a byte-array binding.
                val bytes = target as ByteArray?
                val statement = o as StatementBinder
                val position = index + 1
                if (bytes == null) {
                    statement.bindNull(position)
                } else {
                    statement.bindBytes(position, bytes)
                }
                Unit
            }
        }
    }
}
