/*
 * Shows the logbook as a map with a bottom sheet holding an Epoxy list built from LogbookState.
 * onViewCreated creates the BottomSheetController and MapControlsController and hands both to the
 * MapHost from a coroutine on the view lifecycle. It also subscribes to state, so recordings and
 * trips reach the map and the sheet's expansion reaches the action bar. createController reads one
 * state snapshot and adds models top to bottom: header, events carousel, at most one banner,
 * lifetime stats, upcoming trips, season and day rows, then the tips checklist. The bottomSheet
 * field lives from onViewCreated to onDestroyView and is read again in onResume, and permission
 * results flow back to the view model through launchers registered as fields.
 */
package com.zalmetix.slopes.ui.logbook

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.BaseRecyclerViewFragment
import base.buildEpoxyController
import carousel.EventsCarouselModel_
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.logbook.LogbookItemClickListener
import app.logbook.TripPalette
import app.logbook.search.asSearchFriend
import app.logbook.search.asSearchTrip
import app.activity2.TripCellModel
import app.health.HealthSource
import androidx.health.connect.client.HealthConnectClient
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.highlights.HighlightsBannerItem_
import java.time.Duration
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_
import com.zalmetix.slopes.ui.event.Insta360EventBannerItem_
import com.zalmetix.slopes.ui.event.LogbookCurrentEventItem_
import com.zalmetix.slopes.vo.EventDetail
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.SlopesSettings
import permissions.HealthConnectPermissionsCoordinator
import healthconnect.HealthConnectAvailability
import javax.inject.Inject
import kotlinx.coroutines.launch
import logbook.LogbookState
import logbook.LogbookViewModel
import logbook.LogbookViewModelFactory
import app.map3.MapHost
import measurement.UnitSystem
import model.LifetimeStats
import permissions.PermissionsHelper
import photos.PhotoCacheManager
import preferences.MapSettings
import sheet.BottomSheetController
import sheet.MapControlsController

