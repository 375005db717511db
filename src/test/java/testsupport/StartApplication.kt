package testsupport

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatDelegate
import com.airbnb.epoxy.EpoxyAsyncUtil
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.recording.RecordingService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The app under Robolectric: Android creates the manifest's content providers (Firebase's and the
 * Beacon SDK's init providers, the file provider) before Application.onCreate, Robolectric does
 * not (robolectric issue 8461), so this does that step first.
 */
open class StartApplication : SlopesApplication() {
    /** The recording service that MainActivity binds to, created when first asked for; tests send it commands. */
    val recordingService: ServiceController<RecordingService> by lazy { Robolectric.buildService(RecordingService::class.java).create() }

    override fun onCreate() {
        // Android ends the app on an uncaught exception: here one on the main thread fails the test and one
        // elsewhere is printed. Set first, so that Crashlytics hands on to it instead of ending the JVM.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (thread == mainLooper.thread) throw e else System.err.println("Uncaught in ${thread.name}: $e") }
        // A test starts the app as a new process would, but AppCompat's static list of live activities (all of
        // which a night mode change recreates) still holds the activities of the tests before: cleared.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // Epoxy's async lists build their models on one static thread, which an exception in a build ends (on a device,
        // with the process): one that a test before ended is dropped, so this app's lists build on a new one.
        EpoxyAsyncUtil::class.java.getDeclaredField("asyncBackgroundHandler").apply { isAccessible = true }.let { handler ->
            if ((handler.get(null) as Handler?)?.looper?.thread?.isAlive == false) handler.set(null, null)
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it) }
        super.onCreate()
        // Robolectric binds no service by itself and connects an unknown one with no binder: each MainActivity's
        // bind to the recording service (a recreated one's too) gets the binder of [recordingService], as on a device.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity !is MainActivity) return
                shadowOf(this@StartApplication as Application).setComponentNameAndServiceForBindService(
                    ComponentName(this@StartApplication, RecordingService::class.java), recordingService.get().onBind(null))
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
