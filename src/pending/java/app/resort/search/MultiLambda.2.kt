/*
 * Extra branches of MultiLambda, where the kind field selects the branch, owner and captured hold
 * two values fixed beforehand, and p1 is the argument of the call. Each branch casts those three
 * values to its own types. It then either fills views and epoxy models, dispatches a reducer to a
 * view model, or returns a copied state. The largest branches render the correction dialog form
 * (kind 7) and the search sheet's epoxy list (buildSearchFilters). Others show info sheets, merge
 * nearby resort pages into subjects, or decide whether a recording upsell prompt appears. Kinds
 * that a function's when does not list throw IllegalArgumentException.
 */
package app.resort.search
import activitytypes.ActivityTypes
import app.backup.BillingIssue
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import app.billing.ProductsError
import cards.CardGroups
import carousel.FilterCarousel
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import com.zalmetix.slopes.databinding.ItemSummaryRodeWithBinding
import com.zalmetix.slopes.databinding.ViewGateInfoBottomSheetBinding
import com.zalmetix.slopes.databinding.ViewLiftStructureInfoBottomSheetBinding
import com.zalmetix.slopes.databinding.ViewTrailInfoBottomSheetBinding
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.VerticalBarItem_
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.zalmetix.slopes.ui.mapping.AmenityItem_
import com.zalmetix.slopes.ui.mapping.FindNearbyColumnItem_
import com.zalmetix.slopes.ui.mapping.GateItem_
import com.zalmetix.slopes.ui.mapping.LiftStructureItem_
import com.zalmetix.slopes.ui.mapping.OsmInfoItem_
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.zalmetix.slopes.ui.mapping.SearchTokenChipItem_
import com.zalmetix.slopes.ui.mapping.TrailItem_
import com.zalmetix.slopes.ui.mapping.WalkwayItem_
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import com.zalmetix.slopes.ui.premium.PremiumQuickStartViewItem_
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import com.zalmetix.slopes.ui.widget.FeatureStatusCardView
import com.zalmetix.slopes.ui.widget.ResortSignView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelItem
import com.zalmetix.slopes.ui.widget.StatsScrollView
import com.zalmetix.slopes.vo.LocalizedNames
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.Style
import comparators.ActivityComparator
import core.ActivityFormatting
import app.activity.ActivitySummary
import core.ProductsLoadedReducer
import core.RecordReducer
import correction.CorrectionData
import counters.RetryCountReducer
import display.ScreenMetrics
import entity.ActivityRecord
import entity.ActivityTrack
import com.zalmetix.slopes.db.Resort
import errors.ErrorSupplier
import app.export.ExportFormat
import features.FeatureText
import geo.GeoConvert
import geometry.FeatureGeometry
import icons.FeatureIcons
import importdata.ImportRequest
import imports.ActivityImportTransaction
import infosheet.BaseInfoSheetView
import infosheet.BuildingInfoSheetView
import infosheet.FriendInfoSheetView
import infosheet.GateInfoSheetView
import infosheet.InfoSheetStatusAction
import infosheet.LiftInfoSheetView
import infosheet.TrailInfoSheetView
import infosheet.WalkwayInfoSheetView
import app.library.LabelColor
import lambdas.MultiAction
import lambdas.MultiCallback
import lambdas.MultiCoroutine
import listeners.MultiListener
import localization.ImageTint
import app.stats2.ResortNames
import app.stats2.StatType
import locinfo.LocationInfos
import app.resort.model.Base
import app.resort.model.Building
import mapdata.FeatureStatus
import app.resort.model.Gate
import mapdata.Lift
import mapdata.LockedStatus
import app.resort.model.MapSource
import mapdata.Node
import app.resort.model.Relation
import app.resort.model.Rope
import app.resort.model.StagingArea
import app.resort.model.Trail
import mapdata.UnknownStatus
import mapdata.Walkway
import app.resort.model.Way
import app.resort.model.Zone
import mapinfo.FriendLocations
import app.map4.MapAnnotationController
import mapview.MapLambda
import mapview.PickedFeature
import navigation.Navigator
import onboardingnav.OnboardingFinish
import onboardingnav.OnboardingNavResult
import onboardingnav.OnboardingNavigate
import onboardingnav.OnboardingTransition
import permissions.PermissionCallback
import app.dispatch3.IconLabel
import app.dispatch3.PremiumUpsellState
import app.dispatch3.PremiumUpsellViewModel
import premium.UpsellStateReducer
import app.slopes.util.SlopesUtils
import app.recording4.RecordState
import app.recording4.RecordViewModel
import refs.FragmentHolder
import resortpicker.ResortPicker
import resortpicker.ResortPickerCallback
import app.profile.CorrectionFeature
import resortsearch.CorrectionOption
import resortsearch.CorrectionSection
import resortsearch.LocationRowInfo
import resortsearch.MenuChipClickListener
import resortsearch.OptionFactory
import resortsearch.PresenterCallback
import app.profile.RenriViaCorrectionDialog
import app.profile.ResortSearchPresenter
import resortsearch.SearchSheetAction
import resorttext.ResortText
import rowlayout.RowLayoutParams
import rxerrors.ErrorResult
import searchresult.BaseResult
import searchresult.BuildingResult
import searchresult.FeatureSelection
import searchresult.FriendSelection
import searchresult.GateResult
import searchresult.LiftResult
import searchresult.NearbyFriendResult
import searchresult.NearbyResortsLoader
import searchresult.PatrolResult
import searchresult.PendingSelection
import searchresult.PremiumQuickStartResult
import searchresult.RecentSearchResult
import searchresult.SearchSelection
import searchresult.SearchedTokenResult
import searchresult.SheetSelection
import searchresult.TrailResult
import searchresult.UserFeatureResult
import searchresult.WalkwayResult
import app.map.search.MapSearchState
import searchstate.ResortLoadCallback
import app.map.search.ResortSearchViewModel
import app.map.search.SearchSectionType
import sheet.SheetInsets
import sheetitems.SheetActionItem
import sheetitems.SheetItem
import sheetitems.SheetTitleItem
import sheets.BottomSheets
import siblings.SiblingResortsPresenter
import stats.StatusStat
import logbook.RodeWithStat
import summarydata.SummaryReducer
import summarydata.TokenToggle
import timeformat.Durations
import track.SheetLambda
import track.TrackPoint
import types.Region
import app.records.TrackSource
import upsell.MapsTrialUpsellDialog
import upsell.ReactivateUpsellDialog
import upsell.UpsellArgs
import util.AppUtils
import versus.FriendVersusDialog
import versus.FriendVersusStats
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.util.Locale

