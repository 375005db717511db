package app.deeplink

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import callbacks.ResultCallback
import callbacks.ValueCallback
import com.zalmetix.slopes.MainActivity
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.OnCompleteListener
import app.sdkinit.Task
import navigation.NavigatorExtensions
import providers.ProviderInstallCallback
import results.ActivityResultHandler

internal class MainActivityCallbacks(
    private val activity: MainActivity
) : ValueCallback,
    ResultCallback,
    OnApplyWindowInsetsListener,
    ActivityResultHandler<Boolean>,
    OnCompleteListener<Any?> {

    /**
     * The task result is ignored; the provider install starts on success and failure alike.
     */
    override fun onComplete(task: Task<Any?>) {
        ProviderInstaller.installIfNeededAsync(activity, ProviderInstallCallback())
    }

    /**
     * Only a true result clears sharedState; false leaves it as is.
     */
    override fun onResult(result: Boolean) {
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
