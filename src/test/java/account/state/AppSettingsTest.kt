package account.state

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import app.deeplink.AppPreferences
import app.injection.AppInjectorComponent
import app.injection.SlopesComponent
import app.units.EnergyUnit
import app.units.UnitSystem
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.ui.account.AppSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.all

/**
 * App settings and night mode: the application applies the stored night mode at start, and the
 * settings screen's view model (made from the screen as MainActivity's injector fills it) reads the
 * settings store and follows each write to it, as the screen's dialogs make them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class AppSettingsTest {
    private val app = RuntimeEnvironment.getApplication() as SlopesApplication
    private val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent

    private fun viewModel(): AppSettingsViewModel {
        val fragment = AppSettingsFragment().apply { arguments = Bundle() }
        AppInjectorComponent(component).createInjectorMap().inject(fragment)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return AppSettingsViewModel.create(FragmentViewModelContext(activity, null, fragment), AppSettingsState())
    }

    /** Runs the main looper until [done] holds for [read] (the view model's reducers run off it). */
    private fun <T> settle(read: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            check(System.currentTimeMillis() < deadline) { "still $value" }
            Thread.sleep(10)
        }
    }

    @Test
    fun theNightModeFollowsTheSettingsStore() {
        val settings = component.appEnvironmentProvider.get() as AppPreferences
        // Nothing stored yet: the start applied the default.
        assertEquals(settings.defaultNightMode, AppCompatDelegate.getDefaultNightMode())
        val viewModel = viewModel()
        settle({ withState(viewModel) { it.nightModeTheme } }) { it == settings.defaultNightMode }

        // What the night mode dialog does with "dark".
        settings.sharedPreferences.edit { putInt("pref_night_mode_theme", AppCompatDelegate.MODE_NIGHT_YES) }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        settle({ withState(viewModel) { it.nightModeTheme } }) { it == AppCompatDelegate.MODE_NIGHT_YES }
    }

    @Test
    fun otherSettingsAreReadBackAndARemovedEnergyChoiceFallsBackToTheLocales() {
        val settings = component.appEnvironmentProvider.get() as AppPreferences
        settings.sharedPreferences.edit { putString("pref_energy_type", EnergyUnit.KILOJOULE.name); putBoolean("pref_send_anonymous_feedback", false) }
        val viewModel = viewModel()
        settle({ withState(viewModel) { it } }) { it.energyType == EnergyUnit.KILOJOULE && !it.anonymousAnalytics }
        settings.sharedPreferences.edit { remove("pref_energy_type") }
        settle({ withState(viewModel) { it.energyType } }) { it == EnergyUnit.KILOCALORIE }
    }

    @Test
    fun theUnitsPickedInTheDialogAreStoredAndShown() {
        val settings = component.appEnvironmentProvider.get() as AppPreferences
        val screen = testsupport.hostScreen(AppSettingsFragment())
        // The units dialog's items: imperial, metric.
        for ((item, units) in listOf(1 to UnitSystem.METRIC, 0 to UnitSystem.IMPERIAL)) {
            AppSettingsDialogListener(screen, 2).onClick(null, item)
            settle({ withState(screen.viewModel) { it.metricType } }) { it == units }
            assertEquals(units.name, settings.sharedPreferences.getString("pref_metric_type", null))
        }
    }

    /** Taps the settings row showing [title] and returns the dialog it opens. */
    private fun AppSettingsFragment.openRow(title: Int): AlertDialog {
        val label = settle({
            val list = requireView().all().filterIsInstance<RecyclerView>().first()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == getString(title) }
        }) { it != null }!!
        // The row is the clickable view around its title.
        generateSequence<View>(label) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The energy row's dialog is titled for energy (its number fell on a server error text); dark night mode picked in its dialog is stored and applied. */
    @Test
    fun theEnergyDialogIsTitledEnergyAndDarkPickedInTheNightModeDialogApplies() {
        val settings = component.appEnvironmentProvider.get() as AppPreferences
        val screen = testsupport.hostScreen(AppSettingsFragment())
        val energy = screen.openRow(R.string.account_energy)
        assertEquals(screen.getString(R.string.account_energy), energy.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        energy.dismiss()

        screen.openRow(R.string.account_night_mode).listView.performItemClick(null, 1, 0)
        settle({ withState(screen.viewModel) { it.nightModeTheme } }) { it == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settings.sharedPreferences.getInt("pref_night_mode_theme", 0))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Dark, the rows' text is light and the bottom bar dark (the rows read dark on dark, the bar's labels pale on white).
        val night = app.createConfigurationContext(android.content.res.Configuration(app.resources.configuration)
            .apply { uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES })
        assertEquals(listOf(true, false), listOf(R.color.primary_text, R.color.bottom_nav_solid).map { androidx.core.graphics.ColorUtils.calculateLuminance(night.getColor(it)) > 0.5 })
    }
}
