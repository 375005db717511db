/*
 * An empty ConstraintLayout subclass that adds no behaviour beyond the constructor used for XML
 * inflation.
 */
package com.zalmetix.slopes.ui.record.active

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class MeltaVioOffItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

}
