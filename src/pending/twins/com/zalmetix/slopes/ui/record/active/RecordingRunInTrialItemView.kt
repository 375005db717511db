/*
 * Epoxy model for a run row shown during a trial. Its layout is static, so binding sets nothing.
 */
package com.zalmetix.slopes.ui.record.active

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewRecordingRunInTrialItemBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass()
abstract class RecordingRunInTrialItemView :
    BaseEpoxyModel<ViewRecordingRunInTrialItemBinding>() {

    override fun getDefaultLayout() = R.layout.view_recording_run_in_trial_item

    /**
     * The layout has no data-driven parts, so bind is a no-op.
     */
    override fun ViewRecordingRunInTrialItemBinding.bind() = Unit

}
