/*
 * Epoxy model for the guide's filled or all toggle. On each bind it checks the button that matches
 * filled and shows or hides the scope view. When the user checks a button, it reports the choice
 * to the guide callback.
 */
package com.zalmetix.slopes.ui.library

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemGuideScopeBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.guide.GuideFragmentCallback

abstract class GuideScopeItem : BaseEpoxyModel<ItemGuideScopeBinding>() {

    @EpoxyAttribute
    var filled: Boolean = false

    @EpoxyAttribute
    var visible: Boolean = false

    @EpoxyAttribute
    lateinit var scope: GuideFragmentCallback

    override fun getLayoutId(): Int = R.layout.item_guide_scope

    override fun bindView(binding: ItemGuideScopeBinding) {
        with(binding) {
            toggleGroup.apply {
                // Old listeners are cleared before the programmatic check, so rebinding neither
                // fires the callback nor stacks extra listeners.
                clearOnButtonCheckedListeners()
                check(if (this@GuideScopeItem.filled) R.id.filled else R.id.all)
                addOnButtonCheckedListener { _, checkedId, isChecked ->
                    if (isChecked) {
                        scope.onGuideScopeChanged(key = "", filled = checkedId == R.id.filled, completed = null)
                    }

                }

            }
            scopeView.isVisible = this@GuideScopeItem.visible
        }
    }
}
