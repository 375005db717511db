package app.premium

import account.ui.EditProfileAttempt
import account.ui.EditProfileState
import account.ui.EditProfileViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

/**
 * Runs one of five actions chosen by type, reading its inputs from the five untyped slots and
 * flag. Each branch casts the slots to its own types, so a slot filled for the wrong type fails
 * with a ClassCastException.
 */
class ActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val flag: Boolean,
    val type: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // Only type 2 (the profile save) has a body here; the others throw.
        when (type) {
            2 -> {
                // The edit-profile screen's save: first names the view model, then the first name,
                // last name, email and avatar URL; flag removes the avatar.
                val viewModel = first as EditProfileViewModel
                val name = second as String?
                val shortName = third as String?
                val avatar = fourth as String?
                val id = fifth as String?
                val state = arg as EditProfileState
                // flag goes to the kept attempt here as well as to the save.
                viewModel.dispatch { it.copy(editProfileAttempt = EditProfileAttempt(name.orEmpty(), shortName.orEmpty(), avatar.orEmpty(), id, flag)) }
                viewModel.execute(
                    flow {
                        viewModel.accountFacade.updateAccount(name.orEmpty(), shortName.orEmpty(), avatar.orEmpty(), id.orEmpty(), flag, state.allowEmailSuggestions)
                        emit(Unit)
                    }.flowOn(Dispatchers.IO)
                ) { current, response -> current.copy(updateAccountResponse = response) }
                return Unit
            }
            else -> throw IllegalArgumentException("ActionHandler has no type $type")
        }
    }
}
