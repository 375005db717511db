/*
 * Shows a quick-start card whose icon, title, description and button text come from an IconLabel
 * and the user's offer state. The second bindBackground overload takes a nullable icon and
 * forwards to the first only when an icon is given.
 */
package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewPremiumQuickStartBinding
import app.dispatch3.IconLabel
import views.hestia
import widgets.prepareButton

class PremiumQuickStartView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs) {
  private val binding = ViewPremiumQuickStartBinding.inflate(LayoutInflater.from(context),  this)

  val purchaseButton: Button = binding.startButton

  fun bindBackground(
    product: ProductDetails.SubscriptionOfferDetails?,
    isSubscribed: Boolean,
    background: IconLabel
  ) {
    val offset = background.offset
    // The enroll texts need both a non-null offer and isSubscribed true; a null offer or false
    // picks the join texts.
    val (descriptionRes, buttonRes) = if (product == null || !isSubscribed)
      R.string.premium_quick_start_description_join to
          R.string.premium_quick_start_button_join
    else
      R.string.premium_quick_start_description_enroll to
          R.string.premium_quick_start_button_enroll
    binding.run {
      descriptionText.text = resources.getString(descriptionRes)
      titleText.setText(background.title)
      val buttonText = resources.getString(buttonRes)
      startButton.prepareButton()
      startButton.text = buttonText
      startButton.hestia(buttonText)
      binding.icon.run {
        setImageResource(background.imageRes)
        rotation = background.rotation
        // One offset moves the icon equally right and down.
        translationX = offset
        translationY = offset
      }
    }
  }

  /**
   * The form the map's trail sheets call: the offer, whether the user may start a trial (the
   * enroll texts need both) and the card's background; without a background the card is left as
   * it is.
   */
  @JvmName("bindSheetBackground")
  fun bindBackground(
    offer: ProductDetails.SubscriptionOfferDetails?,
    overrideEligibleForTrial: Boolean,
    eligibleIcon: IconLabel?
  ) {
    // After the elvis the icon is non-null, so Kotlin resolves this call to the non-null overload
    // rather than recursing. Once nullability is erased, both overloads share a JVM signature,
    // which is why this one needs its own JvmName.
    bindBackground(offer, overrideEligibleForTrial, eligibleIcon ?: return)
  }
}
