/*
 * Shows an article rating prompt with a positive and a negative button, each backed by its own
 * Lottie animation that plays as the button is pressed and held. Each button's RatingTouchListener
 * drives a RatingLottieAnimator. The animator reports reset, reverse-threshold and completion
 * events back to this view. The view then animates the buttons, opens a feedback dialog after a
 * completed negative rating, or hides the thanks panel. bind must run before any rating completes,
 * because it sets docsOnly and clickHandlers. dismiss either hides at once or, through
 * dismissPending and pendingDismissCallback, waits for the positive animation to finish.
 */
package com.melvinia.beacon.internal.presentation.ui.article.rating

import strings.StringResolver
import views.animateRatingButton
import views.collapseView
import views.dismissView
import views.hideView
import views.revealGroup
import views.revertRatingButton
import views.setDebouncedClick
import views.showView
import feedback.FeedbackDialogLauncher
import databinding.ArticleRatingViewBinding
import di.KoinAware
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.melvinia.beacon.ui.R
import com.melvinia.common.extensions.getLayoutInflater
import kotlin.math.abs
import kotlin.math.round
import kotlin.properties.Delegates
import org.koin.core.component.inject

internal class ArticleRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinAware {

    /**
     * Reading this before bind has set it throws IllegalStateException, and showFeedbackDialog
     * reads it.
     */
    private var docsOnly: Boolean by Delegates.notNull()

    private lateinit var clickHandlers: RatingViewClicks

    /**
     * Set by dismiss when the positive animation is still playing forward, and read when that
     * animation completes; only bind clears it.
     */
    private var dismissPending = false
    private var positiveRatingAnimator: ViewPropertyAnimator? = null
    private var negativeRatingAnimator: ViewPropertyAnimator? = null
    /**
     * Holds the callback deferred by dismiss until handlePositiveEndState passes it on; reset
     * drops it.
     */
    private var pendingDismissCallback: (() -> Unit)? = null

    private val stringResolver: StringResolver by inject()
    private val binding = ArticleRatingViewBinding.inflate(getLayoutInflater(), this, true)

    private val thanksFeedbackAnimOutDelay: Long by lazy {
        resources
            .getInteger(R.integer.hs_beacon_rating_feedback_thanks_delay_out)
            .toLong()
    }
    private val thanksFeedbackAnimOutDuration: Long by lazy {
        resources
            .getInteger(R.integer.hs_beacon_rating_feedback_thanks_duration_out)
            .toLong()
    }
    private val thanksFeedbackAnimInDelay: Long by lazy {
        resources
            .getInteger(R.integer.hs_beacon_rating_feedback_thanks_delay_in)
            .toLong()
    }
    /**
     * Scaled by the animator's progressFraction, so a revert starts sooner the earlier the reverse
     * began.
     */
    private val revertAnimInDelay: Long by lazy {
        resources
            .getInteger(R.integer.hs_beacon_rating_revert_duration_in)
            .toLong()
    }