class LogbookFragment:
    BaseRecyclerViewFragment<FragmentMapWithBottomSheetRecyclerViewBinding>(R.layout.fragment_map_with_bottom_sheet_recycler_view)
{

  override fun hasCustomNavigation() = true
  override val shouldScrollToTopOnChange = true

  /**
   * The binding is cast to a nullable type and read through ?., so this is null whenever no
   * binding exists, such as before onViewCreated or after the view is destroyed.
   */
  override val recyclerView: EpoxyRecyclerView? get() = (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

  val viewModel: LogbookViewModel by fragmentViewModel()

  @Inject lateinit var vmFactory: LogbookViewModelFactory

  @Inject lateinit var mapHost: MapHost
  @Inject lateinit var locationPermissionHelper: LocationPermissionHelper
  @Inject lateinit var slopesSettings: SlopesSettings
  @Inject lateinit var unitSystem: UnitSystem
  @Inject lateinit var permissionsHelper : PermissionsHelper
  @Inject lateinit var healthConnectPermissionsCoordinator : HealthConnectPermissionsCoordinator
  @Inject lateinit var mapSettings: MapSettings
  @Inject lateinit var photoCacheManager: PhotoCacheManager
  /**
   * Set in onViewCreated, then destroyed and cleared in onDestroyView, so it is null outside the
   * view's lifetime; onResume treats null as no sheet.
   */
  private var bottomSheet: BottomSheetController? = null
  /** The add menu's import (LogbookItemClickListener kind 0 takes the picked files). */
  val importLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { LogbookItemClickListener(this, 0).onResult(it) }
  /** The importer of picked files, which the view model follows. */
  val bulkImporter get() = viewModel.bulkImporter
  /**
   * Registered as a field initializer because registerForActivityResult must be called before the
   * fragment is created; the granted or denied result is passed on unchanged.
   */
  private val locationPermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission()) { granted ->
    viewModel.setLocationPermissionGranted(granted)
  }
  /**
   * Recording starts only when every returned result is true, and any denial leaves the view model
   * untouched; the checklist's start-recording item is what launches this.
   */
  private val recordingPermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()) { results ->
    if (results.values.all { it }) {
      viewModel.startRecording()
    }
  }

  override fun onAttach(context: Context)
  {
    super.onAttach(context)
    // The coordinator is given the fragment itself on attach; onDestroyView clears its
    // permissionCallback again.
    healthConnectPermissionsCoordinator.registerPermissionCallback(this)
  }

  override fun onDestroyView()
  {
    healthConnectPermissionsCoordinator.permissionCallback = null
    // Destroyed before super.onDestroyView and then nulled, so onResume and the next onViewCreated
    // never reach a controller bound to the old views.
    bottomSheet?.destroy()
    bottomSheet = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)
    (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.let { binding ->
      binding.searchSheet.visibility = View.GONE
      // Of the three callbacks, the first and third report collapse and expansion to the view
      // model. The middle one receives each new behaviour state and hides the navigation FAB only
      // while that state equals STATE_EXPANDED.
      val bottomSheet = BottomSheetController(
        binding,
        0.5f,
        false,
        { viewModel.setBottomSheetExpanded(false) },
        { newState -> requireNavigationListener().setFabIsShown(newState != BottomSheetBehavior.STATE_EXPANDED) },
        { viewModel.setBottomSheetExpanded(true) },
      )
      bottomSheet.createCallbacks()
      bottomSheet.setupHeaderInsets()
      // Stored in the field only after its callbacks and header insets are set up; inside this
      // block the local shadows the field.
      this@LogbookFragment.bottomSheet = bottomSheet

      // bottomSheet::setSupports3D is a reference bound to this sheet instance, so it keeps
      // pointing at the sheet created in this call.
      val mapControls = MapControlsController(
        this,
        binding.zoomOutButton,
        binding.recenterButton,
        binding.compassView,
        mapHost,
        slopesSettings,
        requireNavigationListener(),
        "logbook_3d",
        "logbook_settings_learn_more",
        bottomSheet::setSupports3D,
      )
      // mapHost is read once into a local, so the coroutine uses the instance present at this
      // point.
      val host = mapHost
      // Without a fragment tag the map host is never attached; the launch runs in the view
      // lifecycle scope, so it is cancelled when the view is destroyed.
      tag?.let { tag ->
        viewLifecycleOwner.lifecycleScope.launch {
          host.attach(tag, mapControls, bottomSheet, this@LogbookFragment)
        }
      }
    }
    // Runs when either recordings or trips changes; invoking each Async gives its value or null,
    // and both are passed to the map together.
    viewModel.onEach(LogbookState::recordings, LogbookState::trips) { recordings, trips ->
      mapHost.showRecordings(recordings(), trips())
    }
    // An expanded sheet collapses the action bar and the reverse; view.post runs the change from
    // the view's message queue rather than inside the state callback.
    viewModel.onEach(LogbookState::wasBottomSheetExpanded) { expanded ->
      view.post { requireNavigationListener().setActionBarExpanded(!expanded) }
    }
  }

  override fun createBinding(view: View)
  = FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)

  override fun createController(): MavericksEpoxyController = buildEpoxyController(viewModel) {
    // withState reads one snapshot, so every model below comes from the same state, and models
    // appear in the order they are added.
    withState(viewModel) { state ->
      // The logbook's header (from LogbookBuildLambda's): its icon opens the logbook search
      // (LogbookItemClickListener kind 23), its action icon (the tertiary one) the add menu (kind 24).
      HeaderItem_()
        .id("logbook-header")
        .title(getString(R.string.lifetime_stats_title))
        .secondaryIconRes(R.drawable.ic_search_24px)
        .secondaryDescription(getString(R.string.logbook_map_toggle))
        .secondaryClickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this@LogbookFragment, 23)))
        .tertiaryIconRes(R.drawable.logbook_add_icon)
        .tertiaryDescription(getString(R.string.lifetime_recalculate))
        .tertiaryClickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this@LogbookFragment, 24)))
        .addTo(this)
      // Nothing is added here when the event list is empty.
      addCurrentEvents(this, state.currentEvents, state.selectedEventId)
      // At most one banner, picked in this order (LogbookBuildLambda's): unsaved recording,
      // highlights, Insta360, fitness migration, Health Connect update.
      val popupType = state.highlightsPopupType()
      if (state.hasUnsavedRecording) {
        addUnsavedRecordingBanner(this)
      } else if (popupType != null && state.hasShownHighlightsPopup) {
        SpacerItem_()
          .id("highlights-banner-spacer")
          .height(resources.getDimensionPixelSize(R.dimen.extra_small))
          .addTo(this)
        HighlightsBannerItem_()
          .id("highlights-banner")
          .type(popupType)
          .clickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this@LogbookFragment, 1)))
          .addTo(this)
      } else if (state.showInsta360Banner) {
        addInsta360Banner(this)
      } else if (state.healthSource == HealthSource.NEEDS_MIGRATION && state.canShowGoogleFitMigrationMessage) {
        // Connect moves to Health Connect (kind 3); OK dismisses the message (kind 2).
        addMessageBanner(this, "migrate-google-fit", R.string.google_fit_migration_body,
          R.string.google_fit_migration_button, 3, android.R.string.ok, 2)
      } else if (state.healthSource == HealthSource.HEALTH_CONNECT && state.canShowHealthConnectUpdateMessage &&
        state.healthConnectSdkStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
        // Update opens Health Connect's store page (kind 5); dismiss hides the message (kind 4).
        addMessageBanner(this, "health-connect-update", R.string.health_connect_update_body,
          R.string.health_connect_update_button, 5, R.string.logbook_tips_dismiss, 4)
      }
      // Lifetime stats appear only once their Async holds a value.
      state.lifetimeStats()?.let { addLifetimeStats(this, it, state.showLifetimeHighlight) }
      // The upcoming trips, once the recordings have loaded, unless the logbook is empty with
      // nothing arriving and no trip planned (LogbookBuildLambda's compact empty layout).
      val upcomingTrips = state.trips() ?: emptyList()
      // Example: recordings loaded, showTips true, showLifetimeHighlight false and no trips makes
      // the condition false, so no trips section appears; with one trip, or with
      // showLifetimeHighlight set, the section appears. Until recordings load it never shows.
      if (state.recordings() != null && !(state.showTips && !state.showLifetimeHighlight && upcomingTrips.isEmpty())) {
        addUpcomingTrips(this, upcomingTrips)
      }
      // The recorded days under their seasons, once the recordings have loaded.
      state.recordings()?.let { addRecordingDays(this, it, state.isMarketingDemo, state.tripRecordingVerticals) }
      // The tips checklist always comes last, after the recorded days.
      if (state.showTips) {
        addEmptyRecordingsActions(this, state, state.canHideTips)
      }
    }
  }

  private fun addCurrentEvents(controller: ModelCollector, events: List<EventDetail>, selectedEventId: String?)
  {
    // With no events, neither the header nor the carousel is added.
    if (events.isEmpty()) {
      return
    }
    // Falls back to the first event when the selected one is not in the list
    val selectedIndex = events.indexOfFirst { it.id == selectedEventId }.coerceAtLeast(0)

    val header = HeaderItem_()
    header.id("events-header")
    header.title(getString(R.string.logbook_events_title))
    header.titleStyle(R.style.EventsHeaderTitleAppearance)
    // Dots show only for two or more events, and the header's position mirrors the carousel's
    // selected page.
    header.showDots(events.size > 1)
    header.totalPositions(events.size)
    header.currentPosition(selectedIndex)
    controller.add(header)

    val carousel = EventsCarouselModel_()
    carousel.id("events-carousel")
    carousel.padding(Carousel.Padding.resource(R.dimen.settings_top_spacer, R.dimen.carousel_padding_vertical, R.dimen.settings_top_spacer, R.dimen.carousel_padding_vertical, R.dimen.spacing_16))
    carousel.models(events.map { detail ->
      LogbookCurrentEventItem_()
        .id("event-" + detail.id)
        .event(detail)
        .metricType(slopesSettings.metricType)
        .onClick { viewModel.openEvent(detail) }
    })
    // Swiping reports the new page to the view model, and every bind scrolls back to the index
    // worked out in this build, so a rebuild keeps the carousel on the selected event.
    carousel.onPageChanged { position -> viewModel.setCurrentEventPosition(position) }
    carousel.onBind { _, carouselView, _ -> carouselView.scrollToPosition(selectedIndex) }
    controller.add(carousel)
  }

  /**
   * The banner for a recording the service recovered unfinished: the action recovers it for
   * saving, the secondary action discards it (LogbookItemClickListener kinds 26 and 25).
   */
  fun addUnsavedRecordingBanner(controller: ModelCollector)
  {
    controller.add(
      SpacerItem_()
        .id("unsaved-recording-spacer")
        .height(resources.getDimensionPixelSize(R.dimen.keyline_3))
    )
    // Unlike addMessageBanner's banner, this one sets its own background and text colours for the
    // message and for both buttons.
    controller.add(
      MessageItem_()
        .id("unsaved-recording")
        .message(getString(R.string.unsaved_recording_message))
        .messageBackgroundColorRes(R.color.unsaved_recording_background)
        .messageTextColorRes(R.color.integration_disconnect_text)
        .showNegativeButton(true)
        .positiveButtonTitle(getString(R.string.logbook_unsaved_resume_button))
        .positiveButtonBackgroundColorRes(R.color.unsaved_recording_action_background)
        .positiveButtonTextColorRes(R.color.integration_disconnect_text)
        .positiveButtonClickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, 26)))
        .negativeButtonTitle(getString(R.string.debug_action_discard_recording))
        .negativeButtonBackgroundColorRes(R.color.unsaved_recording_action_background)
        .negativeButtonTextColorRes(R.color.integration_disconnect_text)
        .negativeButtonClickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, 25)))
    )
  }

  /**
   * A message banner [id] after its spacer, whose buttons run LogbookItemClickListener's
   * [positiveKind] and [negativeKind].
   */
  private fun addMessageBanner(controller: ModelCollector, id: String, message: Int, positiveTitle: Int, positiveKind: Int, negativeTitle: Int, negativeKind: Int)
  {
    // The spacer's id is derived from the banner's, for example "health-connect-update-spacer", so
    // two banners never share a spacer id.
    controller.add(
      SpacerItem_()
        .id("$id-spacer")
        .height(resources.getDimensionPixelSize(R.dimen.extra_small))
    )
    controller.add(
      MessageItem_()
        .id(id)
        .message(getString(message))
        .showNegativeButton(true)
        .positiveButtonTitle(getString(positiveTitle))
        .positiveButtonClickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, positiveKind)))
        .negativeButtonTitle(getString(negativeTitle))
        .negativeButtonClickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, negativeKind)))
    )
  }

  fun addInsta360Banner(controller: ModelCollector)
  {
    controller.add(
      SpacerItem_()
        .id("insta360-banner-spacer")
        .height(resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
    )
    // Both listeners call the view model directly rather than going through
    // LogbookItemClickListener.
    controller.add(
      Insta360EventBannerItem_()
        .id("insta360-banner")
        .clickListener { _, _, _, _ -> viewModel.openInsta360Offer() }
        .dismissClickListener { _, _, _, _ -> viewModel.dismissInsta360Banner() }
    )
  }

  fun addEmptyRecordingsActions(controller: ModelCollector, state: LogbookState, showHideTips: Boolean)
  {
    // Each checklist item's completed flag comes from state, and a spacing_16 spacer follows every
    // item except start-recording, which is followed by one only when the hide-tips button is
    // added.
    controller.add(
      EmptyRecordingsActionItem_()
        .id("location-permission")
        .icon(R.drawable.ic_empty_location_permission)
        .title(resources.getString(R.string.logbook_empty_location_title))
        .message(resources.getString(R.string.logbook_empty_location_message))
        .completed(state.hasLocationPermission)
        .clickListener { _, _, _, _ -> locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
    )
    controller.add(
      SpacerItem_()
        .id("location-permission-spacer")
        .height(resources.getDimensionPixelSize(R.dimen.spacing_16))
    )

    // The battery optimization tip is only shown on Samsung and OnePlus devices
    val manufacturer = Build.MANUFACTURER
    // The match ignores case, so "SAMSUNG" or "OnePlus" qualify; on other devices neither this
    // item nor its spacer is added.
    if (manufacturer.equals("samsung", true) || manufacturer.equals("oneplus", true)) {
      controller.add(
        EmptyRecordingsActionItem_()
          .id("battery-optimization")
          .icon(R.drawable.ic_battery_optimization)
          .title(resources.getString(R.string.logbook_empty_battery_title))
          .message(resources.getString(R.string.logbook_empty_battery_message))
          .completed(state.isBatteryOptimizationDisabled)
          .clickListener { _, _, _, _ -> startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) }
      )
      controller.add(
        SpacerItem_()
          .id("battery-optimization-spacer")
          .height(resources.getDimensionPixelSize(R.dimen.spacing_16))
      )
    }

    controller.add(
      EmptyRecordingsActionItem_()
        .id("friends")
        .icon(R.drawable.ic_empty_friends)
        .title(resources.getString(R.string.logbook_empty_friends_title))
        .message(resources.getString(R.string.logbook_empty_friends_message))
        .completed(state.hasFriends)
        .clickListener { _, _, _, _ -> viewModel.addFriends() }
    )
    controller.add(
      SpacerItem_()
        .id("friends-spacer")
        .height(resources.getDimensionPixelSize(R.dimen.spacing_16))
    )

    val tripsAsync = state.trips
    // Only a Success counts here, unlike the header section, which invokes state.trips() directly;
    // a Loading or failed Async counts as no trips, so the plan-trip item then shows as not
    // completed.
    val trips = if (tripsAsync is Success) tripsAsync() else emptyList()
    controller.add(
      EmptyRecordingsActionItem_()
        .id("plan-trip")
        .icon(R.drawable.ic_empty_plan_trip)
        .title(resources.getString(R.string.logbook_empty_trip_title))
        .message(resources.getString(R.string.logbook_empty_trip_message))
        .completed(!trips.isEmpty())
        .clickListener { _, _, _, _ -> viewModel.planTrip() }
    )
    controller.add(
      SpacerItem_()
        .id("trip-spacer")
        .height(resources.getDimensionPixelSize(R.dimen.spacing_16))
    )

    // The seasons' lists are flattened, so the item is completed when any season holds a
    // recording; recordings that have not loaded count as none.
    val recordings = (state.recordings() ?: emptyMap()).flatMap { it.value }
    controller.add(
      EmptyRecordingsActionItem_()
        .id("start-recording")
        .icon(R.drawable.ic_empty_start_recording)
        .title(resources.getString(R.string.logbook_empty_recording_title))
        .message(resources.getString(R.string.logbook_empty_recording_message))
        .completed(!recordings.isEmpty())
        .clickListener { _, _, _, _ -> recordingPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) }
    )

    // The hide-tips button and its spacer appear only when the caller passes true, which
    // createController takes from state.canHideTips.
    if (showHideTips) {
      controller.add(
        SpacerItem_()
          .id("hide-tips-spacer")
          .height(resources.getDimensionPixelSize(R.dimen.spacing_16))
      )
      controller.add(
        TextButtonItem_()
          .id("hide-tips-button")
          .text(getString(R.string.logbook_hide_tips))
          .clickListener { _, _, _, _ -> viewModel.hideTips() }
      )
    }
  }

  fun addLifetimeStats(controller: ModelCollector, lifetimeModel: LifetimeStats, showHighlight: Boolean)
  {
    // The highlight flag is passed straight through, and a tap opens lifetime stats through the
    // view model.
    controller.add(
      LogbookLifetimeItem_()
        .id("lifetime")
        .showHighlight(showHighlight)
        .lifetimeModel(lifetimeModel)
        .metricType(slopesSettings.metricType)
        .lifetimeStatsClickListener { _, _, _, _ -> viewModel.showLifetimeStats() }
    )
  }

  /**
   * Each season's item, then one row a day, as the logbook's list controller
   * builds them: a season's recordings are grouped by the local day in each recording's own offset,
   * days in the order of the season's list. A season's tap opens its summary, a day's the day's
   * summary (LogbookItemClickListener kinds 11 and 13).
   */
  fun addRecordingDays(controller: ModelCollector, recordingsBySeason: Map<logbook.SeasonDescriptor, List<logbook.RecentActivityCellUiModel>>, marketingDemo: Boolean, verticals: Map<String, Double>)
  {
    // Seasons come in the map's iteration order, with each season's item placed before its days.
    for ((season, recordings) in recordingsBySeason) {
      controller.add(
        LogbookSeasonItem_()
          .id(season.id)
          .season(season)
          .northernHemisphere(marketingDemo)
          .metricType(slopesSettings.metricType)
          .clickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, 11)))
      )
      // A trip item heads the first day of each trip in this season, and every later day of that
      // trip shares its one item and colour, even after days of another trip or none; four
      // colours are handed out in turn and the pool refills when used up.
      var activeTripColor: TripPalette? = null
      // Starts empty, so the first trip fills it. Example with trips A, B, A, C, D, E on
      // successive days: A gets colour 1 and a trip item, B gets colour 2, A reuses colour 1 with
      // no new item, C gets colour 3 and D colour 4, and E finds the pool empty, refills it and
      // gets colour 1 again.
      var colorPool: MutableList<TripPalette> = mutableListOf()
      // Keyed by trip id and local to one season, so a trip spanning two seasons gets a trip item
      // in each, and colours start over for each season.
      val shownTripColors = mutableMapOf<String, TripPalette>()
      // The season's recordings of each trip, grouped once for all the trip items that head them.
      val recordingsByTrip = recordings.groupBy { it.trip?.id }
      // Days are keyed by the date at each recording's own offset, so 23:30 UTC at +02:00 falls on
      // the next day; groupBy keeps the order in which the days first appear.
      recordings.groupBy { recording ->
        recording.start.atOffset(recording.zoneOffset).toLocalDate()
      }.forEach { (_, recordingInDay) ->
        val withTrip = recordingInDay.find { it.trip != null }?.trip
        if (withTrip != null) {
          val shownColor = shownTripColors[withTrip.id]
          if (shownColor != null) {
            activeTripColor = shownColor
          } else {
            if (colorPool.isEmpty()) {
              colorPool = mutableListOf(
                TripPalette(R.color.trip_id_1, R.color.trip_id_1_text),
                TripPalette(R.color.trip_id_2, R.color.trip_id_2_text),
                TripPalette(R.color.trip_id_3, R.color.trip_id_3_text),
                TripPalette(R.color.trip_id_4, R.color.trip_id_4_text)
              )
            }
            // Colours are taken from the front, in the order listed.
            val nextColor = colorPool.removeAt(0)
            controller.add(
              LogbookTripItem_()
                .id(withTrip.id)
                .color(nextColor.primary)
                .metricType(slopesSettings.metricType)
                .trip(tripCellModel(withTrip, recordingsByTrip.getValue(withTrip.id), verticals))
                .clickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, 12)))
            )
            activeTripColor = nextColor
            shownTripColors[withTrip.id] = nextColor
          }
        } else {
          // A day with no trip leaves its row uncoloured, and a later day of an earlier trip picks
          // that trip's colour up again from shownTripColors.
          activeTripColor = null
        }
        controller.add(
          LogbookRecordingItem_()
            .id(recordingInDay.joinToString(",") { it.id })
            .tripColor(activeTripColor?.secondary)
            .photoCacheManager(photoCacheManager)
            .recordings(recordingInDay)
            .clickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, 13)))
        )
      }
    }
  }

  /**
   * A trip's totals over its days in one season: its
   * recordings' vertical (their stored activities', which the view model reads with the trip
   * pairing: [verticals]), runs and time.
   */
  private fun tripCellModel(trip: app.activity3.Trip, recordings: List<logbook.RecentActivityCellUiModel>, verticals: Map<String, Double>): TripCellModel =
    TripCellModel(
      trip,
      recordings.sumOf { verticals[it.id] ?: 0.0 },
      recordings.sumOf { it.runs },
      recordings.fold(Duration.ZERO) { total, item -> total.plus(item.duration) },
      emptyList()
    )

  /**
   * The upcoming trips' header, then each trip (LogbookItemClickListener kind 9 opens it), or
   * the empty trips item.
   */
  fun addUpcomingTrips(controller: ModelCollector, upcomingTrips: List<app.activity.TripWithFriends>)
  {
    // The header is always added, even when the list is empty.
    controller.add(
      HeaderItem_()
        .id("header-upcoming-trips")
        .bottomSpacing(HeaderItem.SpacingSize.NONE)
        .title(getString(R.string.logbook_trips_header))
    )
    // An empty list gets a single placeholder item instead of trip items.
    if (upcomingTrips.isEmpty()) {
      controller.add(
        LogbookEmptyItem_()
          .id("empty-trips")
          .imageRes(R.drawable.trips)
          .title(getString(R.string.logbook_trips_empty_message))
      )
    } else {
      // Trips are added in the order they are given.
      for (tripData in upcomingTrips) {
        controller.add(
          LogbookUpcomingTripItem_()
            // The prefix keeps these ids apart from the past trips' items, which use the bare
            // trip id.
            .id("upcoming-" + tripData.trip.id)
            .trip(tripData.trip.asSearchTrip())
            .friends(tripData.friends.map { it.asSearchFriend() })
            .clickListener(WrappedEpoxyModelClickListener(LogbookItemClickListener(this, 9)))
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // With no context the Health Connect status is left unchanged; otherwise both availability and
    // whether an update is required are passed on at every resume.
    context?.let {
      viewModel.updateHealthConnectStatus(HealthConnectAvailability.isAvailable(it),
        HealthConnectAvailability.isUpdateRequired(it))
    }
    // Re-applies the action bar state from the current snapshot on every resume, in addition to
    // the state subscription set up in onViewCreated.
    withState(viewModel) { state ->
      requireNavigationListener().setActionBarExpanded(!state.wasBottomSheetExpanded)
    }
    // The FAB stays visible unless the sheet is shown and fully expanded
    val sheet = bottomSheet
    // Example: with no sheet, or a hidden sheet, the FAB shows; a visible sheet in STATE_COLLAPSED
    // also shows it; only a visible sheet in STATE_EXPANDED hides it.
    requireNavigationListener().setFabIsShown(
      !(sheet != null && !sheet.isHidden && sheet.behavior.state == BottomSheetBehavior.STATE_EXPANDED)
    )
  }

}
