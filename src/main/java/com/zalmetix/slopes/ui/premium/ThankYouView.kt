package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewThankYouBinding
import com.google.android.material.card.MaterialCardView

class ThankYouView(context: Context?, attrs: AttributeSet?) :
  MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {
  private val handler: Handler

  /** The main-thread handler the thank-you sequence posts its end on. */
  val uiHandler: Handler get() = handler

  init {
    ViewThankYouBinding.inflate(LayoutInflater.from(getContext()), this)
    // This handler posts to the main thread whichever thread builds the view.
    handler = Handler(Looper.getMainLooper())
  }

  companion object {
    private const val UNSET = 0
  }
}
