package app.ui.callbacks

// Parked pieces of CallbackRouter (verbatim): their names (analytics Task2/CompleteListener, the icon
// tooltip listeners, ActionCallback/DispatchLambda, trip.TripCallback,
// the Insta360 kind-9 job: SuspendBlock/ReducerLambda/IoPool) have no file yet. A part that supplies
// them moves the piece back into CallbackRouter.kt.

class CallbackRouterParked {
    /**
     * On success the ID is stored in UserStore even if the result is null; on failure it is only
     * logged and nothing is written.
     */
    override fun onAnalyticsIdReady(task: Task2<String>) {
        val firebaseAnalytics = viewModel as AnalyticsManager
        if (task.isSuccessful()) {
            val id: String? = task.getResult() as String?
            (firebaseAnalytics.preferences as UserStore).writePref(UserStore.ANALYTICS_ID_KEY, id)
            return
        } else {
            AppLog.log.d(task.exception, "Failed to get FirebaseAnalytics app instance ID")
        }
    }

    override fun announceDescription() {
        val listenerWrapper = viewModel as ActivityListenerWrapper
        // The tooltip reuses the icon button's content description, so both show the same text.
        MappingHelper.setTooltip(listenerWrapper.iconButton, listenerWrapper.iconButton.contentDescription)
    }


    // accept() (kind 8: IkonSettingsViewModel has no invoke; kind 27 is built, over ManageGroupsCallback):
    //             8 -> {
    //                 (viewModel as IkonSettingsViewModel).invoke(
    //                     o
    //                 )
    //             }
    //             else -> {
    //                 (viewModel as TripCallback).invoke(o)
    //             }

    override fun dispatch(parameter: Any?) {
        // Kind 2 expects a DispatchLambda; every other kind is treated as an ActionCallback.
        when (kind) {
            2 -> (viewModel as DispatchLambda).invoke(parameter)
            else -> (viewModel as ActionCallback).invoke(parameter)
        }
    }


    // d(), kind 9:
    //             9 -> {
    //                 val insta360SettingsFragment = viewModel as Insta360SettingsFragment
    //                 // This local shadows the viewModel property, so from here on it refers to the
    //                 // fragment's view model.
    //                 val viewModel = insta360SettingsFragment.viewModelDelegate.value
    //                 viewModel.launch(
    //                     AppUtils.createScope(IoPool.dispatcher,
    //                     SuspendBlock(viewModel, null, 2)),
    //                     ReducerLambda(24))
    //                 return
    //             }
}
// Parked from CallbackRouter.accept: kinds 3, 4, 6 (AnalyticsEventLogger, which has no file yet); they fall to else.
//import analytics.AnalyticsEventLogger
//            3, 4, 6 -> {
//                (viewModel as AnalyticsEventLogger).invoke(o)
//            }
