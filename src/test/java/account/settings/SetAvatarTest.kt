package account.settings

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import account.ui.EditProfileState
import account.ui.EditProfileViewModel
import app.net.BackendStandIn
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSetAvatarBinding
import com.zalmetix.slopes.ui.account.auth.ImagePickerActivity
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.activity.AccountRepository
import com.zalmetix.slopes.databinding.FragmentEditProfileBinding
import android.content.Context
import app.account.auth.ActionNavToSetAvatar
import app.account.auth.SetAvatarStateHandler
import com.zalmetix.slopes.MainActivity
import kotlinx.coroutines.runBlocking
import testsupport.awaitThat
import testsupport.AppGraph
import testsupport.hostScreen
import testsupport.awaitValue
import testsupport.injected

/**
 * Setting an avatar on the profile screen (its view model made by its factory from the screen as
 * MainActivity's injector fills it): the picked picture is uploaded to the endpoint the backend
 * stand-in hands out and the account keeps its address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class SetAvatarTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun aPickedAvatarIsUploadedAndSavedWithTheProfile() {
        AppGraph.signIn("Ann")
        val email = AppGraph.userStore.getEmail()!!
        val screen = injected(EditProfileFragment().apply { arguments = Bundle() })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val profile = EditProfileViewModel.create(FragmentViewModelContext(activity, Bundle(), screen), EditProfileState())
        awaitValue { withState(profile) { it.email }?.takeIf { it == email } }

        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 1, 2, 3)) }
        profile.saveAvatar(activity, Uri.fromFile(picture))
        awaitValue { withState(profile) { it.avatarBitmapFile as? Success<*> } }
        profile.saveProfile("Ann", "Lee", email)
        awaitValue { withState(profile) { it.updateAccountResponse as? Success<*> } }

        val avatar = awaitValue { AppGraph.userStore.getPhotoUrl() }
        val stored = OkHttpClient().newCall(Request.Builder().url(avatar).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(picture.readBytes(), stored)
    }

    /** Picks from the gallery on the avatar screen: the gallery button opens the picker, which answers [resultCode] with [picked]. */
    private fun pickFromGallery(screen: SetAvatarFragment, resultCode: Int, picked: Uri?) {
        val binding = FragmentSetAvatarBinding.bind(screen.requireView())
        val activity = screen.requireActivity()
        binding.firstButton.performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        fun buttons(v: View): List<MaterialButton> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } }
            ?: listOfNotNull(v as? MaterialButton)
        buttons(sheet).single { it.text == screen.getString(R.string.gallery) }.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ImagePickerActivity::class.java.name, started.component?.className)
        assertFalse(started.getBooleanExtra(ImagePickerActivity.EXTRA_LAUNCH_IN_CAMERA, true))
        shadowOf(activity).receiveResult(started, resultCode, picked?.let { Intent().setData(it) })
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The avatar screen (shown after sign-up): its gallery button opens the picker; a cancelled pick sets nothing. */
    @Test
    fun theAvatarScreenShowsThePickedPictureAndACancelledPickSetsNothing() {
        AppGraph.signIn("Bea")
        val screen = hostScreen(SetAvatarFragment(), Bundle())
        val binding = FragmentSetAvatarBinding.bind(screen.requireView())
        assertFalse(binding.secondButton.isEnabled)

        pickFromGallery(screen, Activity.RESULT_CANCELED, null)
        assertFalse(binding.secondButton.isEnabled)

        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked-avatar.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 4, 5, 6)) }
        pickFromGallery(screen, Activity.RESULT_OK, Uri.fromFile(picture))
        // The picture is copied to the avatar cache, and the done button is enabled.
        awaitValue { binding.secondButton.isEnabled.takeIf { it } }
        assertArrayEquals(picture.readBytes(), File(screen.requireActivity().cacheDir, "Avatar/avatar.jpg").readBytes())
        // The picked picture also goes up (the next test follows that); wait for it so no work outlives the test.
        awaitValue { AppGraph.userStore.getPhotoUrl() }
    }

    /** A picture picked on the avatar screen goes up at once (SetAvatarStateHandler kind 0) and the account keeps its address. */
    @Test
    fun aPicturePickedOnTheAvatarScreenIsUploadedAndSavedOnTheAccount() {
        AppGraph.signIn("Cal")
        val email = AppGraph.userStore.getEmail()
        val screen = hostScreen(SetAvatarFragment(), Bundle())
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked-on-avatar-screen.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 7, 8, 9)) }
        pickFromGallery(screen, Activity.RESULT_OK, Uri.fromFile(picture))

        val avatar = awaitValue { AppGraph.userStore.getPhotoUrl() }
        val stored = OkHttpClient().newCall(Request.Builder().url(avatar).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(picture.readBytes(), stored)
        assertEquals(email, AppGraph.userStore.getEmail())
    }

    /**
     * Tapping the edit-profile screen's avatar without a picture opens the image picker; with a
     * picture on the account it offers changing or removing it (EditProfileStateHandler variant 0),
     * and a removal goes to the server with the save.
     */
    @Test
    fun anAvatarRemovedOnTheProfileScreenIsGoneAfterTheSave() {
        AppGraph.signIn("Dee")
        val email = AppGraph.userStore.getEmail()!!
        val screen = hostScreen(EditProfileFragment(), Bundle())
        val binding = FragmentEditProfileBinding.bind(screen.requireView())
        binding.imageView.performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen.requireActivity()).nextStartedActivityForResult.intent.action)
        assertNull(ShadowDialog.getLatestDialog())

        val accounts = AppGraph.component.purchaseRepositoryProvider.get() as AccountRepository
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "to-remove.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 10, 11, 12)) }
        runBlocking { accounts.updateAccount("Dee", "Lee", email, accounts.uploadAvatar(picture), false, true) }
        awaitValue { withState(screen.viewModel) { it.avatarUrl } }
        binding.imageView.performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        fun buttons(v: View): List<MaterialButton> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } }
            ?: listOfNotNull(v as? MaterialButton)
        buttons(sheet).single { it.text == screen.getString(R.string.photo_remove) }.performClick()
        awaitValue { withState(screen.viewModel) { it.avatarRemove }.takeIf { it } }

        screen.viewModel.saveProfile("Dee", "Lee", email)
        awaitValue { withState(screen.viewModel) { it.updateAccountResponse as? Success<*> } }
        awaitThat("the removed avatar") { AppGraph.userStore.getPhotoUrl() == null }
    }

    /** A name typed on the profile screen stays while a picked picture redraws the screen. */
    @Test
    fun aTypedNameStaysWhenAPictureIsPicked() {
        AppGraph.signIn("Fay")
        val email = AppGraph.userStore.getEmail()!!
        val screen = hostScreen(EditProfileFragment(), Bundle())
        val binding = FragmentEditProfileBinding.bind(screen.requireView())
        awaitValue { binding.thirdEditText.text.toString().takeIf { it == email } }
        binding.firstEditText.setText("Faye")
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "typed.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 4, 5, 6)) }
        screen.viewModel.saveAvatar(screen.requireActivity(), Uri.fromFile(picture))
        awaitValue { withState(screen.viewModel) { it.avatarBitmapFile as? Success<*> } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Faye", binding.firstEditText.text.toString())
    }

    /** With no picture to upload, the picker's answer (SetAvatarStateHandler kind 0) ends the flow on the account screen. */
    @Test
    fun withoutAPictureTheAvatarScreenEndsOnTheAccountScreen() {
        AppGraph.signIn("Eve")
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.navController.navigate(ActionNavToSetAvatar(null, false))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as SetAvatarFragment
        SetAvatarStateHandler(screen, 0)(withState(screen.viewModel) { it })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.accountFragment, activity.navController.currentDestination!!.id)
        // With a picture picked, Done also ends on the account screen, under the tab bar (it left no screen at all).
        activity.navController.navigate(ActionNavToSetAvatar(null, false))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val again = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as SetAvatarFragment
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked-then-done.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 13, 14, 15)) }
        pickFromGallery(again, Activity.RESULT_OK, Uri.fromFile(picture))
        awaitValue { AppGraph.userStore.getPhotoUrl() }
        FragmentSetAvatarBinding.bind(again.requireView()).secondButton.apply { assertTrue(isEnabled) }.performClick()
        awaitThat("the account screen under the tab bar") { activity.navController.currentDestination?.id == R.id.accountFragment && activity.binding.bottomNavigation.height > 0 }
    }
}
