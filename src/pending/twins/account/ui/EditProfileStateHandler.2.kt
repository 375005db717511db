// Parked from account.ui.EditProfileStateHandler (issue 9): its else branch, the older generation's render of the
// edit-profile screen (state fields avatarRemoved, avatarPlaceholder, saveResponse, lastAttempt, profileResponse and binding
// views firstNameEditText/lastNameEditText/emailEditText/avatarImageView that neither the built EditProfileState nor the
// first commit's binding has); built: EditProfileFragment.invalidate and loadAvatar. Verbatim, with the imports only it uses.
//
// import app.display.ImageUrlModel
// import app.flow.suspend.Failure
// import app.flow.suspend.Success
// import app.settings.StateLambda
// import app.util.withPlaceholder
// import com.bumptech.glide.Glide
// import com.zalmetix.slopes.databinding.FragmentEditProfileBinding
// import com.google.android.gms.internal.measurement.A1_2
// import he.d_2
// import app.activity2.ErrorWithDetails
// import java.io.File
//
//             else -> {
//                 // A removal wins over any upload result, so the placeholder is shown even after a
//                 // successful upload.
//                 if (state.avatarRemoved)
//                 {
//                     fragment.loadAvatar(null, state.avatarPlaceholder)
//                 } else {
//                     when (val uploadState = state.avatarUpload)
//                     {
//                         is Success -> {
//                             // The uploaded image is loaded from the local file rather than fetched
//                             // from a URL.
//                             val updatedImageUrl: File = uploadState.value
//                             val context = fragment.context
//                             if (context != null) {
//                                 (fragment.binding as FragmentEditProfileBinding?)?.let { binding ->
//                                     Glide.with(context).load(updatedImageUrl).circleCrop()
//                                         .withPlaceholder(ImageUrlModel(state.avatarPlaceholder))
//                                         .into(binding.avatarImageView)
//                                 }
//                             }
//                         }
//                         is Failure -> {
//                             fragment.showMessage(2132017521, 0)
//                         }
//                         else -> {
//                             fragment.loadAvatar(state.avatarUrl, state.avatarPlaceholder)
//                         }
//                     }
//                 }
// 
//                 (fragment.binding as FragmentEditProfileBinding?)?.let { binding ->
//                     binding.firstNameEditText.setText(state.firstName)
//                     // Fields are rewritten from state on each pass, so unsaved typing is replaced
//                     // by the state values.
//                     binding.lastNameEditText.setText(state.lastName)
//                     binding.emailEditText.setText(state.email)
//                 }
// 
//                 // Only Success and Failure act; a pending or uninitialized save changes nothing
//                 // here.
//                 when (val t = state.saveResponse) {
//                     is Success -> A1_2.G(fragment)
//                     is Failure -> {
//                         val throwable = t.error
//                         if (throwable is ErrorWithDetails) {
//                             // The email handler needs the submitted address; without a recorded
//                             // attempt the error is only logged.
//                             when (val lastAttempt = state.lastAttempt) {
//                                 null -> d_2.a.b("Edit profile attempt is null while handling email validation error")
//                                 else -> fragment.emailErrorHandler.handle(
//                                     fragment.context,
//                                     throwable,
//                                     true,
//                                     lastAttempt.email
//                                 )
//                             }
//                         } else {
//                             fragment.showError(throwable)
//                         }
//                         // Runs for every save failure, after the error has been shown.
//                         fragment.createController().setState(StateLambda(4))
//                     }
//                 }
// 
//                 when (val h = state.profileResponse) {
//                     is Failure -> fragment.showError(h.error)
//                 }
//             }
