/*
 * Text view used when the recording has no runs to show; it adds only the three standard view
 * constructors.
 */
package com.zalmetix.slopes.ui.record.active

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class RecordingRunsEmptyItemView : MaterialTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

}
