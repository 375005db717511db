/*
 * Epoxy model for a static row whose layout needs no data, so binding leaves the inflated views
 * exactly as the layout defines them.
 */
package com.zalmetix.slopes.ui.record.active

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemRecordingRunInTrialBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class RecordingRunInTrialItem : BaseEpoxyModel<ItemRecordingRunInTrialBinding>() {

    override fun bindView(holder: ItemRecordingRunInTrialBinding) {
        // No data to bind
    }

    override fun getDefaultLayout(): Int = R.layout.item_recording_run_in_trial
}
