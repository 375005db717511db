package com.zalmetix.slopes.ui.premium

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import app.dispatch3.ConfettiAnimatorListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewThankYouBinding
import com.google.android.material.card.MaterialCardView
import nl.dionsegijn.konfetti.xml.KonfettiView

class ThankYouView(context: Context?, attrs: AttributeSet?) :
  MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {
  private val handler: Handler

  /** The main-thread handler the thank-you sequence posts its end on. */
  val uiHandler: Handler get() = handler

  /** The view a thank-you sequence is posted on (the card itself). */
  val container: MaterialCardView get() = this

  init {
    ViewThankYouBinding.inflate(LayoutInflater.from(getContext()), this)
    // This handler posts to the main thread whichever thread builds the view.
    handler = Handler(Looper.getMainLooper())
  }

  /**
   * Shows the card growing from nothing over 500 ms (overshooting a little before it settles),
   * then bursts [confettiView]'s confetti; [onEnd] runs 2.5 s after the card has settled.
   */
  fun playThankYouSequence(confettiView: KonfettiView, onEnd: () -> Unit) {
    visibility = VISIBLE
    AnimatorSet().apply {
      playTogether(ObjectAnimator.ofFloat(this@ThankYouView, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(this@ThankYouView, "scaleY", 0f, 1f))
      duration = 500
      interpolator = OvershootInterpolator(4.0f)
      addListener(ConfettiAnimatorListener(confettiView, this@ThankYouView, onEnd))
    }.start()
  }

  companion object {
    private const val UNSET = 0
  }
}
