/*
 * Holds the edit-profile screen's state and turns a save into up to three chained network steps:
 * asking for an avatar upload endpoint, a JPEG PUT of the picked image to it, then the account
 * update. A picked image is written on the IO dispatcher into a cache directory owned by this view
 * model, and the file is kept in state until save. The avatar-removal flag and the picked file
 * decide which save path runs. Each asynchronous step writes its result into its own state field.
 * Profile fields are reloaded from the user store at start and on every metadata change.
 */
package com.zalmetix.slopes.ui.account.manage

import android.content.Context
import android.net.Uri
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.data.MetadataChange
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.ui.graphics.toBitmapFile
import com.zalmetix.slopes.util.await
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class EditProfileViewModel @AssistedInject constructor(
    @Assisted initialState: EditProfileState,
    @Assisted val cacheDirectory: File,
    private val userStore: UserStore,
    private val accountFacade: AccountFacade,
    private val okHttpClient: OkHttpClient
) : BaseMvRxViewModel<EditProfileState>(initialState) {

    init {
        // The directory must exist before any bitmap file is written into it; onCleared deletes it
        // again.
        cacheDirectory.mkdirs()

        // disposeOnClear ends this subscription when the view model is cleared.
        userStore.changes
            .filter { it is MetadataChange }
            .subscribe { updateInfo() }
            .disposeOnClear()

        updateInfo()
    }

    override fun onCleared() {
        super.onCleared()
        cacheDirectory.deleteRecursively()
    }

    fun setAvatarBitmap(context: Context, bitmapUri: Uri) {
        rxSingle(Dispatchers.IO) {
            bitmapUri.toBitmapFile(context, cacheDirectory)
        }.execute {
            // A newly picked picture cancels a pending removal
            copy(avatarBitmapFile = it, avatarRemove = false)
        }
    }

    fun save(firstName: String, lastName: String, email: String) {
        withState { state ->
            val avatarBitmapFile = state.avatarBitmapFile

            // Removal is checked first because removeProfilePicture leaves avatarBitmapFile in
            // place. Only picking a new image clears the flag. Example: pick an image, then remove
            // it, and save sends the removal.
            if (state.avatarRemove) {
                sendAccountUpdate(firstName, lastName, email, null, avatarRemove = true)
            } else if (avatarBitmapFile is Success) {
                requestAndUploadAvatar(firstName, lastName, email, avatarBitmapFile())
            } else {
                // Also taken while the picked image is still loading or has failed, so the current
                // avatarUrl is sent unchanged.
                sendAccountUpdate(firstName, lastName, email, state.avatarUrl)
            }
        }
    }

    fun removeProfilePicture() {
        setState {
            copy(avatarRemove = true)
        }
    }

    fun setAllowEmailSuggestions(allow: Boolean) {
        setState {
            copy(allowEmailSuggestions = allow)
        }
    }

    fun resetUpdateAccountResponse() {
        setState {
            copy(updateAccountResponse = Uninitialized)
        }
    }

    private fun requestAndUploadAvatar(firstName: String, lastName: String, email: String, avatarBitmapFile: File) {
        rxSingle(Dispatchers.IO) {
            accountFacade.requestAvatarUploadEndpoint()
        }
            .doOnSuccess {
                // The upload starts as a separate chain. uploadAvatarResponse reflects only the
                // endpoint request, and the returned string is both the PUT target and the avatar
                // URL later sent in the account update.
                uploadBitmap(firstName, lastName, email, avatarBitmapFile, it)
            }
            .execute {
                copy(uploadAvatarResponse = it)
            }
    }

    private fun uploadBitmap(
        firstName: String,
        lastName: String,
        email: String,
        avatarBitmapFile: File,
        avatarUrl: String
    ) {
        rxSingle(Dispatchers.IO) {
            Request.Builder()
                .url(avatarUrl)
                .put(avatarBitmapFile.readBytes().toRequestBody("image/jpeg".toMediaType()))
                .build()
                .let {
                    try {
                        // A failure of the call itself is rethrown as a NetworkError carrying the
                        // original message. Non-success responses are handled below instead.
                        okHttpClient.newCall(it).await()
                    } catch (error: Throwable) {
                        throw HttpError.NetworkError(error.message)
                    }
                }
                .use { response ->
                    if (!response.isSuccessful) {
                        Timber.e("Error uploading $avatarUrl to S3: ${response.code}")
                        throw HttpError.errorForResults(response)
                    }
                }
            // The URL is returned only when the PUT succeeded, so doOnSuccess passes the uploaded
            // location on to the account update.
            avatarUrl
        }
            .doOnSuccess {
                sendAccountUpdate(firstName, lastName, email, it)
            }
            .execute {
                copy(uploadBitmapResponse = it)
            }
    }

    private fun sendAccountUpdate(
        firstName: String,
        lastName: String,
        email: String,
        avatarUrl: String?,
        avatarRemove: Boolean = false
    ) {
        withState { state ->
            setState {
                // The submitted values are recorded in state before the request is started.
                copy(attempt = EditProfileAttempt(firstName, lastName, email, avatarUrl, avatarRemove))
            }

            // allowEmailSuggestions comes from the state snapshot taken when withState ran, not
            // from state at completion.
            rxSingle(Dispatchers.IO) {
                accountFacade.update(
                    firstName, lastName, email, avatarUrl, avatarRemove, state.allowEmailSuggestions
                )
            }.execute {
                copy(updateAccountResponse = it)
            }
        }
    }

    private fun updateInfo() {
        // Missing initials become an empty string; the other fields are copied as they are.
        setState {
            copy(
                avatarUrl = userStore.avatarUrl,
                initials = userStore.initials ?: "",
                firstName = userStore.firstName,
                lastName = userStore.lastName,
                email = userStore.email
            )
        }
    }

    companion object : MavericksViewModelFactory<EditProfileViewModel, EditProfileState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: EditProfileState
        ): EditProfileViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<EditProfileFragment>()
            // Casts the context to a fragment context hosting EditProfileFragment and uses an
            // Avatar subdirectory of the activity's cache directory.
            return fragment.vmFactory.create(state, File(viewModelContext.activity.cacheDir, "Avatar"))
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            initialState: EditProfileState,
            cacheDirectory: File
        ): EditProfileViewModel
    }
}
