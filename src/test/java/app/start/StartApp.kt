package app.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The README's start command: starts the backend stand-in on localhost, runs the app under
 * Robolectric from the manifest's application and the launcher activity (or the activity that
 * takes the deep link given in -Dslopes.deeplink), prints the texts on screen and saves a PNG of
 * it (-Dslopes.png, default app/target/start-screen.png).
 *
 *     mvn -B -o test -pl app -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
 *         [-Dslopes.deeplink=slopes://app/resorts]
 *
 * Not a *Test class, so the test suite does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", application = testsupport.StartApplication::class)
class StartApp {

    @Test
    fun start() {
        val backend = startBackend()
        try {
            val context = RuntimeEnvironment.getApplication()
            val deepLink = System.getProperty("slopes.deeplink")?.takeIf { it.isNotBlank() }
            val intent = if (deepLink != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.packageName)
            } else {
                context.packageManager.getLaunchIntentForPackage(context.packageName)
            }
            assertNotNull("the manifest has no launcher activity", intent)
            val resolved = context.packageManager.resolveActivity(intent!!, 0)
            assertNotNull("no activity of the manifest takes $intent", resolved)
            val activityClass = Class.forName(resolved!!.activityInfo.name).asSubclass(android.app.Activity::class.java)
            println("Application: ${context.javaClass.name}")
            println("Starting ${activityClass.name} with $intent")

            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            val root = activity.window.decorView
            println("Screen texts:")
            visibleTexts(root).forEach { println("  $it") }
            savePng(root, File(System.getProperty("slopes.png") ?: "target/start-screen.png"))
        } finally {
            backend?.destroy()
        }
    }

    private fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
        return texts
    }

    private fun savePng(root: View, file: File) {
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath} (${width}x$height)")
    }

    /**
     * Starts stubs/server/server.py on a free port and sets -Dslopes.backend to its base URL;
     * null when there is no stand-in to start.
     */
    private fun startBackend(): Process? {
        val server = listOf(File("stubs/server/server.py"), File("../stubs/server/server.py")).firstOrNull { it.exists() }
            ?: return null
        val process = ProcessBuilder("python3", server.path, "0").redirectErrorStream(true).start()
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val ready = Regex("ready: (\\S+)")
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (System.nanoTime() < deadline) {
            val line = reader.readLine() ?: break
            ready.find(line)?.let {
                System.setProperty("slopes.backend", it.groupValues[1])
                println("Backend stand-in: ${it.groupValues[1]}")
                return process
            }
        }
        process.destroy()
        throw IllegalStateException("the backend stand-in did not start")
    }
}
