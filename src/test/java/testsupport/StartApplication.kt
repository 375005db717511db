package testsupport

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.zalmetix.slopes.SlopesApplication

/**
 * The app under Robolectric: Android creates the manifest's content providers (Firebase's and the
 * Beacon SDK's init providers, the file provider) before Application.onCreate, Robolectric does
 * not (robolectric issue 8461), so this does that step first.
 */
class StartApplication : SlopesApplication() {
    override fun onCreate() {
        // Android ends the app on an uncaught exception: here one on the main thread fails the test and one
        // elsewhere is printed. Set first, so that Crashlytics hands on to it instead of ending the JVM.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (thread == mainLooper.thread) throw e else System.err.println("Uncaught in ${thread.name}: $e") }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it) }
        super.onCreate()
    }
}
