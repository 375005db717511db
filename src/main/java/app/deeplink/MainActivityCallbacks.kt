package app.deeplink

import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavGraph
import com.zalmetix.slopes.MainActivity
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import navigation.NavigatorExtensions
import providers.ProviderInstallCallback

internal class MainActivityCallbacks(
    private val activity: MainActivity
) : NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener,
    OnApplyWindowInsetsListener,
    ActivityResultCallback<Boolean>,
    OnCompleteListener<Void> {

    /** A tab opens its graph as a top-level destination; the tab is selected only if that worked. */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = activity.navigateTo(item.itemId)

    /**
     * Tapping the selected tab again goes back to the tab's first screen, keeping that screen's
     * state. A tab without a graph of its own does nothing.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        val tabGraph = activity.navController.graph.findNode(item.itemId) as? NavGraph ?: return
        activity.navController.popBackStack(tabGraph.startDestinationId, false)
    }

    /**
     * The task result is ignored; the provider install starts on success and failure alike.
     */
    override fun onComplete(task: Task<Void>) {
        ProviderInstaller.installIfNeededAsync(activity, ProviderInstallCallback())
    }

    /**
     * Only a true result clears sharedState; false leaves it as is.
     */
    override fun onActivityResult(result: Boolean) {
        if (result) {
            activity.sharedState = null
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val resources = activity.resources
        val navBarHeight = insets.getInsets(1).top
        val statusBarHeight = insets.getInsetsIgnoringVisibility(2).bottom

        // These values are shared and overwritten on every inset dispatch, so the latest dispatch
        // wins.
        NavigatorExtensions.oldAndroidFixedDensity = resources.getDisplayMetrics().density
        NavigatorExtensions.oldAndroidNavBarHeight = navBarHeight
        NavigatorExtensions.oldAndroidStatusBarHeight = statusBarHeight

        // Insets are returned unconsumed so child views still receive them.
        return insets
    }

}
