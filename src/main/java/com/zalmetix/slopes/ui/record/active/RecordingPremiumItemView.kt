/*
 * Row view whose only control is an unlock button. Its binding is created from the already
 * inflated children in onFinishInflate, so the two setters work only after inflation has finished.
 */
package com.zalmetix.slopes.ui.record.active

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.databinding.ViewRecordingPremiumItemBinding

class RecordingPremiumItemView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    /**
     * Set in onFinishInflate; until then, any setter call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewRecordingPremiumItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewRecordingPremiumItemBinding.bind(this)

    }

    /**
     * Passing null clears the title, and passing a null listener removes the click handling.
     */
    fun setButtonTitle(title: CharSequence?) = binding.unlockButton.setText(title)

    fun setButtonClickListener(listener: View.OnClickListener?) =
        binding.unlockButton.setOnClickListener(listener)

}
