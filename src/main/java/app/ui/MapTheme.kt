// The overall summary screen's injected friend list coordinator, under the name it imports
// (FragmentInjectorFactory2 case 9 hands it the component's friendCoordinatorProvider).
package app.ui

typealias MapTheme = app.friends.FriendListCoordinator
