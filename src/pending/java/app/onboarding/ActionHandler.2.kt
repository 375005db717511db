package app.onboarding
// Parked (session 10): AvatarFileHandler and AvatarResultHandler (no file builds them); their imports: app.activity.importer.CoroutineTask, app.activity.processing.IndexedFunction, app.startup.Dispatchers, app.summary.StateReducer, app.util.ui.AppUtils, flows.FlowCollector, java.io.File
// // Handles a chosen avatar file.
// internal class AvatarFileHandler(private val viewModel: OnboardingMeltaVioViewModel) : Function1<File, Unit> {
//     override fun invoke(file: File) {
//         // The task runs on the IO dispatcher; its String result goes to saveProfile as the
//         // nickname, with sharing turned off.
//         val upload = AppUtils.flowOn(Dispatchers.IO, CoroutineTask(viewModel, file, null, 18))
//         val onUploaded = IndexedFunction(5, AvatarResultHandler(viewModel))
//         viewModel.collectAndReduce(FlowCollector(upload, onUploaded, 2), StateReducer(26))
//     }
// }
//
// private class AvatarResultHandler(private val viewModel: OnboardingMeltaVioViewModel) : Function1<String, Unit> {
//     override fun invoke(result: String) {
//         viewModel.saveProfile(result, false)
//     }
// }
