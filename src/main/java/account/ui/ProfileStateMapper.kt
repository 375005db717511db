/*
 * Copies the stored profile from the user store into EditProfileState. A store event (variant 0)
 * schedules the copy through setState with variant 1. The copy replaces the avatar URL, initials,
 * names and email and keeps every other field, including the picked avatar file and a pending
 * removal.
 */
package account.ui

import app.activity2.SyncEvent
import app.flow.suspend.setState

// Variant 0 reacts to a user store event; variant 1 copies the stored profile into the state.
class ProfileStateMapper(val viewModel: EditProfileViewModel, val variant: Int) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when (variant) {
            0 -> {
                event as SyncEvent
                // The copy is applied as a reducer, so it runs against the latest state rather
                // than one captured at event time.
                viewModel.setState(ProfileStateMapper(viewModel, 1) as EditProfileState.() -> EditProfileState)
                return Unit
            }
            else -> {
                val state = event as EditProfileState
                val userStore = viewModel.userStore
                return state.copy(
                    avatarUrl = userStore.getPhotoUrl(),
                    initials = userStore.getInitials() ?: "",
                    firstName = userStore.getFirstName(),
                    lastName = userStore.getLastName(),
                    email = userStore.getEmail()
                )
            }
        }
    }
}
