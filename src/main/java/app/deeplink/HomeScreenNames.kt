package app.deeplink

/*
 * The record-button controller (RecordFabController: bottom navigation, record button, sign-in
 * prompts, deep-link targets) under the names screens of other versions cast their uiCoordinator
 * to: app.ui.base.BaseFragment casts the same field to RecordFabController where
 * app.display.BaseFragment casts it to HomeScreen.
 */
typealias HomeScreen = RecordFabController
typealias MainNavigator = RecordFabController
/** The same controller as the account sync tasks (SuspendingInitializer) take it, its account repository as configStore. */
typealias MainUiCoordinator = RecordFabController

/** The post-sign-in invite coroutine under the name the older runner (app.dispatch.DispatchTask2) builds it by. */
typealias SignInActionHandler = PostSignInActionCoroutine
