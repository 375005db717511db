package app.account.auth

/**
 * The avatar view model's callbacks; [kind] picks one: 0 reacts to a change of the account (the
 * initials are read again through kind 1), 1 is the state with the account's current initials.
 */
class AvatarViewModelCallback(val viewModel: AvatarViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> viewModel.dispatch(AvatarViewModelCallback(viewModel, 1))
        else -> (value as SetAvatarState).copy(initials = viewModel.userStore.getInitials() ?: "")
    }
}