    /**
     * Each Lottie view gets its own animator and touch listener, so the two buttons keep separate
     * gesture and playback state.
     */
    init {
        val positiveAnimator = RatingLottieAnimator(binding.positiveLottieRatingAnimation).also {
            it.onResetAction = { handlePositiveStartState() }
            it.onProgressAction = { progress -> handlePositiveState(progress) }
            it.onCompleteAction = { handlePositiveEndState() }
        }

        val negativeAnimator = RatingLottieAnimator(binding.negativeLottieRatingAnimation).also {
            it.onResetAction = { handleNegativeStartState() }
            it.onProgressAction = { progress -> handleNegativeState(progress) }
            it.onCompleteAction = { handleNegativeEndState() }
        }

        binding.btnPositiveRating.setOnTouchListener(
            RatingTouchListener(positiveAnimator)
        )

        binding.btnNegativeRating.setOnTouchListener(
            RatingTouchListener(negativeAnimator)
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        localizeStrings()
    }

    private fun handleNegativeStartState() {
        negativeRatingAnimator = animateRatingButton(binding.btnNegativeRating, playReverseAnim = true)
    }

    private fun handleNegativeState(progress: Float) {
        // With progress 0.20 the fraction is 0.20 / 0.40 = 0.5, so a resource value of 200 would
        // give a 100 ms delay; at 0.55 the fraction is 1.375.
        revertRatingButton(binding.btnNegativeRating, delay = (revertAnimInDelay * progress).toLong())
    }

    private fun handlePositiveState(progress: Float) {
        revertRatingButton(binding.btnPositiveRating, delay = (revertAnimInDelay * progress).toLong())
    }

    private fun handlePositiveStartState() {
        positiveRatingAnimator = animateRatingButton(binding.btnPositiveRating, playReverseAnim = true)
    }

    private fun handlePositiveEndState() {
        // Acts only when dismiss deferred earlier; a plain completed positive rating leaves the
        // view as it is.
        if (dismissPending) {
            hideThanksFeedback(pendingDismissCallback)
        }
    }

    private fun hideRatingView() {
        collapseView(this)
    }

    private fun handleNegativeEndState() {
        showFeedbackDialog()
    }

    private fun showFeedbackDialog() {
        // In docs-only mode a finished negative animation opens nothing and the view stays
        // visible.
        if (docsOnly.not()) {
            val dialog = FeedbackDialogLauncher(context)
            dialog.launch(
                onSearchClick = clickHandlers.onSearchClick,
                onTalkClick = clickHandlers.onTalkClick,
                onDismiss = { hideRatingView() }
            )
            // Collapses right after launching, and the dialog's onDismiss collapses the view again
            // through hideRatingView.
            collapseView(this)
        }
    }

    /**
     * Reveals the thanks group in place of the rating content after the configured delay, and
     * returns this for chaining.
     */
    fun showThanksFeedback(): ArticleRatingView {
        revealGroup(
            showGroup = binding.thanksFeedback.root,
            hideGroup = binding.ratingViewContent,
            animate = true,
            delay = thanksFeedbackAnimInDelay
        )
        return this
    }

    private fun hideThanksFeedback(onDismissFinished: (() -> Unit)?) {
        dismissView(
            target = this,
            duration = thanksFeedbackAnimOutDuration,
            delay = thanksFeedbackAnimOutDelay,
            onDismissFinished = onDismissFinished
        )
    }

    private fun localizeStrings() {
        binding.ratingTitle.setText(stringResolver.articleRatingTitle())
        binding.thanksFeedback.thanksFeedbackMessage.setText(stringResolver.articleRatingThanksMessage())
    }

    private fun isAnimating(): Boolean {
        return binding.positiveLottieRatingAnimation.isAnimating ||
            binding.negativeLottieRatingAnimation.isAnimating
    }

    /**
     * The overlay consumes every touch and hands it to the container's onTouchEvent, ignoring that
     * call's result.
     */
    fun forwardTouchTo(container: ViewGroup) {
        binding.touchOverlay.setOnTouchListener { view, event ->
            container.onTouchEvent(event)
            true
        }
    }

    /**
     * Rebinding clears any deferred dismiss and earlier animation state before new click handlers
     * are attached.
     */
    fun bind(
        docsOnly: Boolean,
        clickHandlers: RatingViewClicks
    ) {
        this.docsOnly = docsOnly
        this.clickHandlers = clickHandlers
        dismissPending = false

        reset()

        // These clicks fire from performClick when the touch listener sees a tracked ACTION_UP.
        setDebouncedClick(binding.btnPositiveRating) {
            clickHandlers.positiveClick.invoke(it)
        }

        setDebouncedClick(binding.btnNegativeRating) {
            clickHandlers.negativeClick.invoke(it)
        }

        showView(this)
    }

    fun dismiss(onDismissFinished: () -> Unit) {
        // Defers only while the positive animation runs forward and the negative one is idle. For
        // example, during a reverse playback (speed -1) the view hides immediately.
        if (isAnimating() &&
            !binding.negativeLottieRatingAnimation.isAnimating &&
            binding.positiveLottieRatingAnimation.speed > 0
        ) {
            dismissPending = true
            pendingDismissCallback = onDismissFinished
        } else {
            hideThanksFeedback(onDismissFinished)
        }
    }

    /**
     * Cancels both Lottie playbacks and both button property animators, restores the buttons and
     * content, and hides the thanks group and this view.
     */
    fun reset() {
        pendingDismissCallback = null
        binding.positiveLottieRatingAnimation.cancelAnimation()
        binding.negativeLottieRatingAnimation.cancelAnimation()
        negativeRatingAnimator?.cancel()
        positiveRatingAnimator?.cancel()
        showView(binding.ratingViewContent)
        showView(binding.btnPositiveRating)
        showView(binding.btnNegativeRating)
        collapseView(binding.thanksFeedback.root)
        hideView(this)
        hideView(binding.thanksFeedback.root)
    }

    /**
     * positiveClick and negativeClick go to the debounced button clicks; onSearchClick and
     * onTalkClick go to the feedback dialog.
     */
    data class RatingViewClicks(
        val positiveClick: (View) -> Unit,
        val negativeClick: (View) -> Unit,
        val onSearchClick: (View) -> Unit,
        val onTalkClick: (View) -> Unit
    )

    /**
     * Turns raw touches into press, long-press, release and cancel, and drives the animator from
     * them.
     */
    private class RatingTouchListener(
        private val animation: RatingLottieAnimator
    ) : View.OnTouchListener {

        /**
         * Posts the long-press check on the looper of the thread that creates the listener.
         */
        private val handler = Handler()
        private var pressed = false
        private var tracking = false
        private var longPressed = false
        private var startX = 0f
        private var startY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y

                    setPressedState(true)
                    tracking = true
                    // The posted check is not removed on release; onLongPressDelayed checks
                    // pressed, so a lift before 400 ms makes it do nothing.
                    handler.postDelayed({ onLongPressDelayed() }, 400)
                }
                MotionEvent.ACTION_UP -> {
                    setPressedState(false)
                    // tracking is false after a cancel or a far move, so a later lift neither
                    // finishes the animation nor clicks.
                    if (tracking) {
                        animation.playToEnd()
                        v.performClick()
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    cancelPress()
                }
                MotionEvent.ACTION_MOVE -> {
                    // moving too far from the touch-down point cancels the press
                    val deltaX = abs(event.x - startX)
                    val deltaY = abs(event.y - startY)
                    // Either axis alone can cancel the press: a 120 px horizontal move with 10 px
                    // vertical movement cancels it.
                    if (deltaX >= 100f || deltaY >= 100f) {
                        cancelPress()
                    }
                }
            }
            // Always consumes the event, so the rest of the gesture keeps arriving here.
            return true
        }

