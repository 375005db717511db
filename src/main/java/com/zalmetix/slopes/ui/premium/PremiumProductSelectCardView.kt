/*
 * Displays one purchasable premium product as a card with a badge, title, caption, price line and
 * select button. The constructor reads the badge colors from XML attributes with built-in
 * defaults. bindProduct then fills the texts from a ProductDetails: it matches the product ID
 * against four fixed IDs, takes prices from the billing helpers, and for the household product
 * also needs the full product list so it can compare against the season pass. Any listener set on
 * the card is attached to the select button instead.
 */
package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import billing.findFreeTrialPhase
import billing.findOfferWithoutDiscount
import billing.findPaidPhase
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewPremiumProductSelectCardBinding
import com.google.android.material.button.MaterialButton
import app.util7.parseDurationDays
import app.util7.parseDurationMonths
import app.util7.parseDurationWeeks
import app.util7.parseDurationYears
import java.util.Locale
import views.hestia

class PremiumProductSelectCardView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {
  /**
   * The two-argument inflate attaches the layout's views directly under this card, so binding and
   * purchaseButton refer to children of this view.
   */
  private val binding = ViewPremiumProductSelectCardBinding.inflate(
    LayoutInflater.from(context),
    this
  )

  val purchaseButton: MaterialButton = binding.selectButton

  init {
    val styleable = R.styleable.PremiumProductSelectCardView
    // No default style attribute or style resource is given, so only values from the layout XML or
    // its style attribute are read.
    val a = context.obtainStyledAttributes(attrs, styleable, 0, 0)

    binding.badgeText.run {
      // A color of exactly 0 (transparent black) cannot be told apart from a missing attribute, so
      // it also falls back to blue_400.
      val badgeBackground = a.getColor(R.styleable.PremiumProductSelectCardView_badgeBackground,
        UNSET
      )
      val background = if (badgeBackground != UNSET) badgeBackground
      else a.resources.getColor(R.color.blue_400, null)
      backgroundTintList = ColorStateList.valueOf(background)

      val textColor = a.getColor(R.styleable.PremiumProductSelectCardView_badgeTextColor,
        UNSET
      )
      val textColorValue =
        if (textColor != UNSET) textColor
        else a.resources.getColor(R.color.white, null)
      setTextColor(textColorValue)
    }

    // Recycled only after both colors are read; the TypedArray must not be used once it is back in
    // the pool.
    a.recycle()
  }

  fun setProductId(productId: String) {
    binding.selectButton.hestia(getProductTitle(productId))
  }

  /**
   * Any other ID returns an empty string, which leaves the button blank.
   */
  fun getProductTitle(productId: String) = when (productId) {
    "com.zalmetix.slopes.seasonpass" -> resources.getString(R.string.premium_product_select_card_title_annual)
    "com.zalmetix.slopes.temppass" -> resources.getString(R.string.premium_product_select_card_title_one_time)
    "com.zalmetix.slopes.householdpass" -> resources.getString(R.string.premium_product_select_card_title_household)
    "com.zalmetix.slopes.passbundle7" -> resources.getString(R.string.premium_product_select_card_title_flex)
    else -> ""
  }

