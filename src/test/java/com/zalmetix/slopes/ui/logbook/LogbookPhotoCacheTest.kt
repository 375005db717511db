package com.zalmetix.slopes.ui.logbook

import androidx.activity.ComponentActivity
import app.injection.AppInjectorComponent
import app.photos.ActivityPhotoCache
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import java.io.File
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logbook.LogbookState
import logbook.LogbookViewModel
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The logbook's photo cache: a stored day whose archive holds the photo it records has the photo
 * unpacked into the cache, and the logbook hears of the day's id; a day whose archive names another
 * photo is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LogbookPhotoCacheTest {
    private val photo = byteArrayOf(-1, -40, -1, 1, 2, 3)

    private fun archive(name: String, photoEntry: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.setComment("photo=$photoEntry")
            zip.putNextEntry(ZipEntry(photoEntry))
            zip.write(photo)
            zip.closeEntry()
        }
        return name
    }

    @Test
    fun aDaysPhotoIsUnpackedIntoTheCacheAndTheLogbookHearsOfIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = LogbookFragment()
        AppInjectorComponent(StartedLogbook.component).createInjectorMap().inject(fragment)
        val vm = LogbookViewModel.create(FragmentViewModelContext(activity, null, fragment), LogbookState())
        // Every state the logbook passes through: each day's insert refreshes the cache on its own, and a
        // refresh of the earlier list (without p1) may end after the one that unpacked p1 and replace it.
        val heard = CopyOnWriteArrayList<List<String>>()
        val listening = CoroutineScope(Dispatchers.Default).launch { vm.stateFlow.collect { heard += it.cacheChanges } }

        StartedLogbook.addDay("p2", Instant.parse("2025-01-11T09:00:00Z"), gpsLogPath = archive("p2.zip", "IMG_2.jpg"), imageFilename = "IMG_9.jpg")
        StartedLogbook.addDay("p1", Instant.parse("2025-01-10T09:00:00Z"), gpsLogPath = archive("p1.zip", "IMG_1.jpg"), imageFilename = "IMG_1.jpg")

        val changes = StartedLogbook.await("the photo cache's change") { heard.firstOrNull { "p1" in it } }
        listening.cancel()
        assertEquals(listOf("p1"), changes)
        assertEquals(emptyList<Any>(), withState(vm) { it.events })
        val cache = StartedLogbook.component.stateCoordinatorProvider.get() as ActivityPhotoCache
        // Two refreshes may unpack p1 at once: the one that finds the file already there reports it while
        // the other still writes it, so its bytes are awaited.
        StartedLogbook.await("p1's photo in the cache") { File(cache.photoDir, "p1.jpg").readBytes().takeIf { it.contentEquals(photo) } }
        assertEquals(false, File(cache.photoDir, "p2.jpg").exists())
    }
}
