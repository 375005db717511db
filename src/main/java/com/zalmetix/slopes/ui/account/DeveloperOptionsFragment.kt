/*
 * Developer options screen whose Epoxy list is built by optionsFactory from
 * DeveloperOptionsViewModel state. Its public helpers serve the list items. saveSimulatedGpsSource
 * stores a simulated GPS source, refreshes LocationService and confirms with a snackbar.
 * showSeasonPicker and showYearPicker open choice dialogs and pass the picked values to a
 * callback. filePickerLauncher opens a document picker and saves the chosen file as a source.
 * getSourceName turns a source into a readable label for the snackbar.
 */
package com.zalmetix.slopes.ui.account

import account.DeveloperOptionsViewModelFactory
import account.state.DeveloperOptionsViewModel
import android.content.Intent
import app.activity.processing.ActivityReprocessor
import app.db.ActivityQueries
import app.location.AssetSource
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.viewbinding.ViewBinding
import base.BaseMavericksFragment
import base.BottomNavState
import base.HideBottomNavState
import base.simpleController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.time.LocalDate
import javax.inject.Inject
import location.LocationProvider
import app.records.Hemisphere
import seasons.seasonBounds
import seasons.seasonName
import settings.SlopesSettings
import store.GpsSourceStore
import tracking.LocationService
import tracking.SimulatedGpsSource

class DeveloperOptionsFragment : BaseMavericksFragment(R.layout.fragment_recycler_view) {
    @Inject lateinit var vmFactory: DeveloperOptionsViewModelFactory
    @Inject lateinit var optionsFactory: DeveloperOptionsFactory
    @Inject lateinit var slopesSettings: SlopesSettings
    @Inject lateinit var gpsSourceStore: GpsSourceStore
    @Inject lateinit var locationProvider: LocationProvider
    @Inject lateinit var activityQueries: ActivityQueries
    @Inject lateinit var activityReprocessor: ActivityReprocessor

    override val bottomNavState: BottomNavState = HideBottomNavState(false)

    override fun getToolbarTitle(): String = getString(R.string.action_developer_options)

    private val viewModel: DeveloperOptionsViewModel
            by fragmentViewModel()
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createController(): MavericksEpoxyController = simpleController(viewModel) { state ->
        optionsFactory.buildModels(this, state)
    }

    /**
     * Writes the serialized source under "pref_simulated_gps_source" in the view model's settings
     * preferences, then refreshes LocationService and shows a snackbar with the source's name. The
     * refresh is skipped when there is no context, and the snackbar is skipped when there is no
     * view, but the preference is saved either way.
     */
    fun saveSimulatedGpsSource(source: SimulatedGpsSource) {
        val sharedPreferences = viewModel.slopesSettings.sharedPreferences
        sharedPreferences.edit {
            putString("pref_simulated_gps_source", source.serialize())
        }
        context?.let { context -> LocationService.refresh(context) }
        view?.let { view ->
            Snackbar.make(
                view,
                "GPS data file: ${getSourceName(source)}",
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /** A bundled asset picked from the list (DialogClickListener kind 17). */
    fun saveSimulatedGpsSource(source: AssetSource) = saveSimulatedGpsSource(SimulatedGpsSource.Resource(source.fileName))

    /**
     * Builds twenty options, two per year, newest first with the northern entry before the
     * southern one. The labels keep that order, so the dialog's index maps straight back to the
     * option. Nothing is shown without a context.
     */
    fun showSeasonPicker(onSeasonSelected: (LocalDate, LocalDate) -> Unit) {
        context?.let { context ->
            // Northern and southern seasons for each of the last ten years
            val options = (0 until 10).flatMap { yearsAgo ->
                val date = LocalDate.now().minusYears(yearsAgo.toLong())
                val (northernStart, northernEnd) = seasonBounds(date, Hemisphere.NORTHERN)
                val northernLabel = "Northern: ${seasonName(Hemisphere.NORTHERN, northernStart, northernEnd)}"
                val (southernStart, southernEnd) = seasonBounds(date, Hemisphere.SOUTHERN)
                val southernLabel = "Southern: ${seasonName(Hemisphere.SOUTHERN, southernStart, southernEnd)}"
                listOf(
                    SeasonOption(northernStart, northernEnd, Hemisphere.NORTHERN, northernLabel),
                    SeasonOption(southernStart, southernEnd, Hemisphere.SOUTHERN, southernLabel)
                )
            }
            MaterialAlertDialogBuilder(context)
                .setTitle("Select Season")
                .setItems(options.map { it.label }.toTypedArray()) { _, which ->
                    val option = options[which]
                    onSeasonSelected(option.start, option.end)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    fun showYearPicker(onYearSelected: (Int) -> Unit) {
        context?.let { context ->
            val currentYear = LocalDate.now().year
            // The range is inclusive, giving eleven years from currentYear - 10 to currentYear.
            // The range is reversed so index 0 is the current year, and the click index selects
            // the matching year.
            val years = (currentYear - 10..currentYear)
                .toList()
                .reversed()
            val labels = years
                .map { it.toString() }
                .toTypedArray()
            MaterialAlertDialogBuilder(context)
                .setTitle("Select Year")
                .setItems(labels) { _, which ->
                    onYearSelected(years[which])
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * A Resource source uses its stored name, while a File source asks the content resolver for
     * the document's display name.
     */
    fun getSourceName(source: SimulatedGpsSource): String = when (source) {
        is SimulatedGpsSource.Resource -> source.name
        is SimulatedGpsSource.File -> {
            val uri = source.location.toUri()
            val displayName = context?.let { context ->
                runCatching {
                    context.contentResolver.query(
                        uri,
                        arrayOf(OpenableColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            cursor.getString(0)
                        } else {
                            null
                        }
                    }
                }.getOrNull()
            }
            // The fallback order is the display name, then the URI's last path segment, then a
            // fixed label.
            displayName ?: uri.lastPathSegment ?: "External file"
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    /**
     * Registered as a property initializer, because activity result launchers have to be
     * registered before the fragment is started.
     */
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            // A persistable read grant lets the stored URI still be opened after this process
            // ends.
            requireContext().contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            saveSimulatedGpsSource(SimulatedGpsSource.File(uri.toString()))
        }
    }

    override val topInsetView: View? get() = recyclerView
}