// The rest of MultiLambda: kinds 0, 1, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19, 21, 22, 23, 24, 25, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of MultiLambda.kt once a caller needs it and its names compile.
private fun MultiLambda.rest(p1: Any?): Any? {
    // A MultiLambda holding values of the wrong types fails with ClassCastException at the cast
    // inside its branch, not earlier.
    return when (kind) {
            0 -> {
                // Kind 0 wraps the captured key and the given cache in a new CacheEntry, passes it
                // to the owner function, and returns that function's result unchanged.
                val function = owner as (Any?) -> Any?
                val key = captured as CacheKey
                val cache = p1 as Cache
                return function.invoke(CacheEntry(key, cache))
            }

            1 -> {
                val expression = owner as q9.e_2
                val prefix = captured as q9.e_2
                val builder = p1 as q9.b_2
                // The builder first receives the name. A concat of prefix, a newline and
                // expression then joins the builder's argument list, and only after that is the
                // expression itself added with builder.a. The concat's b() is read only once all
                // three parts are in.
                builder.e("name")
                val arguments = builder.b
                val concat = q9.b_2("concat")
                concat.a(prefix)
                concat.h("\n")
                concat.a(expression)
                arguments.add(concat.b())
                builder.a(expression)
                return Unit
            }

            3 -> {
                val resort = owner as Resort
                val presenter = captured as SiblingResortsPresenter
                val error = p1 as Throwable
                // Even on failure the resort is still shown. After the error and a message naming
                // the resort id go to Ze.d_2.a.d, the presenter shows the owner resort by its id.
                Ze.d_2.a.d(error, "Error getting sibling resorts for resortId: " + resort.id)
                presenter.showResort(resort.id)
                return Unit
            }

            4 -> {
                val lift = owner as Lift
                val mapView = captured as MapAnnotationController
                val point = p1 as E9.h_2
                // Carpet lifts go to the carpet annotations, and every other lift type goes to the
                // lift annotations. If the chosen holder is null, the safe call skips the point.
                if (lift.type == Region.LiftType.CARPET) {
                    mapView.carpetAnnotations?.d(point)
                } else {
                    mapView.liftAnnotations?.d(point)
                }
                return Unit
            }

            5 -> {
                val mapView = owner as MapAnnotationController
                val coordinate = captured as LocationCoordinate2D
                val picked = p1 as PickedFeature
                // The picked feature is passed together with the coordinate captured when this
                // lambda was made, not a coordinate taken from the pick.
                mapView.onFeaturePicked(picked, coordinate)
                return Unit
            }

            6 -> {
                val mapView = owner as MapAnnotationController
                val style = captured as Style
                val layer = p1 as t9.e_2
                // The colour resource depends on C1_2.g0(style), with one resource for each
                // result. It is resolved through the map view's context.
                layer.m(mapView.context.getColor(if (C1_2.g0(style)) 2131100529 else 2131100528))
                layer.q(7.0)
                layer.l()
                layer.o()
                // The dash pattern goes into the "line-dasharray" style property with segments 1.0
                // and 2.0.
                val dashArray = listOf(1.0, 2.0)
                layer.i(u9.a_2("line-dasharray", dashArray))
                // The interpolate expression receives its stops as value pairs in ascending order:
                // 10.0 with 0.0, then 11.0 with 0.8. Its b() is read and passed to the layer only
                // after both stops are added.
                val interpolate = q9.d_2("interpolate")
                interpolate.m()
                interpolate.l()
                interpolate.a(q9.e_2(10.0))
                interpolate.g(0.0)
                interpolate.a(q9.e_2(11.0))
                interpolate.g(0.8)
                layer.p(interpolate.b())
                return Unit
            }

            7 -> {
                val dialog = owner as RenriViaCorrectionDialog
                val binding = captured as FragmentRenriViaCorrectionDialogBinding
                val state = p1 as MapSearchState

                // Kind 7 renders the correction dialog for one MapSearchState. With no selected
                // resort it returns Unit before touching any view.
                val resort = dialog.selectedResort(state) ?: return Unit
                val mapDatas = dialog.mapDataFor(state)
                // If any of the resort's map data comes from OSM, the block below hides the
                // editable status fields and shows the OSM notice instead.
                val hasOsmMap = mapDatas.any { it.source == MapSource.OSM }
                val section = state.correctionSection
                val titleView: TextView = binding.title
                val featureInput: AutoCompleteTextView = binding.featureInput
                val sectionInput: AutoCompleteTextView = binding.sectionInput

                titleView.text = dialog.getString(
                    2132018845,
                    ResortNames.localizedName(resort, dialog.languageManager())
                )
                // The short name is preferred for the two info texts. The localized name, which
                // the title also uses, is only the fallback when shortName is null.
                var resortName = resort.shortName
                if (resortName == null) {
                    resortName = ResortNames.localizedName(resort, dialog.languageManager())
                }
                binding.statusInfoText.text = dialog.getString(2132018853, resortName)
                binding.dataInfoText.text = dialog.getString(2132018851, resortName)

                // Resorts without a map only offer the non-trail sections, unless offline data exists.
                val hasMap = resort.hasMap
                val hasLiveStatus = resort.hasLiveStatus
                val hasOfflineData = dialog.offlineData != null
                val sections: List<CorrectionSection>
                // The checks run in order. No map and no offline data gives the non-trail
                // sections. Otherwise, no live status gives every section but TRAIL_LIFT_STATUS.
                // Otherwise, offline data gives only TRAIL_LIFT_DATA and TRAIL_LIFT_STATUS.
                // Otherwise every entry is offered. So a resort with no map but with offline data
                // and live status gets just the two trail/lift sections.
                if (!hasMap && !hasOfflineData) {
                    sections = CorrectionSection.entries.filter { !it.isTrailOrLift }
                } else if (!hasLiveStatus) {
                    sections = CorrectionSection.entries - CorrectionSection.TRAIL_LIFT_STATUS
                } else if (hasOfflineData) {
                    sections = listOf(CorrectionSection.TRAIL_LIFT_DATA, CorrectionSection.TRAIL_LIFT_STATUS)
                } else {
                    sections = CorrectionSection.entries
                }

                // The section adapter is replaced only when the list differs from the one last
                // stored on the dialog. Repeated states with the same sections therefore keep the
                // current adapter and its dropdown.
                if (sections != dialog.sectionOptions) {
                    dialog.sectionOptions = sections
                    val context = dialog.requireContext()
                    val sectionTitles = dialog.sectionOptions.map { dialog.getString(it.title) }
                    sectionInput.setAdapter(ArrayAdapter(context, 2131558556, sectionTitles))
                }
                val sectionTitle = section?.let { dialog.getString(it.title) } ?: ""
                // The text is set only when it differs. The false argument tells
                // AutoCompleteTextView not to filter, so re-rendering the same state neither
                // rewrites the field nor opens its suggestions.
                if (sectionInput.text.toString() != sectionTitle) {
                    sectionInput.setText(sectionTitle, false)
                }

                // Feature options are rebuilt only when the map data list changes. The list starts
                // with a placeholder option whose other fields are null. After it come, for each
                // map data in order, that map's trail, lift, building, walkway, gate and base
                // options.
                if (mapDatas != dialog.mapDataOptions) {
                    dialog.mapDataOptions = mapDatas
                    val placeholder = dialog.getString(2132018848)
                    val header = listOf(CorrectionOption(null, null, placeholder, null))
                    val options = ArrayList<CorrectionOption>()
                    for (mapData in mapDatas) {
                        options.addAll(
                            RenriViaCorrectionDialog.optionsFor(dialog, mapData, mapData.trails, "trail", OptionFactory(dialog, 5)) +
                                RenriViaCorrectionDialog.optionsFor(dialog, mapData, mapData.lifts, "lift", OptionFactory(dialog, 6)) +
                                RenriViaCorrectionDialog.optionsFor(dialog, mapData, mapData.buildings, "building", OptionFactory(dialog, 7)) +
                                RenriViaCorrectionDialog.optionsFor(dialog, mapData, mapData.walkways, "walkway", OptionFactory(dialog, 0)) +
                                RenriViaCorrectionDialog.optionsFor(dialog, mapData, mapData.gates, "gate", OptionFactory(dialog, 1)) +
                                RenriViaCorrectionDialog.optionsFor(dialog, mapData, mapData.bases, "base", OptionFactory(dialog, 2))
                        )
                    }
                    // featureOptions and the adapter's labels share one order, so a dropdown
                    // position maps straight to the option at the same index, with the placeholder
                    // at 0.
                    dialog.featureOptions = header + options
                    val context = dialog.requireContext()
                    val labels = dialog.featureOptions.map { it.label }
                    featureInput.setAdapter(ArrayAdapter(context, 2131558556, labels))
                }
                // The label of the option that selectedOption picks for this state is written back
                // only when it differs, with filtering off as for the section field.
                val selectedLabel = dialog.selectedOption(state).label
                if (featureInput.text.toString() != selectedLabel) {
                    featureInput.setText(selectedLabel, false)
                }

                // Visibility 0 is View.VISIBLE and 8 is View.GONE. Status fields show only for a
                // trail/lift section on a resort without an OSM map, and the live-status fields
                // also need TRAIL_LIFT_STATUS. A trail/lift section with an OSM map shows the
                // notice instead. Resort info fields show only for RESORT_INFO, and a null section
                // hides all of them.
                val showsStatusFields = section != null && section.isTrailOrLift && !hasOsmMap
                binding.trailStatusHeader.visibility = if (showsStatusFields) 0 else 8
                binding.trailStatusFields.visibility = if (showsStatusFields) 0 else 8
                binding.liveStatusFields.visibility =
                    if (showsStatusFields && section == CorrectionSection.TRAIL_LIFT_STATUS) 0 else 8
                binding.osmNotice.visibility = if (section != null && section.isTrailOrLift && hasOsmMap) 0 else 8
                binding.resortInfoFields.visibility = if (section == CorrectionSection.RESORT_INFO) 0 else 8

                // The form fields are reached through dialog.viewBinding, read again here, and the
                // whole block is skipped while that binding is null.
                val viewBinding = dialog.viewBinding
                if (viewBinding != null) {
                    val formBinding = viewBinding as FragmentRenriViaCorrectionDialogBinding
                    val longestRunLayout: TextInputLayout = formBinding.longestRunLayout
                    val summitElevationLayout: TextInputLayout = formBinding.summitElevationLayout
                    val baseElevationLayout: TextInputLayout = formBinding.baseElevationLayout
                    val pisteLengthLayout: TextInputLayout = formBinding.pisteLengthLayout
                    val pisteCountLayout: TextInputLayout = formBinding.pisteCountLayout
                    val correction = CorrectionData.forResort(resort, MapLambda(19))
                    val usesImperial = correction.usesImperial
                    val isEurope = resort.region == Region.EUROPE

                    // Each placeholder shows the value already on file, or "-" when that value is
                    // null, so the user sees what a correction would replace.
                    formBinding.websiteLayout.placeholderText = correction.website ?: "-"
                    formBinding.phoneLayout.placeholderText = correction.phone ?: "-"
                    formBinding.emailLayout.placeholderText = correction.email ?: "-"
                    formBinding.addressLayout.placeholderText = correction.address ?: "-"
                    pisteCountLayout.placeholderText = correction.pisteCount?.toString() ?: "-"
                    formBinding.trailCountLayout.placeholderText = correction.trailCount?.toString() ?: "-"
                    formBinding.liftCountLayout.placeholderText = correction.liftCount?.toString() ?: "-"
                    formBinding.parkCountLayout.placeholderText = correction.parkCount?.toString() ?: "-"
                    pisteLengthLayout.placeholderText = correction.pisteLength?.toString() ?: "-"

                    val baseElevation = correction.baseElevation
                    // For imperial units the elevation is divided by 0.3048, turning metres into
                    // feet; for example, 1000 becomes about 3280.8. The result then goes through
                    // d_2.M and toString. The summit elevation below takes the same steps.
                    val baseElevationText: String? = if (baseElevation != null) {
                        val value = baseElevation.toDouble()
                        com.bumptech.glide.d_2.M(if (usesImperial) value / 0.3048 else value).toString()
                    } else {
                        null
                    }
                    baseElevationLayout.placeholderText = baseElevationText ?: "-"

                    val summitElevation = correction.summitElevation
                    val summitElevationText: String? = if (summitElevation != null) {
                        val value = summitElevation.toDouble()
                        com.bumptech.glide.d_2.M(if (usesImperial) value / 0.3048 else value).toString()
                    } else {
                        null
                    }
                    summitElevationLayout.placeholderText = summitElevationText ?: "-"

                    val longestRun = correction.longestRun
                    val longestRunText: String? = if (longestRun != null) {
                        val value = longestRun.toDouble()
                        // The longest run is divided by 1609.344 for miles or by 1000 for
                        // kilometres, then printed with one decimal in the default locale. For
                        // example, 2500 gives 2.5 km or 1.6 mi, with a comma as the decimal mark
                        // in locales that use one.
                        String.format(Locale.getDefault(), "%.1f", value / (if (usesImperial) 1609.344 else 1000.0))
                    } else {
                        null
                    }
                    longestRunLayout.placeholderText = longestRunText ?: "-"

                    val resortInfoFields: LinearLayout = formBinding.resortInfoFields
                    // For each TextInputLayout that com.airbnb.epoxy.q0_2 yields for the resort
                    // info block, the edit text found by id is limited to one line and ellipsized
                    // at the end. Other views are skipped, and so are layouts where the lookup
                    // finds nothing.
                    for (child in com.airbnb.epoxy.q0_2(resortInfoFields).filter { it is TextInputLayout }) {
                        val editText = (child as TextInputLayout).findViewById<TextView>(2131363481)
                        if (editText != null) {
                            editText.maxLines = 1
                            editText.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                    // Piste count and piste length are shown only for resorts in Region.EUROPE.
                    pisteCountLayout.visibility = if (isEurope) 0 else 8
                    pisteLengthLayout.visibility = if (isEurope) 0 else 8

                    // The hints carry the unit that matches the converted placeholders: ft or m
                    // for the elevations, mi or km for the longest run.
                    val unitLabel = if (usesImperial) "ft" else "m"
                    baseElevationLayout.hint = dialog.getString(2132018837, unitLabel)
                    summitElevationLayout.hint = dialog.getString(2132018857, unitLabel)
                    longestRunLayout.hint = dialog.getString(2132018840, if (usesImperial) "mi" else "km")
                }

                // updateSubmitButton runs for every rendered state. Once a submission starts, it
                // runs again with the view model's current state.
                dialog.updateSubmitButton(state)
                val submission = state.correctionSubmission
                // The h0_2 branch acts only once per dialog. Because submitted is set first, later
                // states carrying the same submission do not repeat the progress display or the
                // B_2.x call.
                if (submission is M2.h0_2<*>) {
                    val currentBinding = dialog.viewBinding
                    if (currentBinding != null) {
                        val formBinding = currentBinding as FragmentRenriViaCorrectionDialogBinding
                        if (!dialog.submitted) {
                            dialog.submitted = true
                            // While the submission is handled, the progress indicator is shown and
                            // the form is dimmed to 30% opacity.
                            formBinding.progressIndicator.visibility = 0
                            formBinding.formContainer.alpha = 0.3f
                            val viewModel = dialog.viewModel()
                            val currentState = viewModel.e() as MapSearchState
                            dialog.updateSubmitButton(currentState)
                            // B_2.x receives the view lifecycle owner through
                            // androidx.lifecycle.c0_2.e, together with a MultiCoroutine of kind 11
                            // bound to this dialog.
                            app.startup.B_2.x(
                                androidx.lifecycle.c0_2.e(dialog.viewLifecycleOwner),
                                null,
                                null,
                                MultiCoroutine(dialog, null, 11),
                                3
                            )
                        }
                    }
                } else if (submission is M2.k_2<*>) {
                    // On a k_2 submission the error is shown first. A kind 14 MultiLambda (see
                    // rest2) then copies the state with the same section and feature and sets
                    // correctionSubmission to M2.i0_2.c. The next state therefore no longer holds
                    // the k_2 value, and the error does not repeat.
                    dialog.showError(submission.c, null)
                    val viewModel = dialog.viewModel()
                    viewModel.l(MultiLambda(14, section, state.correctionFeature))
                }
                return Unit
            }

            9 -> {
                val presenter = owner as ResortSearchPresenter
                val tokenId = captured as String
                val state = p1 as MapSearchState
                // Tokens are matched on their id in the presenter's language against the captured
                // id. If no selected token matches, nothing is dispatched. A match goes to the
                // view model as a TokenToggle with both flags false.
                val token = state.selectedTokens.firstOrNull { it.id(presenter.languageManager) == tokenId }
                if (token != null) {
                    val viewModel = presenter.viewModel
                    viewModel.m(TokenToggle(false, false, token, viewModel))
                }
                return Unit
            }

            10 -> return buildSearchFilters(p1)

            // Kind 11's frame and its Lift, Walkway, Trail, Gate, FriendSelection and SearchSelection
            // branches are in MultiLambda.kt (showSelectionSheet); the Base and Building branches wait here.
            11 -> {
                // Kind 11 shows an info sheet for a Base or Building feature selection. It returns
                // null, not Unit, when the presenter has no host or the host has no context.
                val presenter = owner as ResortSearchPresenter
                val selection = captured as SheetSelection
                val state = p1 as MapSearchState
                val liveStatusHidden = state.liveStatusHidden
                val liveStatus = state.liveStatus
                val canViewLiveStatus = state.canViewLiveStatus
                val resortsAsync = state.resorts
                val resortMaps = state.resortMaps
                val host = presenter.host
                val settings = presenter.settings
                if (host != null) {
                    val context = host.context()
                    if (context != null) {
                        // The sheet state is set to 6 before any view is shown, unless the
                        // selection keeps the current sheet state.
                        if (!selection.keepsSheetState()) {
                            presenter.sheetState = 6
                        }
                        when (selection) {
                            is FeatureSelection -> {
                                val viewModel = presenter.viewModel
                                val resort = selection.resort
                                val mapSource = selection.source
                                val feature = selection.feature
                                // Base and Building sheets are always bound with UnknownStatus, so
                                // no live status is looked up for them here.
                                val unknownStatus: FeatureStatus = UnknownStatus
                                if (feature is Base) {
                                    val view = BaseInfoSheetView(context)
                                    view.bind(feature, unknownStatus, resort, selection.source, state, presenter)
                                    // The metric type from settings is applied after bind, for
                                    // each of the two views.
                                    view.setMetricType(settings.metricType())
                                    presenter.showInfoSheet(view)
                                } else if (feature is Building) {
                                    val view = BuildingInfoSheetView(context)
                                    view.bind(feature, unknownStatus, resort, selection.source, state, presenter)
                                    view.setMetricType(settings.metricType())
                                    presenter.showInfoSheet(view)
                                // (The Trail, Lift, Walkway and Gate branches are in MultiLambda.kt's showSelectionSheet.)
                                }
                            }

                            // (The FriendSelection branch is in MultiLambda.kt's showSelectionSheet.)

                            // (The SearchSelection branch is in MultiLambda.kt's showSelectionSheet.)
                        }
                        return Unit
                    }
                }
                return null
            }

            12 -> {
                val row = owner as SearchRowLocationView
                val textFactory = captured as SheetLambda
                val text = p1 as String
                val textView: MaterialTextView
                // With links enabled, the captured factory builds the text view from the text.
                // Otherwise a plain MaterialTextView is made here with a fixed text colour and no
                // font padding. Either view is added to the row with RowLayoutParams(-2).
                if (row.info.linksEnabled) {
                    textView = textFactory.invoke(text) as MaterialTextView
                } else {
                    val context = row.context
                    textView = MaterialTextView(context, null, 2130970132)
                    textView.text = text
                    val resources = textView.resources
                    textView.setTextColor(resources.getColor(2131100857, null))
                    textView.includeFontPadding = false
                }
                row.addView(textView, RowLayoutParams(-2))
                return Unit
            }

            13 -> {
                val importer = owner as ActivityImportTransaction
                val request = captured as ImportRequest
                val transaction = p1 as F2.g
                val writer = importer.activityWriter
                val source = TrackSource.ANDROID
                // The activity is written with TrackSource.ANDROID as its source, and the id of
                // the written record is used to save the track files.
                val activityId = writer.write(
                    source,
                    request.events,
                    request.locations,
                    request.summary,
                    request.laps,
                    request.start,
                    request.end
                ).id()
                val fileStore = importer.fileStore
                // When the file store reports failure, transaction.a.a() runs and F2.d_2 is
                // thrown, so the caller gets an exception instead of the activity id. On success
                // the id is returned.
                if (!fileStore.save(activityId, request.locations, request.trackFile, request.sourceFile, null)) {
                    transaction.a.a()
                    throw F2.d_2()
                }
                return activityId
            }

            15 -> return dispatchSelectionChange(p1)
            16 -> return onResortLoadFailed(p1)
            17 -> return storeResortList(p1)
            18 -> return handleOnboardingResult(p1)
            // Kind 19 passes p1 through the owner function and hands the result to captured.j. It
            // returns Unit, not that result.
            19 -> {
                (captured as androidx.lifecycle.L_2<Any?>).j((owner as (Any?) -> Any?).invoke(p1))
                return Unit
            }

            21 -> return showSummaryOptions(p1)
            22 -> return showStatsDialog(p1)
            23 -> return formatStatTitle(p1)
            24 -> return updateDriveAwayPrompt(p1)
            25 -> return applyTrackState(p1)
            26 -> return logExportFailure(p1)
            27 -> return maybeShowTrialPrompt(p1)
            28 -> return onPermissionResult(p1)
        else -> throw IllegalArgumentException("MultiLambda kind $kind is not in the build")
    }
}

/**
 * Fills the search sheet's epoxy controller in a fixed order. First comes the filter chip carousel
 * (or a spacer in its place), then the find-nearby header and carousel, then the OSM info row. The
 * search results follow, grouped into cards, and an ending spacer sized to fill the screen closes
 * the list. Heights set on the presenter along the way (extraOffset, nearbyHeight) feed that
 * spacer's size.
 */
private fun MultiLambda.buildSearchFilters(input: Any?): Any {
        val presenter = owner as ResortSearchPresenter
        val controller = captured as com.airbnb.epoxy.v_2
        val state = input as MapSearchState

        // The method adds nothing and returns Unit when the presenter has no host or the host has
        // no context. Both resources and context1 come from that context.
        val host = presenter.host ?: return Unit
        val resources: Resources = host.context()?.resources ?: return Unit
        val host2 = presenter.host ?: return Unit
        val context1 = host2.context() ?: return Unit

        // Buildings from every map are collected only to learn whether there are none. That flag
        // is passed to buildResults.
        val buildings = ArrayList<Building>()
        for (renriVia in state.resortMaps) {
            buildings.addAll(renriVia.buildings)
        }
        val noBuildings = buildings.isEmpty()

        val selectedTokens = state.selectedTokens
        val filters = ResortSearchPresenter.filtersFor(state)
        val canViewLiveStatus = state.canViewLiveStatus
        val hasOpenStreetMapResort = state.resortMaps.any { it.source == MapSource.OSM }

        // filterIds lists toggle ids first and menu kind names second, the same order as the chips
        // in the carousel. PresenterCallback receives it when the carousel binds.
        val filterIds: List<String> =
            filters.toggles.map { toggle -> toggle.id(presenter.languageManager) } +
                filters.menus.map { menu -> menu.kind.name }

        val carouselItems = ArrayList<com.airbnb.epoxy.C_2<*>>()

        // A toggle chip is selected when selectedTokens contains that toggle. onMutation comes
        // before every field write because epoxy checks there that a model is not changed after
        // being added to a controller.
        for (toggle in filters.toggles) {
            val chip = SearchTokenChipItem_()
            chip.id("carousel-token", toggle.id(presenter.languageManager))
            val title = toggle.title(presenter.languageManager)
            chip.onMutation()
            chip.title = title
            val selected = selectedTokens.contains(toggle)
            chip.onMutation()
            chip.selected = selected
            val listener = MultiListener(20, presenter, toggle)
            chip.onMutation()
            chip.onTokenClick = listener
            carouselItems.add(chip)
        }

        // The separator bar is added only when both toggles and menus exist.
        if (filters.toggles.isNotEmpty() && filters.menus.isNotEmpty()) {
            val barItem: com.airbnb.epoxy.C_2<*> = VerticalBarItem_()
            barItem.id("border-menus")
            carouselItems.add(barItem)
        }

        for (menu in filters.menus) {
            val chip = SearchTokenChipItem_()
            chip.id("carousel-menu", menu.kind.name)
            val selectedToken = menu.selected
            // A menu chip shows its selected token's title, or the string resource for its kind
            // when nothing is selected. The when lists every SearchSectionType, so a new type
            // needs its own resource there.
            val title = if (selectedToken != null) {
                selectedToken.title(presenter.languageManager)
            } else {
                val resId = when (menu.kind) {
                    SearchSectionType.RESORT -> 2132019020
                    SearchSectionType.AREA -> 2132018913
                    SearchSectionType.DIFFICULTY -> 2132018914
                }
                presenter.languageManager.strings.getString(resId)
            }
            chip.onMutation()
            chip.title = title
            val hasSelection = menu.selected != null
            chip.onMutation()
            chip.selected = hasSelection
            val listener = MenuChipClickListener(presenter, menu, 0)
            chip.onMutation()
            chip.onMenuClick = listener
            carouselItems.add(chip)
        }

        // With at least one chip, the carousel is added. With none, a ready sheet gets extraOffset
        // set to 0, so the ending spacer subtracts nothing for it. Otherwise a placeholder spacer
        // whose bind action is SearchSheetAction kind 7 takes the carousel's place.
        if (carouselItems.isNotEmpty()) {
            val carousel = FilterCarousel()
            carousel.id("search-filters-carousel")
            carousel.padding(
                com.airbnb.epoxy.i_2(
                    2131166384, 2131166419, 2131166384, 2131166467, 2131166180,
                    com.airbnb.epoxy.h_2.RESOURCE
                )
            )
            carousel.models(carouselItems)
            val onCarouselBound = PresenterCallback(filterIds, presenter)
            carousel.onMutation()
            carousel.onBind = onCarouselBound
            controller.add(carousel)
        } else if (presenter.sheetReady) {
            presenter.extraOffset = 0
        } else {
            val spacingModel = com.mapbox.common.b_2.f("search-filters-placeholder")
            spacingModel.height(resources.getDimensionPixelSize(2131166419))
            val action = SearchSheetAction(presenter, 7)
            spacingModel.onMutation()
            spacingModel.onBind = action
            controller.add(spacingModel)
        }

        // The find-nearby block appears only with a blank query, no selected tokens and at least
        // one nearby token. Otherwise nearbyHeight is set to 0, so the ending spacer subtracts
        // nothing for it.
        if (state.searchQuery.isBlank() && selectedTokens.isEmpty() && state.nearbyTokens.isNotEmpty()) {
            val header = com.mapbox.common.b_2.d("find-nearby-header")
            header.title(resources.getString(2132018915))
            header.topSpacing(HeaderItem.SpacingSize.SMALL)
            header.bottomSpacing(HeaderItem.SpacingSize.NONE)
            controller.add(header)

            val onTokenClicked = SearchSheetAction(presenter, 8)
            // More than three nearby tokens are laid out two per column, otherwise one per column.
            // So 5 tokens give columns of 2, 2 and 1, while 3 tokens give three columns of 1.
            val countInColumn = if (state.nearbyTokens.size > 3) 2 else 1
            val carousel = FilterCarousel()
            carousel.id("find-nearby-carousel")
            carousel.padding(
                com.airbnb.epoxy.i_2(
                    2131166384, 2131166419, 2131166384, 2131166419, 2131166384,
                    com.airbnb.epoxy.h_2.RESOURCE
                )
            )
            // Each column id carries its index, as in find-nearby-column-0, so ids stay distinct
            // within the carousel.
            val columnItems = state.nearbyTokens.chunked(countInColumn).mapIndexed { index, column ->
                val item = FindNearbyColumnItem_()
                item.id("find-nearby-column-$index")
                item.onMutation()
                item.tokens = column
                item.onMutation()
                item.onTokenClick = onTokenClicked
                item
            }
            carousel.models(columnItems)
            val action = SearchSheetAction(presenter, 9)
            carousel.onMutation()
            carousel.onBind = action
            controller.add(carousel)
        } else {
            presenter.nearbyHeight = 0
        }

        // state.resorts.a() is read as a nullable resort list, and null becomes an empty list, so
        // the steps below never see null.
        val resorts: List<Resort> = (state.resorts.a() as List<Resort>?) ?: emptyList()

        // The resort's short name wins; otherwise the first resort's localized name is shown.
        var resortName: String? = resorts.firstNotNullOfOrNull { it.shortName }
        val firstResort = resorts.firstOrNull()
        val localizedName =
            if (firstResort != null) ResortNames.localizedName(firstResort, presenter.languageManager) else null
        if (resortName == null) {
            resortName = localizedName ?: ""
        }

        // The OSM info row appears only when some map in the state comes from OSM. Its click
        // callback receives the resort list.
        if (hasOpenStreetMapResort) {
            val item = OsmInfoItem_()
            item.id("osm-info")
            item.onMutation()
            item.resortName = resortName
            val callback = PresenterCallback(resorts, presenter)
            item.onMutation()
            item.onClick = com.airbnb.epoxy.s0_2(callback)
            controller.add(item)
        }

        // buildResults gets the whole search context at once, including the noBuildings and
        // canViewLiveStatus values worked out above. It returns the results in the order they are
        // rendered.
        val results = presenter.buildResults(
            state.searchQuery,
            resorts,
            state.userLocation,
            state.resortMaps,
            state.liftStatuses,
            state.trailStatuses,
            state.gateStatuses,
            selectedTokens,
            state.friends,
            state.recentSearches,
            state.patrolResult,
            state.userFeatures,
            state.nearbyResorts,
            state.searchFocused,
            state.offlineMode,
            noBuildings,
            canViewLiveStatus,
            state.showsResortNames,
            state.userHeading,
            state.locationAccuracy
        )
        val showsResortNames = state.showsResortNames

        // Trail results flagged hidden are dropped, and results of every other type are kept. The
        // size of this filtered list also sets the ending spacer's height.
        val visibleResults = results.filter { it !is TrailResult || !it.hidden }

        val searchResultModels = ArrayList<com.airbnb.epoxy.C_2<*>>()
        // Models gather in searchResultModels and leave as card groups. A PremiumQuickStartResult
        // first flushes what has gathered as one group, then adds itself as its own group. So
        // [trail, lift, quick start, gate] gives the groups [trail, lift], [quick start] and
        // [gate].
        for (result in visibleResults) {
            val isQuickStart = result is PremiumQuickStartResult
            if (isQuickStart) {
                // A copy is passed because the list is cleared right after.
                CardGroups.addCardGroup(controller, searchResultModels.toList())
                searchResultModels.clear()
            }
            when (result) {
                is BaseResult -> {
                    val base = result.base
                    val featureContext = result.featureContext
                    val showsNames = state.showsResortNames
                    val item = AmenityItem_()
                    item.id("base", base.id)
                    val featureId = base.id
                    item.onMutation()
                    item.featureId = featureId
                    val point: Point? = FeatureGeometry.basePoint(base)
                    val coordinate = if (point != null) GeoConvert.toCoordinate(point) else null
                    item.onMutation()
                    item.coordinate = coordinate
                    val title = base.type.displayName()
                    item.onMutation()
                    item.title = title
                    val languageManager = presenter.languageManager
                    val subtitle = FeatureText.baseSubtitle(base, languageManager)
                    item.onMutation()
                    item.subtitle = subtitle
                    item.onMutation()
                    item.iconRes = 2131231351
                    val services = base.services
                    item.onMutation()
                    item.services = services
                    val facilities = base.facilities
                    item.onMutation()
                    item.facilities = facilities
                    item.onMutation()
                    // Base rows never show hours, while building rows get theirs from
                    // FeatureText.buildingHours.
                    item.hours = null
                    val details = FeatureText.baseDetails(base, languageManager, featureContext.userLocation)
                    item.onMutation()
                    item.details = details
                    item.onMutation()
                    item.showsResortName = showsNames
                    item.onMutation()
                    item.featureContext = featureContext
                    val action = SearchSheetAction(presenter, 12)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    searchResultModels.add(item)
                }

                is BuildingResult -> {
                    val building = result.building
                    val featureContext = result.featureContext
                    val showsNames = state.showsResortNames
                    val languageManager = presenter.languageManager
                    // The building title falls back in steps: the preferred localized name, else
                    // the building's name, else a string resource. If the presenter has no host,
                    // context or resources, it is "Unknown".
                    var title: String =
                        presenter.host?.context()?.resources?.getString(2132019528) ?: "Unknown"
                    val item = AmenityItem_()
                    item.id("building", building.id)
                    val featureId = building.id
                    item.onMutation()
                    item.featureId = featureId
                    val point: Point? = FeatureGeometry.buildingPoint(building)
                    val coordinate = if (point != null) GeoConvert.toCoordinate(point) else null
                    item.onMutation()
                    item.coordinate = coordinate
                    val localizedNames: LocalizedNames? = building.localizedNames
                    if (localizedNames != null) {
                        title = localizedNames.preferred()
                    } else {
                        val name = building.name
                        if (name != null) {
                            title = name
                        }
                    }
                    item.onMutation()
                    item.title = title
                    val subtitle = FeatureText.buildingSubtitle(building, languageManager)
                    item.onMutation()
                    item.subtitle = subtitle
                    item.onMutation()
                    item.iconRes = 2131231350
                    val services = building.services
                    item.onMutation()
                    item.services = services
                    // A null building facility list becomes empty, while base facilities are
                    // passed as they are.
                    val facilities = building.facilities ?: emptyList()
                    item.onMutation()
                    item.facilities = facilities
                    val hours = FeatureText.buildingHours(building, languageManager, featureContext.userLocation)
                    item.onMutation()
                    item.hours = hours
                    val details = FeatureText.buildingDetails(building, languageManager, featureContext.userLocation)
                    item.onMutation()
                    item.details = details
                    item.onMutation()
                    item.showsResortName = showsNames
                    item.onMutation()
                    item.featureContext = featureContext
                    val action = SearchSheetAction(presenter, 13)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    searchResultModels.add(item)
                }

                is TrailResult -> {
                    val item = TrailItem_()
                    item.id("trail", result.trail.id)
                    val trail = result.trail
                    item.onMutation()
                    item.trail = trail
                    item.onMutation()
                    item.showsResortName = showsResortNames
                    val locationInfo = result.locationInfo
                    item.onMutation()
                    item.locationInfo = locationInfo
                    // The region comes from the first resort with a non-null region, so every
                    // trail and lift row shows the same one.
                    val region = resorts.firstNotNullOfOrNull { it.region }
                    item.onMutation()
                    item.region = region
                    item.onMutation()
                    item.canViewLiveStatus = canViewLiveStatus
                    val status = result.status
                    item.onMutation()
                    item.status = status
                    val action = SearchSheetAction(presenter, 10)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    searchResultModels.add(item)
                }

                is LiftResult -> {
                    val item = LiftStructureItem_()
                    item.id("lift", result.lift.id)
                    val lift = result.lift
                    item.onMutation()
                    item.lift = lift
                    item.onMutation()
                    item.showsResortName = showsResortNames
                    val locationInfo = result.locationInfo
                    item.onMutation()
                    item.locationInfo = locationInfo
                    val region = resorts.firstNotNullOfOrNull { it.region }
                    item.onMutation()
                    item.region = region
                    val status = result.status
                    item.onMutation()
                    item.status = status
                    val action = SearchSheetAction(presenter, 11)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    searchResultModels.add(item)
                }

                is GateResult -> {
                    val item = GateItem_()
                    item.id("gate", result.gate.id)
                    val gate = result.gate
                    item.onMutation()
                    item.gate = gate
                    item.onMutation()
                    item.showsResortName = showsResortNames
                    val locationInfo = result.locationInfo
                    item.onMutation()
                    item.locationInfo = locationInfo
                    item.onMutation()
                    item.canViewLiveStatus = canViewLiveStatus
                    val status = result.status
                    item.onMutation()
                    item.status = status
                    val action = SearchSheetAction(presenter, 1)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    searchResultModels.add(item)
                }

                is WalkwayResult -> {
                    val item = WalkwayItem_()
                    item.id("walkway", result.walkway.id)
                    val walkway = result.walkway
                    item.onMutation()
                    item.walkway = walkway
                    item.onMutation()
                    item.showsResortName = showsResortNames
                    val locationInfo = result.locationInfo
                    item.onMutation()
                    item.locationInfo = locationInfo
                    val action = SearchSheetAction(presenter, 2)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    searchResultModels.add(item)
                }

                is SearchedTokenResult -> {
                    val item = SquareImageSingleLineItem_()
                    item.onMutation()
                    item.maxLines = 1
                    // The token's text serves as both the id and the title, and its localized
                    // title becomes the subtitle.
                    item.id("searched-token", result.token.toString())
                    val title = result.token.toString()
                    item.onMutation()
                    item.title = title
                    item.onMutation()
                    item.imageSizeRes = 2131166421
                    item.onMutation()
                    item.imageBackgroundRes = 2131100854
                    val color = resources.getColor(2131100794, null)
                    val tint = ImageTint(2131231565, color)
                    item.onMutation()
                    item.imageTint = tint
                    // TypedValue.applyDimension with unit 1, COMPLEX_UNIT_DIP, turns 26 dp into
                    // pixels for the screen density, for example 52 px at density 2.0, before
                    // d_2.L is applied.
                    val imagePadding = com.bumptech.glide.d_2.L(
                        TypedValue.applyDimension(1, 26.0f, resources.displayMetrics)
                    )
                    item.onMutation()
                    item.imagePadding = imagePadding
                    val subtitle = result.token.title(presenter.languageManager)
                    item.onMutation()
                    item.subtitle = subtitle
                    item.onMutation()
                    item.subtitleAppearance = 2132083358
                    item.onClick(MultiListener(21, presenter, result))
                    searchResultModels.add(item)
                }

                is RecentSearchResult -> {
                    val item = SquareImageSingleLineItem_()
                    item.onMutation()
                    item.maxLines = 1
                    item.id("recent", result.query)
                    val title = result.query
                    item.onMutation()
                    item.title = title
                    item.onMutation()
                    item.imageSizeRes = 2131166421
                    item.onMutation()
                    item.imageBackgroundRes = 2131100854
                    val color = resources.getColor(2131100794, null)
                    val tint = ImageTint(2131231349, color)
                    item.onMutation()
                    item.imageTint = tint
                    val imagePadding = com.bumptech.glide.d_2.L(
                        TypedValue.applyDimension(1, 26.0f, resources.displayMetrics)
                    )
                    item.onMutation()
                    item.imagePadding = imagePadding
                    // The subtitle repeats the query inside double quotes, so powder becomes
                    // "powder".
                    val subtitle = "\"" + result.query + "\""
                    item.onMutation()
                    item.subtitle = subtitle
                    item.onMutation()
                    item.subtitleAppearance = 2132083358
                    item.onClick(SearchSheetAction(presenter, 3))
                    searchResultModels.add(item)
                }

                is PatrolResult -> {
                    val resort = result.resort
                    val patrolPhone: String? = resort?.patrolPhone
                    val patrolTitle: String? = if (resort != null) ResortText.patrolTitle(resort) else null
                    // The patrol row is added only when the result has a resort with both a patrol
                    // phone and a patrol title. Otherwise this result adds nothing.
                    if (patrolPhone != null && patrolTitle != null) {
                        val item = SquareImageTwoLineItem_()
                        item.onMutation()
                        item.maxLines = 1
                        item.id("result-patrol")
                        item.title(patrolTitle)
                        // Night mode picks a different background colour resource.
                        val imageBackground = if (AppUtils.isNightMode(resources)) 2131100784 else 2131100783
                        item.onMutation()
                        item.imageBackgroundRes = imageBackground
                        val color = resources.getColor(2131100782, null)
                        item.imageTint(ImageTint(2131231321, color))
                        val imagePadding = com.bumptech.glide.d_2.L(
                            TypedValue.applyDimension(1, 26.0f, resources.displayMetrics)
                        )
                        item.onMutation()
                        item.imagePadding = imagePadding
                        item.label(context1.getString(2132018884))
                        item.onMutation()
                        item.labelColorRes = 2131100782
                        item.subtitle(patrolPhone)
                        item.onMutation()
                        item.subtitleAppearance = 2132083386
                        item.onMutation()
                        item.subtitleColorRes = 2131100829
                        item.onClick(SearchSheetAction(presenter, 4))
                        searchResultModels.add(item)
                    }
                }

                is NearbyFriendResult -> {
                    val friend = result.friend
                    val item = NearbyFriendItem_()
                    item.id("nearby-friend-" + friend.user.id)
                    item.onMutation()
                    item.friend = friend
                    // A friend row is clickable only when the friend has a location. Otherwise its
                    // click listener is cleared with null.
                    if (FriendLocations.hasLocation(friend)) {
                        item.onClick(SearchSheetAction(presenter, 5))
                    } else {
                        item.onClick(null)
                    }
                    searchResultModels.add(item)
                }

                is UserFeatureResult -> {
                    val feature = result.feature
                    val item = LibraryRowItem_()
                    item.id("user-feature-" + feature.id)
                    val featureId = feature.id
                    item.onMutation()
                    item.featureId = featureId
                    val iconRes = FeatureIcons.iconFor(feature.type, feature.subtype)
                    item.onMutation()
                    item.iconRes = iconRes
                    // The row colour is the argb of the LabelColor named by the feature's
                    // colorName.
                    val argb = LabelColor.fromName(feature.colorName).argb
                    item.onMutation()
                    item.color = argb
                    val title = feature.title
                    item.onMutation()
                    item.title = title
                    val action = MultiAction(18, presenter, feature)
                    item.onMutation()
                    item.onClick = action
                    searchResultModels.add(item)
                }

                is PremiumQuickStartResult -> {
                    val item = PremiumQuickStartViewItem_()
                    item.id("premium-quick-start")
                    val product = state.trialProduct
                    // The offer is null when the state has no trial product.
                    val offer = if (product != null) SlopesUtils.trialOffer(product) else null
                    item.onMutation()
                    item.offer = offer
                    val hasPremium = state.hasPremium
                    item.onMutation()
                    item.hasPremium = hasPremium
                    val label = resources.getString(2132018565)
                    val iconLabel = IconLabel(label, 2131231388, -25.0f, 0.0f)
                    item.onMutation()
                    item.iconLabel = iconLabel
                    val action = SearchSheetAction(presenter, 6)
                    item.onMutation()
                    item.onClick = com.airbnb.epoxy.s0_2(action)
                    // The quick-start item is added directly as its own card group and never
                    // enters searchResultModels.
                    CardGroups.addCardGroup(controller, listOf(item))
                }
            }
        }

        // A last flush emits whatever gathered after the final quick-start item, or every model
        // when there was none.
        CardGroups.addCardGroup(controller, searchResultModels.toList())
        searchResultModels.clear()

        // The ending spacer fills the rest of the screen below the results.
        val count = visibleResults.size
        // resultsHeight allows 72 dp per visible result. If a row comes to 144 px, 3 results give
        // 432. With a 2000 px screen, a 300 px header, extraOffset 0 and nearbyHeight 200,
        // availableHeight is 1500. With insets of 100 top and 50 bottom, the spacer is max(100,
        // 1500 - 100 - 50 - 432) = 918.
        val resultsHeight = com.bumptech.glide.d_2.L(
            TypedValue.applyDimension(1, 72.0f, resources.displayMetrics)
        ) * count
        val availableHeight = ScreenMetrics.screenHeight(context1) - presenter.headerHeight -
            presenter.extraOffset - presenter.nearbyHeight
        val topInset = SheetInsets.top
        // The max keeps the spacer at least as tall as the top inset. For example, 20 results push
        // the second term below zero and the spacer stays at topInset.
        val extraInset = Math.max(topInset, availableHeight - topInset - SheetInsets.bottom - resultsHeight)
        val spacerItem = SpacerItem_()
        spacerItem.id("ending-spacer")
        spacerItem.height(extraInset)
        controller.add(spacerItem)
        return Unit
    }

/**
 * Dispatches a selection change to the view model. A null selection clears the selection instead.
 * Otherwise a SheetLambda of kind 18 is sent, unless the view model has a current target and the
 * state already holds the same feature or the same friend.
 */
private fun MultiLambda.dispatchSelectionChange(input: Any?): Any {
        val selection = owner as SheetSelection?
        val viewModel = captured as ResortSearchViewModel
        val state = input as MapSearchState

        if (selection == null) {
            viewModel.clearSelection()
            return Unit
        }

        // Nothing is dispatched when the same feature is selected again.
        var unchanged = false
        // With no current target, even an identical selection is dispatched.
        if (viewModel.currentTarget != null) {
            val current = state.selection
            val sameSelection: Boolean
            if (selection is FeatureSelection && current is FeatureSelection) {
                val feature = selection.feature
                val currentFeature = current.feature
                // Ids are compared only when both features have the same listed type. So a Trail
                // and a Lift with equal ids count as different, and two features of a type not
                // listed never count as the same.
                sameSelection = feature is Base && currentFeature is Base && feature.id == currentFeature.id ||
                    feature is Building && currentFeature is Building && feature.id == currentFeature.id ||
                    feature is Gate && currentFeature is Gate && feature.id == currentFeature.id ||
                    feature is Lift && currentFeature is Lift && feature.id == currentFeature.id ||
                    feature is Zone && currentFeature is Zone && feature.id == currentFeature.id ||
                    feature is StagingArea && currentFeature is StagingArea && feature.id == currentFeature.id ||
                    feature is Relation && currentFeature is Relation && feature.id == currentFeature.id ||
                    feature is Rope && currentFeature is Rope && feature.id == currentFeature.id ||
                    feature is Trail && currentFeature is Trail && feature.id == currentFeature.id ||
                    feature is Walkway && currentFeature is Walkway && feature.id == currentFeature.id ||
                    feature is Way && currentFeature is Way && feature.id == currentFeature.id ||
                    feature is Node && currentFeature is Node && feature.id == currentFeature.id
            } else if (selection is FriendSelection && current is FriendSelection) {
                // Friend selections match on the user alone.
                sameSelection = selection.friend.user == current.friend.user
            } else {
                sameSelection = false
            }
            if (sameSelection) {
                unchanged = true
            }
        }

        if (unchanged) {
            return Unit
        }

        viewModel.l(SheetLambda(18, selection))
        return Unit
    }

/**
 * After the error and the resort id go to Ze.d_2.a.d, the callback is invoked with null in place
 * of a resort.
 */
private fun MultiLambda.onResortLoadFailed(input: Any?): Any {
        val resortId = owner as String
        val callback = captured as ResortLoadCallback
        val error = input as Throwable

        Ze.d_2.a.d(error, "Failed to load resort: $resortId")
        callback.invoke(null)
        return Unit
    }

/**
 * The list is stored on the picker before the callback receives the same list, so the callback can
 * already read picker.loadedItems.
 */
private fun MultiLambda.storeResortList(input: Any?): Any {
        val picker = owner as ResortPicker
        val callback = captured as ResortPickerCallback
        val list = input as List<*>

        picker.loadedItems = list
        callback.invoke(list)
        return Unit
    }

/**
 * OnboardingNavigate moves to its destination with OnboardingTransition and no extra arguments.
 * OnboardingFinish finishes onboarding only when t0() returns an OnboardingActivity, and does
 * nothing otherwise.
 */
private fun MultiLambda.handleOnboardingResult(input: Any?): Any {
        val navigator = owner as Navigator
        val fragment = captured as androidx.fragment.app.B_2
        val result = input as OnboardingNavResult

        when (result) {
            is OnboardingNavigate -> {
                navigator.navigate(result.destination, null, OnboardingTransition)
            }

            OnboardingFinish -> {
                val activity = fragment.t0() as? OnboardingActivity
                activity?.finishOnboarding()
            }
        }
        return Unit
    }

/**
 * Acts only when activities is an h0_2. Its summaries are sorted with ActivityComparator(6). With
 * two or more, a bottom sheet opens with a title row and one "type @ time" row per summary, each
 * row holding a MultiCallback of kind 29. With exactly one, the owner function is called directly.
 * With none, nothing happens.
 */
private fun MultiLambda.showSummaryOptions(input: Any?): Any {
        val fragment = captured as SummaryFragment
        val onActivitySelected = owner as (Any?) -> Any?
        val state = input as SummaryState

        val activities = state.activities
        if (activities is M2.h0_2<*>) {
            val summaries = (activities.c as Iterable<ActivitySummary>).sortedWith(ActivityComparator(6))
            if (summaries.size > 1) {
                val actionTitle = fragment.getString(2132019333)
                val options: MutableList<SheetItem> = mutableListOf(SheetTitleItem(actionTitle))
                val activityOptions = ArrayList<SheetItem>(summaries.size)
                for (summary in summaries) {
                    val typeName = fragment.getString(ActivityTypes.nameRes(summary.activity.type))
                    val activity = summary.activity
                    val slopesTimeFormatter = fragment.slopesTimeFormatter
                    // The start instant is formatted in the activity's own zone, not the device
                    // zone.
                    val time: ZonedDateTime = activity.start.atZone(activity.zone)
                    val label = "$typeName @ " + slopesTimeFormatter.format(time, false)
                    val action = MultiCallback(29, onActivitySelected, summary)
                    activityOptions.add(SheetActionItem(label, action))
                }
                options.addAll(activityOptions)
                val context = fragment.context
                if (context != null) {
                    BottomSheets.showOptions(context, *options.toTypedArray())
                }
            } else if (summaries.isNotEmpty()) {
                // With exactly one summary, no sheet is shown and the owner function gets that
                // summary's activity.
                onActivitySelected.invoke(summaries.first().activity)
            }
        }
        return Unit
    }

/**
 * Opens the versus dialog only when rodeWith is an h0_2 and friendId is not the current user. The
 * title comes from the first activity when activities is an h0_2, and from a string resource
 * otherwise.
 */
private fun MultiLambda.showStatsDialog(input: Any?): Any {
        val friendId = owner as String
        val fragment = captured as SummaryFragment
        val state = input as SummaryState

        val rodeWith = state.rodeWith
        if (rodeWith is M2.h0_2<*> && friendId != fragment.viewModel().accountRepository.currentUserId()) {
            val activities = state.activities
            val title: String
            if (activities is M2.h0_2<*>) {
                val activityRecords = (activities.c as List<ActivitySummary>).map { it.activity }
                title = ActivityFormatting.title(activityRecords.first())
            } else {
                title = fragment.getString(2132019445)
            }
            val stats = rodeWith.c as SummaryRodeWithStats
            val friendIds = fragment.viewModel().friendIds
            // Each stat type's list of rodeWith stats is mapped to versus stats, keeping the same
            // keys.
            val versusStats = (stats.statsByType as Map<Any?, List<RodeWithStat>>).mapValues { entry ->
                entry.value.map { ActivityTypes.toVersusStat(it) }
            }
            val ixdaRiaStats = FriendVersusStats(versusStats)
            FriendVersusDialog.create(friendIds, title, friendId, ixdaRiaStats)
                .show(fragment.childFragmentManager, null)
        }
        return Unit
    }

/**
 * Returns the stat's short name, with " #rank" appended when the user's own entry for that stat
 * type has a rank; for example, rank 2 gives "<name> #2". Null stats, no entry for the type, no
 * user entry or a null rank all give the plain name.
 */
private fun MultiLambda.formatStatTitle(input: Any?): Any {
        val binding = owner as ItemSummaryRodeWithBinding
        val stats = captured as SummaryRodeWithStats?
        val statType = input as StatType

        val statTitle = binding.root.resources.getString(statType.shortName)
        var rank: Int? = null
        if (stats != null) {
            val rodeWith = (stats.statsByType as Map<StatType, List<RodeWithStat>>)[statType]
            if (rodeWith != null) {
                val userStat = rodeWith.firstOrNull { it.isUser }
                if (userStat != null) {
                    rank = userStat.rank
                }
            }
        }
        if (rank != null) {
            return "$statTitle #$rank"
        }
        return statTitle
    }

/**
 * Decides whether the track ended away from every resort and dispatches SummaryReducer(1, that
 * flag, whether every activity id is in the dismissed set). The flag is true only when the end
 * point lies outside all resort polygons and more than 800 m from the start. At most one reducer
 * is dispatched per call.
 */
private fun MultiLambda.updateDriveAwayPrompt(input: Any?): Any {
        val activities = owner as ArrayList<ActivityRecord>
        val viewModel = captured as SummaryViewModel
        val statesPair = input as Pair<*, *>

        val resorts = statesPair.first as List<Resort>
        val tracks = statesPair.second as List<ActivityTrack>

        // Each resort becomes one polygon with a single ring built from its boundary coordinates.
        val resortPolygons = ArrayList<Polygon>(resorts.size)
        for (resort in resorts) {
            val points = ArrayList<Point>(resort.boundary.size)
            for (coordinate in resort.boundary) {
                points.add(GeoConvert.toPoint(coordinate))
            }
            resortPolygons.add(Polygon.fromLngLats(listOf(points)))
        }

        // Nothing is dispatched when there are no resorts or no activities.
        if (resortPolygons.isNotEmpty() && activities.isNotEmpty() && activities.isNotEmpty()) {
            activityLoop@ for (activity in activities) {
                val source = activity.source
                if (source != TrackSource.WATCH && source != TrackSource.ANDROID && source != TrackSource.SLOPES) {
                    continue
                }
                // Only activities without a type, or with a matching "run" type, are checked.
                if (activities.isNotEmpty()) {
                    // If any activity has a non-null sportType for which bd.q_2.N0(type, "run",
                    // false) is false, the labelled break leaves the outer loop and nothing is
                    // dispatched.
                    for (other in activities) {
                        val type = other.sportType
                        if (type != null && !bd.q_2.N0(type, "run", false)) {
                            break@activityLoop
                        }
                    }
                }
                if (tracks.isNotEmpty()) {
                    // The start is the earliest-timestamped point of the first track, and the end
                    // is the latest-timestamped point of the last track.
                    val start = com.bumptech.glide.c_2.v(tracks.first())
                        .minBy { (it as TrackPoint).timestamp() }
                    val startCoordinate = (start as TrackPoint).coordinate()
                    val end = com.bumptech.glide.c_2.v(tracks.last())
                        .maxBy { (it as TrackPoint).timestamp() }
                    val endCoordinate = (end as TrackPoint).coordinate()

                    val endsInsideResort = resortPolygons.any { polygon ->
                        vb.g.B(GeoConvert.toPoint(endCoordinate), polygon)
                    }
                    val endsOutsideResort = if (endsInsideResort) {
                        false
                    } else {
                        // Distance counts only when the end lies outside every resort. An end 1.2
                        // km from the start gives true, while one 500 m away gives false.
                        AppUtils.distanceMeters(startCoordinate, endCoordinate) > 800.0
                    }

                    val preferences = viewModel.settings.preferences
                    var dismissedActivityIds: Set<String> = emptySet()
                    // With nothing stored, the dismissed set stays empty, so
                    // allActivitiesDismissed is false unless the activity list is empty.
                    val storedIds = preferences.getStringSet("pref_dismissed_drive_away_activity_ids", dismissedActivityIds)
                    if (storedIds != null) {
                        dismissedActivityIds = storedIds
                    }
                    val allActivitiesDismissed = activities.all { dismissedActivityIds.contains(it.id) }
                    viewModel.l(SummaryReducer(1, endsOutsideResort, allActivitiesDismissed))
                }
                // This break ends the outer loop after the first activity whose source passed,
                // whether or not tracks existed.
                break
            }
        }
        return Unit
    }

/**
 * Returns the state copied with export info taken from the owner activity and the view model's
 * settings. Every other field is kept.
 */
private fun MultiLambda.applyTrackState(input: Any?): Any {
        val activity = owner as ActivityRecord
        val viewModel = captured as SummaryViewModel
        val state = input as SummaryState
        return state.copy(exportInfo = SlopesUtils.exportInfo(activity, viewModel.settings))
    }

/**
 * Passes the error, the format and the activity id to Ze.d_2.a.d, then returns an ErrorResult of
 * kind 1 wrapping an ErrorSupplier of kind 6 for the same throwable.
 */
private fun MultiLambda.logExportFailure(input: Any?): Any {
        val format = owner as ExportFormat
        val activityId = captured as String
        val throwable = input as Throwable

        Ze.d_2.a.d(throwable, "Failed to export $format file. activityId=$activityId")
        val supplier = ErrorSupplier(6, throwable)
        return ErrorResult(1, supplier)
    }

/**
 * Decides once per fragment whether to show a recording upsell prompt. trialPromptChecked is set
 * before anything else, so later states skip all checks. The target is the last service resort
 * with a map, and nothing is shown when there is none or it is already unlocked.
 */
private fun MultiLambda.maybeShowTrialPrompt(input: Any?): Any {
        val fragment = owner as RecordFragment
        val service = captured as RecordingService
        val state = input as RecordState

        val isRecording = state.isRecording
        val hasPremium = state.hasPremium
        if (!fragment.trialPromptChecked) {
            var showReactivatePrompt = true
            fragment.trialPromptChecked = true
            val targetResort = service.resorts().lastOrNull { it.hasMap }
            if (targetResort != null) {
                val resortId = targetResort.id
                if (!targetResort.isUnlocked) {
                    val trialTimestamp = fragment.settings().preferences
                        .getLong("pref_last_recording_start_trial_prompt_instant", Long.MIN_VALUE)
                    val lastTrialPrompt =
                        if (trialTimestamp > Long.MIN_VALUE) Instant.ofEpochSecond(trialTimestamp) else null
                    val promptCount = fragment.settings().preferences
                        .getInt("pref_number_recording_start_trial_prompts", 0)
                    val mapsTrialEligible = state.mapsTrialEligible
                    val product = state.trialProduct
                    val trialOffer = if (product != null) SlopesUtils.trialOffer(product) else null

                    // The trial prompt waits 3.5 days between the first prompts and 60 days after that.
                    val showTrialPrompt: Boolean
                    if (!hasPremium && !isRecording && mapsTrialEligible && trialOffer != null) {
                        val now = Instant.now()
                        // The first three prompts (promptCount 0 to 2) need 302,400 s, which is
                        // 3.5 days; later ones need 5,184,000 s, which is 60 days. With
                        // promptCount 1 and a prompt 2 days ago, 172,800 s is too short. A
                        // never-shown prompt passes at once.
                        val minimumSeconds = if (promptCount < 3) 302400.0 else 5.184E06
                        showTrialPrompt = if (lastTrialPrompt != null) {
                            val duration = Duration.between(lastTrialPrompt, now)
                            Durations.seconds(duration) >= minimumSeconds
                        } else {
                            true
                        }
                    } else {
                        showTrialPrompt = false
                    }

                    val canReactivate = state.canReactivate
                    val reactivateTimestamp = fragment.settings().preferences
                        .getLong("pref_last_recording_start_reactivate_prompt_instant", Long.MIN_VALUE)
                    val lastReactivatePrompt =
                        if (reactivateTimestamp > Long.MIN_VALUE) Instant.ofEpochSecond(reactivateTimestamp) else null
                    val now = Instant.now()
                    // The reactivate prompt needs reactivation to be possible, no premium and no
                    // recording. It also waits 15,778,800 s, which is 182.625 days, after the last
                    // reactivate prompt.
                    if (canReactivate && !hasPremium && !isRecording) {
                        if (lastReactivatePrompt != null) {
                            val duration = Duration.between(lastReactivatePrompt, now)
                            if (!(Durations.seconds(duration) >= 15778800.0)) {
                                showReactivatePrompt = false
                            }
                        }
                    } else {
                        showReactivatePrompt = false
                    }

                    // The trial prompt wins over the reactivate prompt, so at most one dialog
                    // opens. Both receive the resort id through UpsellArgs.
                    if (showTrialPrompt) {
                        val promptDialog = MapsTrialUpsellDialog()
                        promptDialog.arguments = M2.p_2.d(UpsellArgs(resortId))
                        val fragmentManager = fragment.childFragmentManager
                        try {
                            promptDialog.show(fragmentManager, null)
                        } catch (e: Exception) {
                            // A prompt that cannot be shown is skipped.
                        }
                    } else if (showReactivatePrompt) {
                        val reactivateDialog = ReactivateUpsellDialog()
                        reactivateDialog.arguments = M2.p_2.d(UpsellArgs(resortId))
                        val fragmentManager = fragment.childFragmentManager
                        try {
                            reactivateDialog.show(fragmentManager, null)
                        } catch (e: Exception) {
                            // A prompt that cannot be shown is skipped.
                        }
                    }
                }
            }
        }
        return Unit
    }

/**
 * Forwards the permission result to the view model as a RecordReducer of kind 2 with the view
 * model, the captured resort and the granted flag.
 */
private fun MultiLambda.onPermissionResult(input: Any?): Any {
        val viewModel = owner as RecordViewModel
        val resort = captured as Resort
        val granted = input as Boolean
        viewModel.l(RecordReducer(2, viewModel, resort, granted))
        return Unit
    }


// The rest of MultiLambda: kinds 14, which no file in the tree constructs. Each goes back into the
// `when` of MultiLambda.kt once a caller needs it and its names compile.
private fun MultiLambda.rest2(p1: Any?): Any? {
    return when (kind) {
            // Copies the state with the given section and feature, either of which may be null,
            // and sets correctionSubmission to M2.i0_2.c. Kind 7 dispatches this after showing a
            // k_2 error.
            14 -> {
                val section = owner as CorrectionSection?
                val feature = captured as CorrectionFeature?
                val state = p1 as MapSearchState
                return state.copy(
                    correctionSection = section,
                    correctionFeature = feature,
                    correctionSubmission = M2.i0_2.c
                )
            }

        else -> throw IllegalArgumentException("MultiLambda kind $kind is not in the build")
    }
}


// The rest of MultiLambda: kinds 2, 20, which no file in the tree constructs. Each goes back into the
// `when` of MultiLambda.kt once a caller needs it and its names compile. (Kind 2 below is a
// NearbyResortsLoader's load; the kind 2 LiveResortRepository.fetchKnownResorts constructs is in
// MultiLambda.kt.)
private fun MultiLambda.rest3(p1: Any?): Any? {
    return when (kind) {
            // Merges a new page of resorts and map data with what the subjects already hold. The
            // loaded items come first, followed by current items whose ids are not among them, so
            // a loaded entry replaces a current one with the same id. For example, current [A, B]
            // and loaded [B', C] give [B', C, A].
            2 -> {
                val loader = owner as NearbyResortsLoader
                val pendingSelection = captured as PendingSelection?
                val pair = p1 as Pair<*, *>
                val resortsPair = pair.first as Pair<*, *>
                val mapsPair = pair.second as Pair<*, *>
                val loadedResorts = resortsPair.first as List<Resort>
                val remainingResorts = resortsPair.second as List<*>
                val loadedMaps = mapsPair.first as List<mapdata.RenriViaData>
                val remainingMaps = mapsPair.second as List<*>

                val resorts = loadedResorts.toMutableList()
                val resortsSubject = loader.resortsSubject
                val mapDataSubject = loader.mapDataSubject
                val currentResorts = resortsSubject.k() as List<Resort>?
                for (resort in currentResorts ?: emptyList()) {
                    if (!NearbyResortsLoader.resortIds(resorts).contains(resort.id)) {
                        resorts.add(resort)
                    }
                }
                val maps = loadedMaps.toMutableList()
                val currentMaps = mapDataSubject.k() as List<mapdata.RenriViaData>?
                for (renriVia in currentMaps ?: emptyList()) {
                    if (maps.none { it.id == renriVia.id }) {
                        maps.add(renriVia)
                    }
                }
                // hasMore stays true while either the resort remainder or the map remainder is
                // non-empty.
                loader.hasMore = remainingResorts.isNotEmpty() || remainingMaps.isNotEmpty()
                // The subjects receive read-only copies before loading is cleared and
                // onResortsLoaded runs.
                resortsSubject.onNext(resorts.toList())
                mapDataSubject.onNext(maps.toList())
                val loaded = resorts.toList()
                loader.loading = false
                loader.onResortsLoaded(loaded)
                // A pending selection is emitted last, after both lists are published.
                if (pendingSelection != null) {
                    loader.selectionSubject.onNext(pendingSelection)
                }
                return Unit
            }

        else -> throw IllegalArgumentException("MultiLambda kind $kind is not in the build")
    }
}

// The constructor of MultiLambda for kind 23 (no caller in the tree); it goes back into the class
// with kind 23:
/*
    /**
     * Always builds kind 23 (formatStatTitle). The item argument is accepted but not stored.
     */
    constructor(binding: ItemSummaryRodeWithBinding, stats: SummaryRodeWithStats?, item: SummaryRodeWithItem) {
        kind = 23
        owner = binding
        captured = stats
    }

*/
