package app.account

import app.account.manage.ManageAccountViewModel
import app.account.manage.ManageFriendsViewModel
import app.activity.FriendRepository
import app.settings.StravaSettingsViewModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A suspending block run for an account screen's view model; kind picks the work. Kind 15 asks the
 * server to upload the activity [arg] to Strava, 8, 13 and 17 upload the avatar file [arg] and answer
 * its url (8 for the avatar screen), 18 removes the friend [arg] and answers the friends left, 19
 * leaves the group [arg].
 */
class CoroutineTask(
    private val viewModel: Any,
    private val arg: Any?,
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        15 -> (viewModel as StravaSettingsViewModel).activityService.uploadToStrava(arg as String)
        8 -> (viewModel as app.account.auth.AvatarViewModel).accountFacade.uploadAvatar(arg as File)
        13 -> (viewModel as account.ui.EditProfileViewModel).accountFacade.uploadAvatar(arg as File)
        17 -> (viewModel as ManageAccountViewModel).accountFacade.uploadAvatar(arg as File)
        18 -> ((viewModel as ManageFriendsViewModel).friendFacade as FriendRepository).removeFriend(arg as String)
        19 -> (viewModel as app.account.manage.ManageGroupsViewModel).accountFacade.leaveGroup(arg as String)
        else -> throw IllegalArgumentException("CoroutineTask kind $kind")
    }
}
