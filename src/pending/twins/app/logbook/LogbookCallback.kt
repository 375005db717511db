/*
 * Reacts to several observed sources and picks its behaviour with caseIndex. Most cases ignore the
 * payload. They either trigger a view model reload or write one field through setState, and then
 * return Unit. Case 8 instead works as a reducer and returns the updated state.
 */
package app.logbook

import app.activity2.SeasonRepository
import app.activity2.SyncEvent
import app.deeplink.MainNavigator
import app.model.RecordingState
import app.slopes.map.PinVisit
import com.zalmetix.slopes.recording.RecordingService
import java.time.LocalDate

// Shared callback for the logbook view model; caseIndex selects which source it reacts to.
class LogbookCallback(
  private val viewModel: LogbookViewModel,
  private val caseIndex: Int,
  ) : kotlin.jvm.functions.Function1<Any?, Any> {
  override fun invoke(p1: Any?): Any {
    return when (caseIndex) {
  0 -> {
    val value = p1 as String?
    viewModel.updateUserState()
    Unit
  }
  1 -> {
    val enabled = p1 as Boolean?
    viewModel.checkForCacheChanges()
    Unit
  }
  2 -> {
    val local = p1 as LocalDate?
    viewModel.loadHighlightsState()
    viewModel.updateBannerVisibility()
    Unit
  }
  3 -> {
    val state = p1 as String?
    viewModel.loadHighlightsState()
    Unit
  }
  4 -> {
    val enabled = p1 as Boolean?
    viewModel.loadHighlightsState()
    Unit
  }
  5 -> {
    val status = p1 as Int?
    // Falls back to 1 when no status has been published yet
    val currentStatus = viewModel.healthConnectManager.sdkStatus.value ?: 1
    viewModel.setState { it.copy(healthConnectSdkStatus = currentStatus) }
    Unit
  }
  6 -> {
    @Suppress("UNCHECKED_CAST")
    val list = p1 as List<PinVisit>?
    viewModel.setState { it.copy(pins = list) }
    Unit
  }
  7 -> {
    val syncEvent = p1 as SyncEvent?
    viewModel.loadOnboardingSettings()
    Unit
  }
  8 -> {
    val state = p1 as LogbookState
    // Returns a new state rather than Unit, so this case must be used where a state reducer is
    // expected. The cast fails if seasonStore is not a SeasonRepository.
    state.copy(currentSeasonType = (viewModel.seasonStore as SeasonRepository).hemisphere)
  }
  9 -> {
    // The cast to a non-null Boolean throws if a null is delivered.
    val eligible = p1 as Boolean
    viewModel.setState { it.copy(canShowGoogleFitMigrationMessage = eligible) }
    Unit
  }
  else -> {
    val recordingState = p1 as RecordingState?
    val recordingService: RecordingService? = (viewModel.uiCoordinator as MainNavigator).recordingService
    // The value is true only when a service exists, its state is INACTIVE_WITH_UNFINISHED, and it
    // is not saving. A missing service gives false.
    val unfinished = recordingService != null &&
      recordingService.state == RecordingState.INACTIVE_WITH_UNFINISHED &&
      !recordingService.isSaving()
    viewModel.setState { it.copy(hasUnsavedRecording = unfinished) }
    Unit
  }
      }
  }
  }
