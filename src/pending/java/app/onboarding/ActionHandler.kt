package app.onboarding

import app.activity.UserEvent
import app.activity.UserStore
import app.activity.importer.CoroutineTask
import app.activity.processing.IndexedFunction
import app.guide.TargetStateUpdater
import app.startup.Dispatchers
import app.summary.StateReducer
import app.util.ui.AppUtils
import flows.FlowCollector
import java.io.File

/**
 * Runs on each user change and rebuilds the UI user from the store with the current pass status.
 */
internal class ActionHandler(private val viewModel: OnboardingMeltaVioViewModel) : Function1<UserEvent, Unit> {
    override fun invoke(signedIn: UserEvent) {
        val state = viewModel.accessController.getPassStatus()
        val user = (viewModel.userStore as UserStore).toUiState(state)
        viewModel.dispatch(TargetStateUpdater(user, 1))
    }
}

// Handles a chosen avatar file.
internal class AvatarFileHandler(private val viewModel: OnboardingMeltaVioViewModel) : Function1<File, Unit> {
    override fun invoke(file: File) {
        // The task runs on the IO dispatcher; its String result goes to saveProfile as the
        // nickname, with sharing turned off.
        val upload = AppUtils.flowOn(Dispatchers.IO, CoroutineTask(viewModel, file, null, 18))
        val onUploaded = IndexedFunction(5, AvatarResultHandler(viewModel))
        viewModel.collectAndReduce(FlowCollector(upload, onUploaded, 2), StateReducer(26))
    }
}

private class AvatarResultHandler(private val viewModel: OnboardingMeltaVioViewModel) : Function1<String, Unit> {
    override fun invoke(result: String) {
        viewModel.saveProfile(result, false)
    }
}
