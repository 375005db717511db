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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppGraph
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
}
