package app.lambda

import android.graphics.Bitmap
import app.callbacks.TaskCallbacks
import app.coroutines.IoDispatcher
import app.cancel.OneArgFunction
import app.highlights.BiggestDay
import app.highlights.FragmentCallback
import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import app.highlights.ScreenBitmap
import app.highlights.ScreenCallback
import app.highlights.ShareItem
import app.highlights.TimeOnRuns
import app.highlights.work.RenderScreenJob
import app.tasks.Tasks
import app.ui.messages.FragmentMessages
import analytics.ShareEvent

/**
 * Pairs a task number with two captured values so one OneArgFunction can stand for several
 * actions; invoke picks the action by taskId and casts payload, extra and arg to what that action
 * needs.
 */
class SwitchingAction(
	val taskId: Int,
	val payload: Any?,
	val extra: Any?,
) : OneArgFunction {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg: Any?): Any? {
		// Every branch returns Unit; an unknown taskId throws IllegalArgumentException, and a
		// value of the wrong type fails at its cast.
		return when (taskId) {
			// Task 23 shows the received string as a snackbar, then tracks a share event with the
			// item title, "download" and the fragment type's tracking source and key.
			23 -> {
				val fragment = payload as HighlightsDialogFragment
				val item = extra as ShareItem
				val message = arg as String
				FragmentMessages.showSnackbarMessage(fragment, message)
				val event = ShareEvent(
					item.title,
					"download",
					fragment.type.trackingSource,
					fragment.type.typeKey,
				)
				fragment.analyticsManager.trackEvent(event)
				Unit
			}
			// Task 24 renders the current screen on the IO dispatcher; success goes to
			// ScreenCallback with the captured callback and screen, failure to FragmentCallback.
			24 -> {
				val fragment = payload as HighlightsDialogFragment
				val callback = extra as (Any?, Any?) -> Any?
				val state = arg as HighlightsState
				val screens = state.screens
				if (screens != null) {
					val index = state.currentScreenIndex
					// An index of -1, or 3 with three screens, does nothing instead of throwing.
					if (index >= 0 && index < screens.size) {
						val context = fragment.context
						// Without a context no render starts.
						if (context != null) {
							val screen = screens[index]
							fragment.viewModel
							val resources = context.resources
							val onSuccess = ScreenCallback(1, callback, screen)
							val onError = FragmentCallback(fragment, 2)
							Tasks.runOn(IoDispatcher, RenderScreenJob(resources, screen, null, 2))
								.subscribe(TaskCallbacks(1, onSuccess, onError))
						}
					}
				}
				Unit
			}
			// Task 25 dispatches the captured bitmap tagged 1 for TimeOnRuns or 0 for BiggestDay;
			// other screens dispatch nothing.
			25 -> {
				val fragment = payload as HighlightsDialogFragment
				val bitmap = extra as Bitmap?
				val state = arg as HighlightsState
				val screens = state.screens
				if (screens != null) {
					val index = state.currentScreenIndex
					if (index >= 0 && index < screens.size) {
						val screen = screens[index]
						if (screen is TimeOnRuns) {
							fragment.viewModel.dispatch(ScreenBitmap(bitmap, 1))
						} else if (screen is BiggestDay) {
							fragment.viewModel.dispatch(ScreenBitmap(bitmap, 0))
						}
					}
				}
				Unit
			}
			else -> throw IllegalArgumentException("SwitchingAction has no task $taskId")
		}
	}
}
