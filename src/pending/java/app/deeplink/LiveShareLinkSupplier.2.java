// Parked from app/deeplink/LiveShareLinkSupplier.java (verbatim): type 0, which nothing constructs
// (PostSignInNavigationCoroutine builds type 1 only). Its shape is the family invite-link share
// (a snackbar, the invite URL fetched, FamilyInviteCallback's kinds 2 and 3 on the answer); it needs
// app.deeplink.SuspendingInitializer and HighlightsUiState (snackbar, controller, kind), app.snackbar.Toaster,
// app.task.SaveTask, app.callback.CallbackPair and a static AsyncRunner.runAsync, which nothing defines
// under these names. Imports it used: app.account.CallbackAdapter, app.async.AsyncRunner,
// app.callback.CallbackPair, app.snackbar.Toaster, app.task.SaveTask.
//            case 0:
//                // The same snackbar handle is passed to both the success and failure handlers.
//                final Toaster toaster = recordFabController.showSnackbar(2132017599, -2);
//                SaveTask saveTask = AsyncRunner.runAsync(new SuspendingInitializer(recordFabController, null, 1));
//                HighlightsUiState successState = new HighlightsUiState(toaster, recordFabController, 2);
//                CallbackAdapter successCallback = new CallbackAdapter(25, successState);
//                HighlightsUiState failureState = new HighlightsUiState(toaster, recordFabController, 3);
//                // Subscribing with both callbacks means every outcome of the save reaches one of
//                // them.
//                saveTask.subscribe(new CallbackPair(1, successCallback, new CallbackAdapter(26, failureState)));
//                return Unit.INSTANCE;
