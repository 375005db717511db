// The past trip screen's injected friend list coordinator, under the name it imports
// (FragmentInjectorFactory2 case 11 hands it the component's friendCoordinatorProvider).
package activities

typealias ActivityMapHost = app.friends.FriendListCoordinator
