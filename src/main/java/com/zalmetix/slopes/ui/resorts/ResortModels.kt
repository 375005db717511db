package com.zalmetix.slopes.ui.resorts

import android.view.View
import app.stats2.ResortNames
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.headerItem

/**
 * The resort sheet's rows: the resort's name (its icon opens the resort menu, with the favourite
 * toggle), then its stats once its details have loaded.
 */
fun EpoxyController.buildResortModels(state: ResortState, fragment: ResortFragment) {
    val resort = state.resort ?: return
    headerItem {
        id("resort-header")
        title(ResortNames.getDisplayName(resort, fragment.languageManager))
        secondaryIconRes(R.drawable.ic_more_horiz_24px)
        secondaryClickListener(View.OnClickListener { view -> withState(fragment.viewModel) { fragment.showResortMenu(view, it) } })
    }
    val details = state.resortDetails() ?: return
    val base = details.baseAltitude
    val summit = details.summitAltitude
    val runs = listOfNotNull(details.veryEasyRuns, details.easyRuns, details.intermediateRuns, details.expertRuns, details.offPisteRuns)
    add(
        ResortStatsScrollViewItem_()
            .id("resort-stats", details.id)
            .runStatus(details.featureStatusRuns)
            .vertical(if (base != null && summit != null) summit - base else null)
            .trailCount(if (runs.isEmpty()) null else runs.sum().toDouble())
            .baseAltitude(base)
            .summitAltitude(summit)
            .supportsStatus(details.supportsStatus == true)
            .trailDistance(details.distance)
            .metricType(fragment.slopesSettings.metricType)
    )
}
