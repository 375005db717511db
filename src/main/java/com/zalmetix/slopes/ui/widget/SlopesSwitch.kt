/*
 * A SwitchMaterial that keeps its own copy of the change listener, so setCheckedSilently can
 * detach it, change the state and reattach it without firing a callback.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Switch that can change its checked state without notifying its listener.
 */
class SlopesSwitch(context: Context, attrs: AttributeSet?) : SwitchMaterial(context, attrs) {

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    fun setCheckedSilently(checked: Boolean) {
        // These calls go to super so the stored listener is not overwritten with null.
        super.setOnCheckedChangeListener(null)
        super.setChecked(checked)
        super.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
        super.setOnCheckedChangeListener(listener)
    }

}
