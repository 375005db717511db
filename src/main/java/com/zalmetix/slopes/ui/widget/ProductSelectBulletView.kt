/*
 * A selectable product row that inflates a title, subtitles, a callout badge, a check icon and a
 * buy button, and keeps their visibility in step with the selection and the texts set. Callout
 * colors are read from XML in init and applied in onFinishInflate. setSelected switches the check
 * icon and its tint, and shows the buy button only on a selected row whose button has text. The
 * button text is written through h2_2.D, both when buttonTitle is set and when applyButtonTitle is
 * called.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ButtonClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewProductSelectBulletBinding
import com.google.android.gms.internal.measurement.h2_2

class ProductSelectBulletView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        const val UNSET = 0
    }

    private val binding = ViewProductSelectBulletBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.view_product_select_bullet, this)
    )

    /**
     * These defaults stay in place when the XML leaves the callout colors unset.
     */
    private var calloutColor: Int = context.resources.getColor(R.color.secondary, null)
    private var calloutTextColor: Int = context.resources.getColor(R.color.white, null)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProductSelectBulletView, UNSET, UNSET)
        // A color of 0 counts as unset, so a fully transparent color from XML keeps the default.
        a.getColor(R.styleable.ProductSelectBulletView_product_select_callout_color, UNSET).let {
            if (it != UNSET) {
                calloutColor = it
            }
        }
        a.getColor(R.styleable.ProductSelectBulletView_product_select_callout_text_color, UNSET).let {
            if (it != UNSET) {
                calloutTextColor = it
            }
        }
        a.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Applies the colors gathered in init once inflation from XML has finished.
        binding.calloutView.setColor(calloutColor)
        binding.calloutTextView.setTextColor(calloutTextColor)
    }

    fun setButtonClickListener(listener: OnClickListener?) {
        binding.buyButton.setOnClickListener(ButtonClickListener(6, this, listener))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.checkImage.setImageResource(if (selected) R.drawable.ic_check_circle_24dp else R.drawable.ic_circle_outline_24dp)
        binding.checkImage.imageTintList =
            ColorStateList.valueOf(binding.checkImage.resources.getColor(if (selected) R.color.primary else R.color.unselected_bullet, null))
        // The button needs both selection and non-empty text, so a selected row whose button text
        // is empty keeps it hidden.
        binding.buyButton.visibility = if (selected && !binding.buyButton.text.isNullOrEmpty()) VISIBLE else GONE
    }

    var title: CharSequence?
        get() = binding.titleView.text
        set(value) {
            binding.titleView.text = value
        }

    var subtitle: CharSequence?
        get() = binding.subtitleView.text
        set(value) {
            binding.subtitleView.text = value
        }

    var subsubtitle: CharSequence?
        get() = binding.subSubtitleView.text
        set(value) {
            binding.subSubtitleView.text = value
            // Only null hides this line; an empty string keeps it visible.
            binding.subSubtitleView.visibility = if (value != null) VISIBLE else GONE
        }

    var calloutText: CharSequence?
        get() = binding.calloutTextView.text
        set(value) {
            binding.calloutTextView.text = value
            // Blank text, including text that is only whitespace, hides the whole callout layout
            // and not just its text.
            binding.calloutLayout.visibility = if (!value.isNullOrBlank()) VISIBLE else GONE
        }

    var buttonTitle: CharSequence?
        get() = binding.buyButton.text
        set(value) {
            h2_2.D(binding.buyButton, value?.toString())
            // This checks only for null, so an empty title on a selected row shows the button,
            // while setSelected would hide it.
            binding.buyButton.visibility = if (isSelected && value != null) VISIBLE else GONE
        }

    fun applyButtonTitle() {
        h2_2.D(binding.buyButton, buttonTitle.toString())
    }

}
