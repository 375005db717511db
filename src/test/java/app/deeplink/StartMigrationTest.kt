package app.deeplink

import android.content.Context
import android.os.Looper
import app.sync.SyncManager
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.data.PaperTrailMapFileInfo
import com.zalmetix.slopes.data.TrailMapsCache
import com.zalmetix.slopes.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import java.io.File

/** The migrations SlopesApplication.onCreate runs (AppContainer's numbered and versioned ones). */
@RunWith(RobolectricTestRunner::class)
class StartMigrationTest {
    /** The app started over an older build's settings: last used 2023.0, numbered migrations done up to 18. */
    class UpgradedApplication : StartApplication() {
        override fun onCreate() {
            getSharedPreferences("$packageName.SETTINGS", Context.MODE_PRIVATE).edit()
                .putString("pref_last_used_version", "2023.0").putInt("pref_migration_version", 18).commit()
            super.onCreate()
        }
    }

    /** An older build that stored no migration number, with the old trail map cache and a thumbnail. */
    class UnnumberedUpgradeApplication : StartApplication() {
        override fun onCreate() {
            getSharedPreferences("$packageName.SETTINGS", Context.MODE_PRIVATE).edit()
                .putString("pref_last_used_version", "2023.0").commit()
            getSharedPreferences("$packageName.RESORT_STORE", Context.MODE_PRIVATE).edit()
                .putString("KEY_TRAIL_MAPS_CACHE", """{"values":{"big-sky":{"1":"big-sky-1.jpg"}}}""").commit()
            File(filesDir, "TrailMaps").mkdirs()
            File(filesDir, "TrailMaps/big-sky-1.jpg").writeText("12345")
            File(filesDir, "TrailMaps/big-sky-1_thumb.jpg").writeText("1")
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE)
    private val sync get() = app.getSharedPreferences(app.packageName + ".SYNC", Context.MODE_PRIVATE)

    @Test
    @Config(application = UpgradedApplication::class)
    fun anUpgradeRunsTheNewerMigrationsAndMarksThemDone() {
        // Numbered migration 19 (the friends backfill) and the 2023.1 one (replace missing activities) ran.
        assertTrue(sync.getBoolean(SyncManager.KEY_BACKFILL_FRIENDS, false))
        assertTrue(sync.getBoolean(SyncManager.KEY_REPLACE_MISSING_ACTIVITIES, false))
        assertEquals(19, settings.getInt("pref_migration_version", -1))

        // MainActivity records this version, so the next start runs neither again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2026.19", settings.getString("pref_last_used_version", null))
    }

    @Test
    @Config(application = StartApplication::class)
    fun aFreshInstallRunsNoNumberedMigrationButRecordsTheNewest() {
        assertFalse(sync.getBoolean(SyncManager.KEY_BACKFILL_FRIENDS, false))
        assertFalse(sync.getBoolean(SyncManager.KEY_REPLACE_MISSING_ACTIVITIES, false))
        assertEquals(19, settings.getInt("pref_migration_version", -1))
    }

    @Test
    @Config(application = UnnumberedUpgradeApplication::class)
    fun anUpgradeWithNoMigrationNumberRunsEveryStepAndMovesTheOldTrailMapCache() {
        // Every numbered step ran (the first and last ones set these flags) and the newest number is stored.
        assertTrue(sync.getBoolean(SyncManager.KEY_BACKFILL_FRIENDS, false))
        assertTrue(sync.getBoolean(SyncManager.KEY_REPLACE_MISSING_ACTIVITIES, false))
        assertEquals(19, settings.getInt("pref_migration_version", -1))

        // Step 5: thumbnails gone, the old resort store cleared, its maps in the new cache with their size.
        assertFalse(File(app.filesDir, "TrailMaps/big-sky-1_thumb.jpg").exists())
        assertNull(app.getSharedPreferences(app.packageName + ".RESORT_STORE", Context.MODE_PRIVATE).getString("KEY_TRAIL_MAPS_CACHE", null))
        val stored = app.getSharedPreferences(app.packageName + ".PAPER_TRAIL_MAPS", Context.MODE_PRIVATE).getString("KEY_TRAIL_MAPS_CACHE", null)!!
        val cache = Moshi.Builder().build().adapter(TrailMapsCache::class.java).fromJson(stored)!!
        assertEquals(mapOf("big-sky" to mapOf("1" to PaperTrailMapFileInfo("_unknown_", "big-sky-1.jpg", 5))), cache.values)
    }
}
