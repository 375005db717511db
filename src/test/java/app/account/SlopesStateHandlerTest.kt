package app.account

import app.activity.UserStore
import app.deeplink.SlopesSettings
import app.deeplink.UserSettings
import app.util7.JsonAdapterFactory
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.data.LoginChange
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What the application does on each change of the account (SlopesApplication.onCreate subscribes
 * case 3 to the store's changes): a sign-out forgets the search recents, and the home-resort
 * prompt is dismissed only for a user who has resorts.
 */
@RunWith(RobolectricTestRunner::class)
class SlopesStateHandlerTest {
    private val application = RuntimeEnvironment.getApplication()
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .build()

    @Test
    fun aSignOutForgetsTheSearchRecentsWhileASignInKeepsThem() {
        val settings = SlopesSettings(application)
        val preferences = settings.sharedPreferences
        preferences.edit().putString("pref_search_recents", "[\"Zermatt\"]").commit()
        val onAccountChange = SlopesStateHandler(3, UserSettings(UserStore(application, moshi), settings))

        onAccountChange(LoginChange(true))
        assertEquals("[\"Zermatt\"]", preferences.getString("pref_search_recents", null))
        // A user without resorts is still asked for a home resort.
        assertFalse(preferences.getBoolean("pref_home_resort_prompt_dismissed", false))

        onAccountChange(LoginChange(false))
        assertNull(preferences.getString("pref_search_recents", null))
    }
}