        private fun setPressedState(pressed: Boolean) {
            this.pressed = pressed
            // Mirrors the press into the animator, so it loops in its middle range only while the
            // finger is down.
            this.animation.looping = pressed
        }

        private fun onLongPressDelayed() {
            if (pressed) {
                longPressed = true
                animation.playForward()
            }
        }

        private fun cancelPress() {
            tracking = false
            setPressedState(false)

            // Plays back in reverse only if a long press had started forward playback.
            if (longPressed) {
                longPressed = false
                animation.playReverse()
            }
        }
    }

    /**
     * Plays one Lottie view in separate segments: forward to the loop start, a back-and-forth
     * loop, on to the end, or back to zero.
     */
    private class RatingLottieAnimator(private val lottieView: LottieAnimationView) {

        companion object {
            /**
             * Forward playback stops at 0.40, the hold loop runs between 0.40 and 0.55, and a
             * release then plays from there to 1.
             */
            private val repeatRange = 0.40f..0.55f
        }

        private var thresholdReached = false

        var looping = false

        init {
            lottieView.addAnimatorUpdateListener(this::onAnimationUpdate)
        }

        var onResetAction: () -> Unit = {}
        var onProgressAction: (Float) -> Unit = {}
        var onCompleteAction: () -> Unit = {}

        /**
         * The share of the way to the loop start, e.g. progress 0.20 gives 0.5.
         */
        val progressFraction: Float
            get() = progress / repeatRange.start

        val progress: Float
            get() = lottieView.progress

        /**
         * Counts as complete only when playing forward and sitting at the final frame.
         */
        val isFullyRevealed: Boolean
            get() = !isReversed && lottieView.progress == 1f

        val isReversed: Boolean
            get() = lottieView.speed < 0

        fun playToEnd() {
            lottieView.repeatCount = 0
            lottieView.speed = 1f
            // Continues from wherever playback is, so a release mid-loop finishes the remaining
            // frames.
            lottieView.setMinAndMaxProgress(lottieView.progress, 1f)
            lottieView.playAnimation()
        }

        fun playForward() {
            lottieView.repeatCount = 0
            lottieView.speed = 1f
            lottieView.setMinAndMaxProgress(0f, repeatRange.start)
            lottieView.playAnimation()
        }

        fun loopInRange() {
            // The repeatCount check starts the loop only once, since update frames can land on the
            // loop start again.
            if (looping && lottieView.repeatCount != ValueAnimator.INFINITE) {
                lottieView.repeatMode = ValueAnimator.REVERSE
                lottieView.repeatCount = ValueAnimator.INFINITE
                lottieView.speed = 1f
                lottieView.setMinAndMaxProgress(repeatRange.start, repeatRange.endInclusive)
                lottieView.playAnimation()
            }
        }

        fun playReverse() {
            lottieView.repeatCount = 0
            lottieView.speed = -1f
            // Plays from the current frame back to zero, undoing the partial reveal.
            lottieView.setMinAndMaxProgress(0f, lottieView.progress)
            lottieView.playAnimation()
        }

        private fun onAnimationUpdate(animator: ValueAnimator) {
            // progress rounded to two decimals so it can match the loop start exactly
            val currentProgress = round(progress * 100f) / 100f
            // animatedFraction is measured within the current segment, not the whole animation.
            val animatedFraction = animator.animatedFraction
            when {
                // Each new playAnimation starts at fraction 0, which re-arms the reverse threshold
                // and fires the reset action.
                animatedFraction == 0f -> {
                    thresholdReached = false
                    onResetAction()
                }
                animatedFraction == 1f -> if (isFullyRevealed) {
                    onCompleteAction()
                }
                // A rounded progress of 0.40, e.g. a raw 0.403, hands playback over to the loop.
                looping -> if (currentProgress == repeatRange.start) {
                    loopInRange()
                }
                // While reversing, this fires once per playback with the first frame's fraction
                // and does not fire again until the next reset.
                isReversed && !thresholdReached -> {
                    thresholdReached = true
                    onProgressAction(progressFraction)
                }
            }
        }
    }
}
