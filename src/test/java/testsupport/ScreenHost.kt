package testsupport

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.injection.AppInjectorComponent
import com.zalmetix.slopes.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Holds one of the app's screens as MainActivity does: its fragment injector is the table
 * MainActivity's injector gives it (AppInjectorComponent's), which the screens' onAttach asks for.
 */
class ScreenHostActivity : AppCompatActivity(), HasAndroidInjector {
    private val injector = AppInjectorComponent(AppGraph.component).createInjectorMap()

    override fun androidInjector(): AndroidInjector<Any> = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Slopes)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    companion object {
        const val CONTAINER = 0x7f0a7777
    }
}

/**
 * Shows [screen] (with [args]) in a [ScreenHostActivity], up to started: resuming a screen drives
 * MainActivity's bottom navigation, which this host has not.
 */
fun <F : Fragment> hostScreen(screen: F, args: Bundle? = null): F {
    if (args != null) screen.arguments = args
    val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(ScreenHostActivity.CONTAINER, screen)
        .setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return screen
}

/** The rows the screen's list shows now (each card piece's row in its place). */
fun app.ui.base.BaseGridFragment.rows(): List<com.airbnb.epoxy.EpoxyModel<*>> {
    shadowOf(Looper.getMainLooper()).idle()
    return epoxyController.adapter.copyOfModels.map { (it as? com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel)?.wrappedModel ?: it }
}
