/*
 * Saves profile edits by first deciding what to do with the avatar, then handing names, email and
 * an avatar value to ResortSyncAction. Case 0 reads the current EditProfileState: a pending
 * removal passes a null avatar with the flag true, a loaded bitmap file is first run through
 * CoroutineTask on the IO dispatcher, and otherwise the existing avatarUrl is kept. The background
 * step's success is routed to a case 1 copy of this action, which takes its input as the avatar
 * value. StateCopier(1) records that background step's async result in avatarUpload.
 */
package app.account.manage

import app.account.CoroutineTask
import app.activity.ResortSyncAction
import com.airbnb.mvrx.Success
import app.cancel.OneArgFunction
import app.ui.callbacks.CallbackRouter
import app.util.ui.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers

class SaveProfileAction(
    private val viewModel: ManageAccountViewModel,
    private val firstName: String?,
    private val lastName: String?,
    private val email: String,
    private val caseId: Int,
) : OneArgFunction {
    override fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                val state = input as EditProfileState
                when {
                    // Branch order matters: a removal request is checked before any new bitmap, so
                    // it wins if both were set.
                    state.avatarRemove -> {
                        viewModel.runWithState(
                            ResortSyncAction(
                                viewModel,
                                firstName,
                                lastName,
                                email,
                                null,
                                true,
                                4,
                            ),
                        )
                    }
                    // Only a completed bitmap load takes this path; Uninitialized, Loading or Fail
                    // fall through to the else branch and keep the current avatarUrl.
                    state.avatarBitmapFile is Success -> {
                        // execute runs the scope and stores its async progress through StateCopier
                        // case 1, which copies it into avatarUpload.
                        viewModel.execute(
                            AppUtils.createScope(
                                dispatcher = Dispatchers.IO,
                                body =
                                    CoroutineTask(
                                        viewModel,
                                        state.avatarBitmapFile(),
                                        null,
                                        17,
                                    ),
                            )
                                .doOnSuccess(
                                    CallbackRouter(
                                        19,
                                        SaveProfileAction(
                                            viewModel,
                                            firstName,
                                            lastName,
                                            email,
                                            1,
                                        ),
                                    ),
                                ),
                            StateCopier(1),
                        )
                    }
                    else ->
                        viewModel.runWithState(
                            ResortSyncAction(
                                viewModel,
                                firstName,
                                lastName,
                                email,
                                state.avatarUrl,
                                false,
                                4,
                            ),
                        )
                }
            }
            else ->
                viewModel.runWithState(
                    ResortSyncAction(
                        viewModel,
                        firstName,
                        lastName,
                        email,
                        input as String?,
                        false,
                        4,
                    ),
                )
        }
        // Every case returns Unit; the actual work happens in the queued actions.
        return Unit
    }
}
