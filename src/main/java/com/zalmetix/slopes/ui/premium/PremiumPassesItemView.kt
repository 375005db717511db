/*
 * Four-option product picker that supplies ProductOptionsView with its bullet views and default
 * state; once inflation finishes, the bullets are wired to this view as their click listener, and
 * the first bullet is selected.
 */
package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.databinding.ViewPremiumPassesItemBinding
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView
import productoptions.ProductOptionsView
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.vo.SubscriptionOrigin

class PremiumPassesItemView(context: Context, attrs: AttributeSet?) : ProductOptionsView(context, attrs) {

    override var cancelLoadingProductId: String? = null
    override var subscriptionClickListener: View.OnClickListener? = null
    override var dayPassClickListener: View.OnClickListener? = null
    override var bundlePassClickListener: View.OnClickListener? = null
    override var householdSubscriptionClickListener: View.OnClickListener? = null
    /**
     * Set by the caller before use; reading products or subscriptionType earlier throws.
     */
    override lateinit var products: List<ProductDetails>
    override lateinit var subscriptionType: SubscriptionOrigin
    override var familyMembersSlots: Int = 0

    /**
     * Lazy because binding only exists after onFinishInflate; the list fixes the index order of
     * the bullets, bullet1 to bullet4.
     */
    override val productViews: List<ProductSelectBulletView> by lazy {
        listOf(
            binding.bullet1,
            binding.bullet2,
            binding.bullet3,
            binding.bullet4,
        )
    }

    private lateinit var binding: ViewPremiumPassesItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding must be assigned before productViews is first touched on the next line.
        binding = ViewPremiumPassesItemBinding.bind(this)
        productViews.forEach { it.setOnClickListener(this) }
        // bullet1 starts selected.
        binding.bullet1.isSelected = true
    }
}
