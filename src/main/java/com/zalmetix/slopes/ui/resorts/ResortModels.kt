package com.zalmetix.slopes.ui.resorts

import android.view.View
import app.stats2.ResortNames
import app.mapstatus.OfflineMapStatus
import app.records.DownloadedState
import app.records.DownloadingState
import app.records.Failure
import app.records.MapState
import app.records.PendingMapState
import app.records.UnavailableMapState
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import navigation.safeNavigate
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.EmptyLoadingItem_
import com.zalmetix.slopes.ui.epoxy.EmptyMessageItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import app.activity2.ResortRepository
import com.zalmetix.slopes.ui.epoxy.headerItem

/**
 * The resort sheet's rows (in the order of the older page's epoxy build, ResortFragmentHandler):
 * the resort's name (its icon opens the resort menu, with the favourite toggle), the actions row
 * (explore the map, the paper trail maps, the offline map), then its stats once its details have
 * loaded, then the weather and snow conditions the details hold.
 */
fun EpoxyController.buildResortModels(state: ResortState, fragment: ResortFragment) {
    // Without a resort the sheet holds one row (as the older page): the failed message once
    // loading failed, else a full-screen loader.
    val resort = state.resort ?: return if (state.loadError != null) {
        add(EmptyMessageItem_().id("failed"))
    } else {
        add(EmptyLoadingItem_().id("loading").fullScreen(true))
    }
    headerItem {
        id("resort-header")
        title(ResortNames.getDisplayName(resort, fragment.languageManager))
        secondaryIconRes(R.drawable.ic_more_horiz_24px)
        secondaryClickListener(View.OnClickListener { view -> withState(fragment.viewModel) { fragment.showResortMenu(view, it) } })
    }
    add(
        ResortButtonActionsItem_()
            .id("button-actions")
            .resortId(resort.id)
            .exploreEnabled(resort.hasTrailDetails)
            .paperMapEnabled(state.paperMapsAvailable)
            .offlineMapsEnabled(state.offlineMapsAvailable)
            .offlineStatuses(state.offlineMapDownloadStatuses.mapValues { it.value.toMapState() })
            // Explore lowers the sheet to show the map.
            .exploreClickListener(clickListener { _, _ -> fragment.setSheetPosition(false) })
            .paperMapClickListener(clickListener { _, _ -> fragment.openPaperMaps() })
            .offlineMapsClickListener(clickListener { model, view -> fragment.viewModel.offlineMapsManager.onOfflineMapClicked(model.resortId, view, true) })
    )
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
    // The weather and snow conditions the detail holds: their header, the reported weather
    // (conditionsDescription) and the last 48 hours' conditions as bars with their shares.
    val conditions = details.conditions48Hours?.let { ResortRepository.buildSnowConditions(it) }
    if (details.conditionsDescription == null && conditions == null) return
    headerItem {
        id("conditions-header")
        title(fragment.getString(R.string.resort_conditions_header))
    }
    details.conditionsDescription?.let { add(TextItem_().id("conditions-weather", details.id).text(it)) }
    conditions?.let {
        add(ResortConditionTimeItem_().id("conditions-time", details.id).resortName(details.name).conditions(it).compareConditions(emptyList()))
    }
}

private fun clickListener(onClick: (ResortButtonActionsItem_, View) -> Unit) =
    WrappedEpoxyModelClickListener(OnModelClickListener<ResortButtonActionsItem_, CardBindingHolder> { model, _, view, _ -> onClick(model, view) })

/**
 * The paper trail maps (as the older page's ResortStateCallback kind 0): a map takedown notice
 * shows instead of them; they open when the resort has trail maps or is a favourite.
 */
private fun ResortFragment.openPaperMaps() = withState(viewModel) { state ->
    val resort = state.resort ?: return@withState
    val notice = resort.mapTakedownNotice
    if (!notice.isNullOrBlank()) {
        val context = context ?: return@withState
        MaterialAlertDialogBuilder(context, R.style.Theme_Slopes_AlertDialog)
            .setMessage(notice)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    } else if (!resort.trailMaps.isNullOrEmpty() || state.isBookmarked) {
        safeNavigate(ResortFragmentDirections.actionNavToResortMaps(resort.id))
    }
}

/** The offline maps manager's status as the actions row shows it (a map with an update shows as downloaded). */
private fun OfflineMapStatus.toMapState(): MapState = when (this) {
    OfflineMapStatus.Queued -> PendingMapState
    is OfflineMapStatus.Downloading -> DownloadingState(progress)
    is OfflineMapStatus.Downloaded -> DownloadedState(sizeBytes)
    OfflineMapStatus.UpdateAvailable -> DownloadedState(0)
    OfflineMapStatus.Unavailable -> UnavailableMapState
    is OfflineMapStatus.Failed -> Failure(error)
}