  fun bindProduct(
    products: List<ProductDetails>,
    product: ProductDetails
  ) {
    val productId = product.productId
    val offer = product.findOfferWithoutDiscount()
    val offerDetails = product.oneTimePurchaseOfferDetails

    // Subscriptions use the price of the undiscounted offer's paid phase, and one-time products
    // use the one-time offer's price. If neither exists, the method returns before touching any
    // view, so the card keeps whatever it showed before.
    val price = offer?.findPaidPhase()?.formattedPrice ?: offerDetails?.formattedPrice ?: return
    val pricingPhase = offer?.findPaidPhase()

    binding.badgeText.text =
      when (productId) {
        "com.zalmetix.slopes.seasonpass" -> {
          // The season pass gets the trial badge whenever its undiscounted offer has a free-trial
          // phase, and the popular badge otherwise.
          if (offer?.findFreeTrialPhase() != null) {
            resources.getString(R.string.premium_product_select_card_badge_free_trial)
          } else {
            resources.getString(R.string.premium_product_select_card_badge_popular)
          }
        }
        "com.zalmetix.slopes.temppass" -> resources.getString(R.string.premium_product_select_card_badge_guest)
        "com.zalmetix.slopes.passbundle7" -> resources.getString(R.string.premium_product_select_card_badge_guest)
        "com.zalmetix.slopes.householdpass" -> {

          // If the season pass is not in products, or has no paid phase, the yearly price is null
          // and the family badge is shown.
          val annualProduct = products.find {
            it.productId == "com.zalmetix.slopes.seasonpass"
          }

          val yearlyPriceMicros =
            annualProduct?.findOfferWithoutDiscount()
              ?.findPaidPhase()
              ?.priceAmountMicros

          // Savings relative to six times the season pass price
          val monthlySavingsDisplay = if (yearlyPriceMicros != null) {
            val monthlyPrice = (yearlyPriceMicros * 6.0)
            val monthlyPriceWithDiscount = pricingPhase?.priceAmountMicros ?: 0L
            // Example: a season pass of 10,000,000 micros gives 60,000,000. A household price of
            // 30,000,000 then gives (60,000,000 − 30,000,000) / 60,000,000 = 0.5, shown as 50
            // through the savings string.
            val monthlySavings = (monthlyPrice - monthlyPriceWithDiscount) / monthlyPrice.toDouble()
            val monthlySavingsPercent = monthlySavings * 100

            // A household price of 0, which is also what a missing paid phase becomes, gives
            // exactly 100 and falls back to the family badge.
            if (monthlySavingsPercent < 100) {
              resources.getString(R.string.premium_product_select_card_badge_savings, monthlySavingsPercent)
            } else null
          } else null

          monthlySavingsDisplay ?: resources.getString(R.string.premium_product_select_card_badge_family)
        }
        else -> ""
      }

    binding.descriptionText.text = when(productId) {
      "com.zalmetix.slopes.seasonpass" -> {
        resources.getString(R.string.premium_product_select_card_caption_annual)
      }
      "com.zalmetix.slopes.temppass" -> {
        resources.getString(R.string.premium_product_select_card_caption_trial)
      }
      "com.zalmetix.slopes.passbundle7" -> {
        resources.getString(R.string.premium_product_select_card_caption_flex)
      }
      "com.zalmetix.slopes.householdpass" -> {
        resources.getString(R.string.premium_product_select_card_caption_household)
      }
      else -> ""
    }

    binding.priceText.text = run {
      val paidPricingPhase = offer?.findPaidPhase()
      val freeTrialPhase = offer?.findFreeTrialPhase()

      // Only subscriptions with a paid phase get a built period text; anything else, such as a
      // one-time product, shows the bare formatted price.
      if (paidPricingPhase != null) {
        // Billing periods are ISO 8601 durations such as P1Y or P3M. Uppercasing with Locale.US
        // makes the unit-letter checks below independent of letter case and device locale.
        val billingPeriod = paidPricingPhase.billingPeriod
          .uppercase(Locale.US)

        StringBuilder().apply {
          if (freeTrialPhase != null) {
            val freeTrialPeriod = freeTrialPhase.billingPeriod.uppercase(Locale.US)

            // The last letter picks the unit: Y means years, M months, W weeks, and anything else
            // is treated as days. The parsed count is passed twice, once to choose the plural form
            // and once as the format argument.
            val trialDaysText = if (freeTrialPeriod.endsWith("Y")) {
              resources.getQuantityString(
                R.plurals.duration_year_trial_offer,
                parseDurationYears(freeTrialPeriod),
                parseDurationYears(freeTrialPeriod)
              )
            } else if(freeTrialPeriod.endsWith("M")) {
              resources.getQuantityString(
                R.plurals.duration_month_trial_offer,
                parseDurationMonths(freeTrialPeriod),
                parseDurationMonths(freeTrialPeriod)
              )
            } else if (freeTrialPeriod.endsWith("W")) {
              resources.getQuantityString(
                R.plurals.duration_week_trial_offer,
                parseDurationWeeks(freeTrialPeriod),
                parseDurationWeeks(freeTrialPeriod)
              )
            } else {
              resources.getQuantityString(
                R.plurals.duration_day_trial_offer,
                parseDurationDays(freeTrialPeriod),
                parseDurationDays(freeTrialPeriod)
              )
            }

            // The trial line comes first, then a line break, then the recurring price.
            append(trialDaysText)
            append("\n")

            // The plural form is chosen by the period count, while the format receives the price
            // first and the count second, so these plural strings must declare their arguments in
            // that order.
            val billingTimePeriodText = if (billingPeriod.endsWith("Y")) {
              resources.getQuantityString(
                R.plurals.duration_year_frequency_trial_offer,
                parseDurationYears(billingPeriod),
                price, // The final price
                parseDurationYears(billingPeriod),
              )
            } else if (billingPeriod.endsWith("M")) {
              resources.getQuantityString(
                R.plurals.duration_month_frequency_trial_offer,
                parseDurationMonths(billingPeriod),
                price, // The final price
                parseDurationMonths(billingPeriod),
              )
            } else if (billingPeriod.endsWith("W")) {
              resources.getQuantityString(
                R.plurals.duration_week_frequency_trial_offer,
                parseDurationWeeks(billingPeriod),
                price, // The final price
                parseDurationWeeks(billingPeriod),
              )
            } else {
              resources.getQuantityString(
                R.plurals.duration_day_frequency_trial_offer,
                parseDurationDays(billingPeriod),
                price, // The final price
                parseDurationDays(billingPeriod),
              )
            }

            append(billingTimePeriodText)
          } else {
            // Without a trial, the same unit selection runs against the plain frequency strings
            // and gives a single line.
            val billingTimePeriodText = if (billingPeriod.endsWith("Y")) {
              resources.getQuantityString(
                R.plurals.duration_year_frequency_offer,
                parseDurationYears(billingPeriod),
                price, // The final price
                parseDurationYears(billingPeriod),
              )
            } else if (billingPeriod.endsWith("M")) {
              resources.getQuantityString(
                R.plurals.duration_month_frequency_offer,
                parseDurationMonths(billingPeriod),
                price, // The final price
                parseDurationMonths(billingPeriod),
              )
            } else if (billingPeriod.endsWith("W")) {
              resources.getQuantityString(
                R.plurals.duration_week_frequency_offer,
                parseDurationWeeks(billingPeriod),
                price, // The final price
                parseDurationWeeks(billingPeriod),
              )
            } else {
              resources.getQuantityString(
                R.plurals.duration_day_frequency_offer,
                parseDurationDays(billingPeriod),
                price, // The final price
                parseDurationDays(billingPeriod),
              )
            }

            append(billingTimePeriodText)
          }
        }
      } else {
        price
      }
    }

    binding.titleText.text = when (productId) {
      "com.zalmetix.slopes.seasonpass" -> {
        resources.getString(R.string.premium_product_select_card_name_annual)
      }
      "com.zalmetix.slopes.temppass" -> {
        resources.getString(R.string.premium_product_select_card_name_one_time)
      }
      "com.zalmetix.slopes.passbundle7" -> {
        resources.getString(R.string.premium_product_select_card_name_flex)
      }
      "com.zalmetix.slopes.householdpass" -> {
        resources.getString(R.string.premium_product_select_card_name_household)
      }
      else -> ""
    }

    // The button shows the same title that setProductId passes to hestia.
    binding.selectButton.text = getProductTitle(productId)
  }

  override fun setOnClickListener(l: OnClickListener?) {
    // Clicks reach the listener only through the select button, and the listener receives this
    // card rather than the button. Passing null still installs a lambda, so the button stays
    // clickable but does nothing.
    binding.selectButton.setOnClickListener { l?.onClick(this) }
  }

  companion object {
    /**
     * Default passed to getColor so that a missing color attribute can be detected.
     */
    private const val UNSET = 0
  }
}
