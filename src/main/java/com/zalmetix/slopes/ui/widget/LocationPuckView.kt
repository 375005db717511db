/*
 * Shows three stacked circles that pulse in size endlessly while the view is in a window. Each
 * attach calls startPulse once per circle with its own scale range and easing. startPulse drives X
 * and Y scale with two animators that share timing, so each circle stays round. It also registers
 * a listener that cancels both animators when that circle detaches.
 */
package com.zalmetix.slopes.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewLocationPuckBinding

class LocationPuckView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: ViewLocationPuckBinding


    init {
        // Inflating with this as root adds the layout's children straight into this FrameLayout,
        // which is where bind(this) then looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_location_puck, this)
        binding = ViewLocationPuckBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.apply {
            // The outer circle shrinks from 1.7x to 1x and grows back, because startPulse reverses
            // every cycle. The differing ranges and interpolators keep the three circles out of
            // step.
            startPulse(outerCircle, 1.7f, 1f, DecelerateInterpolator())
            startPulse(middleCircle, 1.1f, .8f, AccelerateInterpolator())
            startPulse(innerCircle, .9f, .8f, AccelerateDecelerateInterpolator())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.apply {
            // clearAnimation only stops view-animation-package animations; the ObjectAnimators
            // started here are cancelled by the detach listener that startPulse registers.
            outerCircle.clearAnimation()
            middleCircle.clearAnimation()
            innerCircle.clearAnimation()
        }
    }

    companion object {
        /**
         * start and end are scale factors. One 1000 ms cycle runs start to end, REVERSE makes the
         * next run end to start, and INFINITE repeats until cancel().
         */
        fun startPulse(view: View, start: Float, end: Float, interpolator: BaseInterpolator) {
            val pulseX = ObjectAnimator.ofFloat(view, View.SCALE_X, start, end).apply {
                duration = 1000L
                setInterpolator(interpolator)
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                // The this. prefix is needed because the Float parameter named start shadows the
                // animator's start() inside apply.
                this.start()
            }
            val pulseY = ObjectAnimator.ofFloat(view, View.SCALE_Y, start, end).apply {
                duration = 1000L
                setInterpolator(interpolator)
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                this.start()
            }
            // Every attach creates fresh animators and a fresh listener, so the listener removes
            // itself on detach to keep listeners from piling up on the circle.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    pulseX.cancel()
                    pulseY.cancel()
                    v.removeOnAttachStateChangeListener(this)
                }
            })
        }
    }

}
