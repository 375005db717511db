package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.databinding.ViewPremiumPassesItemBinding
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView
import productoptions.ProductOptionsView
import purchases.PremiumProduct
import shared.SubscriptionType

class PremiumPassesItemView(context: Context, attrs: AttributeSet?) : ProductOptionsView(context, attrs) {

    var cancelLoadingProductId: String? = null
    var subscriptionClickListener: View.OnClickListener? = null
    var dayPassClickListener: View.OnClickListener? = null
    var bundlePassClickListener: View.OnClickListener? = null
    var householdSubscriptionClickListener: View.OnClickListener? = null
    lateinit var products: List<PremiumProduct>
    lateinit var subscriptionType: SubscriptionType
    var familyMembersSlots: Int = 0

    /**
     * Lazy so that binding is read only after onFinishInflate assigns it. Touching this list
     * earlier throws.
     */
    override val productViews: List<ProductSelectBulletView> by lazy {
        listOf(
            binding.bulletDayPass,
            binding.bullet2,
            binding.bullet3,
        )
    }

    private lateinit var binding: ViewPremiumPassesItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewPremiumPassesItemBinding.bind(this)
        // Each product bullet sends its clicks to this view.
        productViews.forEach { it.setOnClickListener(this) }
        // bullet1 starts selected. It is not in productViews, so it gets no click listener here.
        binding.bullet1.isSelected = true
    }
}
